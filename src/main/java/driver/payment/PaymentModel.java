/*
 * Starts the payment requests: creating and closing a Wx pay order, querying account balances, and
 * checking a fuel order's payment result. Each kind of request keeps its own ApiCall field, so a
 * new balance query leaves a pending pay order call alone. Every method hands that field's
 * previous call to unsubscribe, wraps the caller's callback in a new ApiCall, starts the request
 * through DriverRequests and adds the call to subscriptions.
 */
package driver.payment;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.OilPaymentReturn;
import cn.privabex.trwuliu.driver.bean.WxPayRequestEntity;
import cn.privabex.trwuliu.driver.body.FuelingOrderPaymentRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import java.util.HashMap;

public class PaymentModel extends SubscriptionHelper {
    private ApiCall<WxPayRequestEntity, DaYi56ResultData<WxPayRequestEntity>> wxPaySubscriber;
    private ApiCall<AccountBalanceEntity, DaYi56ResultData<AccountBalanceEntity>> accountBalanceSubscriber;
    private ApiCall<OilPaymentReturn, DaYi56ResultData<OilPaymentReturn>> oilPaymentSubscriber;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> wxPayCancelSubscriber;

    public PaymentModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * The request body goes to DriverRequests unchanged.
     */
    public void createWxPayOrder(ResultCallback<WxPayRequestEntity> callback, FuelingOrderPaymentRequest request) {
        unsubscribe(wxPaySubscriber);
        wxPaySubscriber = new ApiCall<>(callback);
        DriverRequests.getInstance().payFuelingWx(wxPaySubscriber, request);
        subscriptions.add(wxPaySubscriber);
    }

    /**
     * The caller passes params before version, but DriverRequests.getAccountBalance takes version
     * first; keep that order when editing.
     */
    public void queryAccountBalance(ResultCallback<AccountBalanceEntity> callback, HashMap<String, Object> params, String version) {
        unsubscribe(accountBalanceSubscriber);
        accountBalanceSubscriber = new ApiCall<>(callback);
        DriverRequests.getInstance().getAccountBalance(accountBalanceSubscriber, version, params);
        subscriptions.add(accountBalanceSubscriber);
    }

    public void queryOilPaymentReturn(ResultCallback<OilPaymentReturn> callback, String orderNo) {
        unsubscribe(oilPaymentSubscriber);
        oilPaymentSubscriber = new ApiCall<>(callback);
        DriverRequests.getInstance().checkOilPayment(oilPaymentSubscriber, orderNo);
        subscriptions.add(oilPaymentSubscriber);
    }

    /**
     * Passes a WxPayRequestEntity, the type that createWxPayOrder delivers on success, to
     * DriverRequests.closeWxPay.
     */
    public void cancelWxPay(ResultCallback<Boolean> callback, WxPayRequestEntity wxPayRequestEntity) {
        unsubscribe(wxPayCancelSubscriber);
        wxPayCancelSubscriber = new ApiCall<Boolean, DaYi56ResultData<Boolean>>(callback);
        DriverRequests.getInstance().closeWxPay(wxPayCancelSubscriber, wxPayRequestEntity);
        subscriptions.add(wxPayCancelSubscriber);
    }
}
