/*
 * Issues the driver app's payment requests, one method per request kind. Each method wraps the
 * caller's ResultCallback in a fresh ApiCall, hands it to the DriverRequests singleton, keeps it
 * in a dedicated field and registers it in the inherited subscriptions collection. Most methods
 * first unsubscribe the field's previous call before replacing it, so repeating a request of the
 * same kind drops the earlier one. accountPayInfoFee and wxPayInfoFeeRequest skip that step.
 * Results reach callers only through the callback they pass in.
 */
package payment;

import cn.privabex.trwuliu.driver.bean.AccountInfosEntity;
import cn.privabex.trwuliu.driver.bean.WxPayCheckEntity;
import cn.privabex.trwuliu.driver.bean.WxPayDepositCheckEntity;
import cn.privabex.trwuliu.driver.bean.WxPayRequestEntity;
import cn.privabex.trwuliu.driver.body.AccountPayDepositRequest;
import cn.privabex.trwuliu.driver.body.AccountPayInfoFeeRequest;
import cn.privabex.trwuliu.driver.body.AccountPayRequest;
import cn.privabex.trwuliu.driver.body.WxPayDepositRequest;
import cn.privabex.trwuliu.driver.body.WxPayInfoFeeRequest;
import cn.privabex.trwuliu.driver.body.WxPayRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import java.util.List;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class AccountPayModel extends SubscriptionHelper {


    /**
     * Each field holds the most recent call for one request kind. The first type argument is the
     * payload delivered to the callback, and the second is the wrapped server result. A field
     * stays null until its method first runs.
     */
    private ApiCall<Float, DaYi56ResultData<Float>> cashDepositCall;
    private ApiCall<Integer, DaYi56ResultData<Integer>> payAccountCall;
    private ApiCall<WxPayCheckEntity, DaYi56ResultData<WxPayCheckEntity>> wxPayCheckCall;
    private ApiCall<WxPayDepositCheckEntity, DaYi56ResultData<WxPayDepositCheckEntity>> wxPayDepositCheckCall;
    private ApiCall<List<AccountInfosEntity>, DaYi56ResultData<List<AccountInfosEntity>>> bankAccountsCall;
    private ApiCall<WxPayRequestEntity, DaYi56ResultData<WxPayRequestEntity>> wxPayDepositRequestCall;
    private ApiCall<Integer, DaYi56ResultData<Integer>> payDepositCall;
    private ApiCall<WxPayRequestEntity, DaYi56ResultData<WxPayRequestEntity>> wxPayRequestCall;
    private ApiCall<WxPayCheckEntity, DaYi56ResultData<WxPayCheckEntity>> wxPayInfoFeeCheckCall;
    private ApiCall<Integer, DaYi56ResultData<Integer>> accountPayInfoFeeCall;
    private ApiCall<WxPayRequestEntity, DaYi56ResultData<WxPayRequestEntity>> wxPayInfoFeeRequestCall;


    /**
     * The presenter is passed on to SubscriptionHelper; nothing else is set up here.
     */
    public AccountPayModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 账户支付保证金
     *
     * @param callback 回调
     * @param request  支付请求体
     */
    public void payAccountDeposit(ResultCallback<Integer> callback, AccountPayDepositRequest request) {

        // Unsubscribing has to happen before the field is reassigned, because afterwards this
        // object can no longer reach the earlier call. On the very first call the field is still
        // null, and that null is what gets passed.
        unsubscribe(payDepositCall);

        payDepositCall = new ApiCall<>(callback);

        DriverRequests.getInstance().payDepositByAccount(payDepositCall, request);

        subscriptions.add(payDepositCall);
    }


    /**
     * 账户支付信息费
     *
     * @param callback 回调
     * @param request  支付请求体
     */
    public void accountPayInfoFee(ResultCallback<Integer> callback, AccountPayInfoFeeRequest request) {

        // No unsubscribe happens first, unlike payAccountDeposit. A call still in flight stays
        // registered in subscriptions next to the new one, while the field simply points at the
        // newer call.
        accountPayInfoFeeCall = new ApiCall<>(callback);

        DriverRequests.getInstance().payInfoFeeByAccount(accountPayInfoFeeCall, request);

        subscriptions.add(accountPayInfoFeeCall);
    }


    /**
     * 获取已绑定的银行卡列表
     */
    public void getBankAccounts(ResultCallback<List<AccountInfosEntity>> callback, Integer type, int pageNum, boolean loadMore) {

        unsubscribe(bankAccountsCall);

        bankAccountsCall = new ApiCall<>(callback);

        // type, pageNum and loadMore pass through unchanged; the presenter supplies null, 1 and
        // true.
        DriverRequests.getInstance().getAccountInfos(bankAccountsCall, type, pageNum, loadMore);

        subscriptions.add(bankAccountsCall);
    }


    /**
     * 账户支付
     *
     * @param callback    回调
     * @param requestBody 支付请求体
     */
    public void payAccount(ResultCallback<Integer> callback, AccountPayRequest requestBody) {
        unsubscribe(payAccountCall);

        payAccountCall = new ApiCall<>(callback);

        DriverRequests.getInstance().payByAccount(payAccountCall, requestBody);

        subscriptions.add(payAccountCall);
    }


    /**
     * 查询微信支付结果
     *
     * @param callback 回调
     * @param orderId  订单Id
     */
    public void wxPayCheck(ResultCallback<WxPayCheckEntity> callback, String orderId) {
        unsubscribe(wxPayCheckCall);

        wxPayCheckCall = new ApiCall<>(callback);

        DriverRequests.getInstance().checkOrderWxPay(wxPayCheckCall, orderId);

        subscriptions.add(wxPayCheckCall);
    }


    /**
     * 微信支付查询保证金订单支付状态
     *
     * @param callback 回调
     * @param orderId  订单Id
     */
    public void wxPayDepositCheck(ResultCallback<WxPayDepositCheckEntity> callback, String orderId) {
        // Same orderId-only shape as wxPayCheck, but routed to the deposit status request and
        // delivering a WxPayDepositCheckEntity.
        unsubscribe(wxPayDepositCheckCall);

        wxPayDepositCheckCall = new ApiCall<>(callback);

        DriverRequests.getInstance().checkDepositWxPay(wxPayDepositCheckCall, orderId);

        subscriptions.add(wxPayDepositCheckCall);
    }

    /**
     * 获取保证金
     *
     * @param callback 回调
     */
    public void getCashDeposit(ResultCallback<Float> callback) {
        // No request body is involved; only the callback travels with the call.
        unsubscribe(cashDepositCall);

        cashDepositCall = new ApiCall<>(callback);

        DriverRequests.getInstance().getDepositAmount(cashDepositCall);

        subscriptions.add(cashDepositCall);
    }


    /**
     * @param callback    回调
     * @param requestBody 支付请求体
     */
    public void wxPayDeposit(ResultCallback<WxPayRequestEntity> callback, WxPayDepositRequest requestBody) {
        unsubscribe(wxPayDepositRequestCall);

        wxPayDepositRequestCall = new ApiCall<>(callback);

        DriverRequests.getInstance().payDepositWx(wxPayDepositRequestCall, requestBody);

        subscriptions.add(wxPayDepositRequestCall);
    }



    public void wxPayInfoFeeCheck(ResultCallback<WxPayCheckEntity> callback, String merchantOrderId, long orderId, String token) {
        unsubscribe(wxPayInfoFeeCheckCall);

        wxPayInfoFeeCheckCall = new ApiCall<>(callback);

        // The three identifiers go through in the order they arrive: merchant order id, numeric
        // order id, then token.
        DriverRequests.getInstance().checkInfoCostPayment(wxPayInfoFeeCheckCall, merchantOrderId,orderId,token);

        subscriptions.add(wxPayInfoFeeCheckCall);
    }


    public void wxPayInfoFeeRequest(ResultCallback<WxPayRequestEntity> callback, WxPayInfoFeeRequest request) {
        // As with accountPayInfoFee, there is no prior unsubscribe, so the field is overwritten
        // while any earlier call remains in subscriptions.
        wxPayInfoFeeRequestCall = new ApiCall<>(callback);

        DriverRequests.getInstance().payInfoCostWx(wxPayInfoFeeRequestCall, request);

        subscriptions.add(wxPayInfoFeeRequestCall);
    }


    public void wxPayRequest(ResultCallback<WxPayRequestEntity> callback, WxPayRequest request) {
        unsubscribe(wxPayRequestCall);

        wxPayRequestCall = new ApiCall<>(callback);

        DriverRequests.getInstance().payOrderWx(wxPayRequestCall, request);

        subscriptions.add(wxPayRequestCall);
    }
}
