/*
 * Starts the two fueling requests, an order preview and a payment submission, through the shared
 * DriverRequests instance. Each method passes its own earlier call to the inherited unsubscribe
 * and wraps the caller's callback in a new ApiCall. It then sends the request and adds the call to
 * the inherited subscriptions. Results reach callers only through their callbacks.
 */
package fueling;

import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderPaymentEntity;
import cn.privabex.trwuliu.driver.body.FuelingOrderPaymentRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

public class FuelingModel extends SubscriptionHelper{
    private ApiCall<FuelingOrderEntity, DaYi56ResultData<FuelingOrderEntity>> orderPreviewCall;
    private ApiCall<FuelingOrderPaymentEntity, DaYi56ResultData<FuelingOrderPaymentEntity>> paymentCall;

    public FuelingModel(BasePresenter presenter) {
        super(presenter);
    }

    public void submitPayment(ResultCallback<FuelingOrderPaymentEntity> callback,FuelingOrderPaymentRequest request){
        unsubscribe(paymentCall);
        paymentCall = new ApiCall<>(callback);
        DriverRequests.getInstance().payFueling(paymentCall,request);
        subscriptions.add(paymentCall);
    }

    /**
     * 获取加油订单预览
     */
    public void fetchOrderPreview(ResultCallback<FuelingOrderEntity> callback,String orderNo,String refuelingPointId,String refuelingPointGunId) {
        unsubscribe(orderPreviewCall);
        orderPreviewCall = new ApiCall<>(callback);
        // Order number, point id and gun id reach getFuelingOrder in the order received.
        DriverRequests.getInstance().getFuelingOrder(orderPreviewCall,orderNo,refuelingPointId,refuelingPointGunId);
        subscriptions.add(orderPreviewCall);
    }
}
