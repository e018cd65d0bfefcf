/*
 * Starts the three deduct requests (check, pay, list) for a presenter. Each method hands the
 * previous call of its kind to unsubscribe, wraps the caller's callback in a new ApiCall kept in a
 * field, starts it through the shared DriverRequests instance and adds it to the inherited
 * subscriptions. Each kind therefore has one tracked latest call.
 */
package deduct;

import cn.privabex.trwuliu.driver.bean.DeductWxCheckEntity;
import cn.privabex.trwuliu.driver.bean.DeductWxEntity;
import cn.privabex.trwuliu.driver.bean.DeductWxPayEntity;
import cn.privabex.trwuliu.driver.body.DeductWxPayRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.util.List;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class DeductWxModel extends SubscriptionHelper {

    private ApiCall<DeductWxPayEntity, DaYi56ResultData<DeductWxPayEntity>> payCall;
    private ApiCall<List<DeductWxEntity>, DaYi56ResultData<List<DeductWxEntity>>> listCall;
    private ApiCall<DeductWxCheckEntity, DaYi56ResultData<DeductWxCheckEntity>> checkCall;

    public DeductWxModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * applyId is passed to checkDeductWx unchanged; the result or error arrives only through
     * resultCallback.
     */
    public void checkDeductWx(ResultCallback<DeductWxCheckEntity> resultCallback,long applyId){
        unsubscribe(checkCall);
        checkCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().checkDeductWx(checkCall,applyId);
        subscriptions.add(checkCall);
    }

    public void payDeductWx(ResultCallback<DeductWxPayEntity> resultCallback,DeductWxPayRequest payRequest){
        unsubscribe(payCall);
        payCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().payDeductWx(payCall,payRequest);
        subscriptions.add(payCall);
    }

    /**
     * No paging or filter arguments are sent with the list request.
     */
    public void deductWxList(ResultCallback<List<DeductWxEntity>> resultCallback){
        unsubscribe(listCall);
        listCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getDeductWxList(listCall);
        subscriptions.add(listCall);
    }
}
