/*
 * Sends the payment account unbinding request: paymentAccountUnsubscribe passes any earlier
 * request to unsubscribe, wraps the callback in a new ApiCall, calls deactivateAccount and records
 * the call in subscriptions.
 */
package payment.account;

import app.api.ApiCall;
import app.api.DriverRequests;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;
import callback.ResultCallback;

/**
 * 支付账号管理
 *
 */
public class PaymentAccountModel extends SubscriptionHelper {
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> request;  //支付账号解绑

    public PaymentAccountModel(BasePresenter presenter) {
        super(presenter);
    }

    public void paymentAccountUnsubscribe(ResultCallback<Boolean> callback) {
        unsubscribe(request);
        request = new ApiCall<>(callback);
        DriverRequests.getInstance().deactivateAccount(request);
        subscriptions.add(request);
    }

}
