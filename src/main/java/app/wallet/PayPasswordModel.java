/*
 * Wraps five requests on the shared DriverRequests instance: a code check, a string lookup, a
 * status query, a pay-password set and an integer lookup. Their results are Boolean, String or
 * Integer. Each method passes the previous call held in its own field to the inherited unsubscribe
 * and wraps the caller's ResultCallback in a new ApiCall. It then starts the request with that
 * call and adds the call to the inherited subscriptions. Results reach callers only through their
 * callbacks, and the constructor hands its presenter to SubscriptionHelper.
 */
package app.wallet;

import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

public class PayPasswordModel extends SubscriptionHelper{
    /**
     * Each field keeps only the newest call of one kind, so the next request of that kind can
     * unsubscribe it first.
     */
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> payPwdSetCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> hasPayPwdCall;
    private ApiCall<Integer, DaYi56ResultData<Integer>> retryTimesCall;
    private ApiCall<String, DaYi56ResultData<String>> requestNoCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> verifyPayPwdCall;

    public PayPasswordModel(BasePresenter presenter) {
        super(presenter);
    }

    public void verifyPayPwdCode(ResultCallback<Boolean> callback, String verifyId, String verifyCode) {
        unsubscribe(verifyPayPwdCall);
        verifyPayPwdCall = new ApiCall<>(callback);
        DriverRequests.getInstance().verifyWithHeader(verifyPayPwdCall, verifyId, verifyCode);
        subscriptions.add(verifyPayPwdCall);
    }

    public void getRequestNo(ResultCallback<String> callback, String partyRequestNo) {
        unsubscribe(requestNoCall);
        requestNoCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getStringByKey(requestNoCall, partyRequestNo);
        subscriptions.add(requestNoCall);
    }

    public void hasPayPwd(ResultCallback<Boolean> callback, String requestNo) {
        unsubscribe(hasPayPwdCall);
        hasPayPwdCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getUnionStatus(hasPayPwdCall, requestNo);
        subscriptions.add(hasPayPwdCall);
    }

    public void setPayPwd(ResultCallback<Boolean> callback, String requestNo, RequestSetPayPwdBody body) {
        unsubscribe(payPwdSetCall);
        payPwdSetCall = new ApiCall<>(callback);
        DriverRequests.getInstance().setPayPassword(payPwdSetCall, requestNo, body);
        subscriptions.add(payPwdSetCall);
    }

    public void getRetryTimes(ResultCallback<Integer> callback, String partyRequestNo) {
        unsubscribe(retryTimesCall);
        retryTimesCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getIntegerByParam(retryTimesCall, partyRequestNo);
        subscriptions.add(retryTimesCall);
    }
}
