/*
 * Backs the fraud report screen. reportFraud submits a report through FraudReportModel, and
 * loadReportTypes fetches dictionary entries through the inherited model's loadDic. Both methods
 * start with a view-attached check and translate callback events into view calls. fraudModel is
 * created in initModels after the parent's models, so the inherited model is ready as well.
 */
package app.driver.fraud;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.body.FraudReportRequest;

import callback.ResultCallback;

import java.util.ArrayList;

import upload.UploadImagePresenter;

public class FraudReportPresenter<V extends FraudReportView> extends UploadImagePresenter<V> {
    private FraudReportModel fraudModel;

    public void reportFraud(FraudReportRequest request) {
        if (viewRef.get() == null) return;
        fraudModel.submitFraudReport(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // Re-login is handled as a plain error here, while loadReportTypes also calls
                // handleError.
                onError(errorData);
            }


            @Override
            public void onNext(Boolean result) {
                viewRef.get().fraudReport(result);
            }
        }, request);
    }

    /**
     * No progress dialog is shown because the start and completion hooks are empty, so only errors
     * and the type list reach the view.
     */
    public void loadReportTypes(String code) {
        if (viewRef.get() == null) return;
        model.loadDic(new ResultCallback<ArrayList<DicBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData errorData) {
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // handleError needs a Context, so the view implementation must be one for this
                // cast to succeed.
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(ArrayList<DicBean> result) {
                viewRef.get().updateReportType(result);
            }
        }, code);
    }

    @Override
    protected void initModels() {
        super.initModels();
        fraudModel = new FraudReportModel(this);
    }
}
