/*
 * Connects a DeductWxView to the deduct requests: paying a list of apply ids, loading the deduct
 * list and checking one apply id. Payment shows a progress dialog and toasts errors. The list load
 * and the check run without a dialog and test the view reference again inside each callback, so a
 * view released before the response is not called. A failed check is reported to the view as a
 * null result.
 */
package deduct;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DeductWxCheckEntity;
import cn.privabex.trwuliu.driver.bean.DeductWxEntity;
import cn.privabex.trwuliu.driver.bean.DeductWxPayEntity;
import cn.privabex.trwuliu.driver.body.DeductWxPayRequest;

import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class DeductWxPresenter<V extends DeductWxView> extends ErrorHandlingPresenter<V> {

    private DeductWxModel model;

    public void payDeductWx(List<Long> lst){
        if (viewRef.get() == null)
            return;
        DeductWxPayRequest payRequest = new DeductWxPayRequest();
        // The ids are set as given; an empty list is still sent.
        payRequest.setApplyIds(lst);
        // microProgram is set to false for every request built here.
        payRequest.setMicroProgram(false);
        model.payDeductWx(new ResultCallback<DeductWxPayEntity>() {
            @Override
            public void onNext(DeductWxPayEntity deductWxPayEntity) {
                viewRef.get().deductWxPay(deductWxPayEntity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                // Closes the dialog opened in onStart before toasting the server message, if there
                // is one.
                viewRef.get().closeProDialog();
                if(null != errorData){
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        },payRequest);
    }

    public void loadDeductWxList(){
        if(viewRef.get() == null)
            return;
        model.deductWxList(new ResultCallback<List<DeductWxEntity>>() {
            @Override
            public void onNext(List<DeductWxEntity> deductWxEntities) {
                if(viewRef.get() != null){
                    viewRef.get().deductWxList(deductWxEntities);
                }

            }

            @Override
            public void onCompleted() {
                // refreshFinish is called only on completion; the error path below shows a toast
                // but does not call it.
                if(viewRef.get() != null)
                    viewRef.get().refreshFinish();
            }

            @Override
            public void onError(ErrorData errorData) {
                if(viewRef.get() != null){
                    if (null != errorData) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {

            }
        });
    }

    public void checkDeductWx(long applyId){
        if(viewRef.get() == null)
            return;
        model.checkDeductWx(new ResultCallback<DeductWxCheckEntity>() {
            @Override
            public void onNext(DeductWxCheckEntity deductWxCheckEntity) {
                if(viewRef.get() != null){
                    viewRef.get().deductWxCheck(deductWxCheckEntity);
                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ErrorData errorData) {
                if(viewRef.get() != null){
                    // Errors, including login errors routed through onLogin, reach the view as
                    // deductWxCheck(null), so the view must treat null as a failed check.
                    viewRef.get().deductWxCheck(null);
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {

            }
        },applyId);
    }

    @Override
    protected void initModels() {
        super.initModels();
        model = new DeductWxModel(this);
    }

}
