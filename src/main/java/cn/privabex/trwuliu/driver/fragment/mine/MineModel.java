/*
 * Starts profile, center, credit and customer-register requests for a presenter, each in four
 * steps: drop the previous call of that kind, wrap the callback in a new ApiCall, hand it to the
 * DriverRequests singleton, and record it in the inherited subscriptions. With one field per
 * request kind, repeating a request replaces only that kind's earlier call.
 */
package cn.privabex.trwuliu.driver.fragment.mine;

import cn.privabex.trwuliu.driver.bean.CenterInfoBean;
import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class MineModel extends SubscriptionHelper {

    /**
     * Each field holds the latest call of its kind, so the next request of that kind can pass it
     * to unsubscribe before overwriting it.
     */
    private ApiCall<DriverInfoEntity, DaYi56ResultData<DriverInfoEntity>> driverInfoCall;

    private ApiCall<CenterInfoBean, DaYi56ResultData<CenterInfoBean>> centerInfoCall;

    private ApiCall<CreditInfoBean, DaYi56ResultData<CreditInfoBean>> creditInfoCall;

    private ApiCall<CreditInfoBean, DaYi56ResultData<CreditInfoBean>> icbcCreditInfoCall;

    private ApiCall<Boolean, DaYi56ResultData<Boolean>> customerRegisterCall;

    public MineModel(BasePresenter presenter) {
        super(presenter);
    }

    public void getCenterInfo(ResultCallback<CenterInfoBean> callback, String version) {
        // The old call is unsubscribed before the field is reassigned; in the reverse order the
        // reference to it would already be lost.
        unsubscribe(centerInfoCall);
        centerInfoCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getCenterInfo(centerInfoCall, version);
        subscriptions.add(centerInfoCall);
    }

    public void getDriverInfo(ResultCallback<DriverInfoEntity> callback, String version) {
        unsubscribe(driverInfoCall);
        driverInfoCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getDriverInfo(driverInfoCall);
        subscriptions.add(driverInfoCall);
    }

    //用户开户详情
    public void checkCustomerRegister(ResultCallback<Boolean> callback) {
        unsubscribe(customerRegisterCall);
        customerRegisterCall = new ApiCall<>(callback);
        DriverRequests.getInstance().fetchFlagV1Alt(customerRegisterCall);
        subscriptions.add(customerRegisterCall);
    }

    public void creditInfo(ResultCallback<CreditInfoBean> callback) {
        unsubscribe(creditInfoCall);
        creditInfoCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getCreditInfo(creditInfoCall);
        subscriptions.add(creditInfoCall);
    }

    public void updateIcbcInfo(ResultCallback<CreditInfoBean> callback) {
        unsubscribe(icbcCreditInfoCall);
        icbcCreditInfoCall = new ApiCall<>(callback);
        // Uses the same getCreditInfo request as creditInfo but tracks it in its own field, so
        // calling one method never unsubscribes the other's call.
        DriverRequests.getInstance().getCreditInfo(icbcCreditInfoCall);
        subscriptions.add(icbcCreditInfoCall);
    }


}
