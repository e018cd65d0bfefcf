/*
 * Issues wallet withdrawal requests through the shared DriverRequests instance. These cover a
 * withdrawal submission, a verification-status check by scene, an AFRConfigEntity lookup, the
 * account balance, a Boolean verify-record request, a request-number lookup and withdrawal
 * validation. Each method wraps the caller's ResultCallback in a new ApiCall held in that
 * request's own field, starts the request and adds the call to the inherited subscriptions. Most
 * methods first pass the field's previous call to the inherited unsubscribe. Results reach callers
 * only through their callbacks.
 */
package app.wallet;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.TransferEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawValidatorEntity;
import cn.privabex.trwuliu.driver.body.WithdrawRequest;
import cn.privabex.trwuliu.driver.body.WithdrawValidatorRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class WithdrawModel extends SubscriptionHelper{

    private ApiCall<TransferEntity, DaYi56ResultData<TransferEntity>> transferCall;
    private ApiCall<String, DaYi56ResultData<String>> requestNoCall;
    private ApiCall<AccountBalanceEntity, DaYi56ResultData<AccountBalanceEntity>> accountBalanceCall;
    private ApiCall<CheckVerifyEntity, DaYi56ResultData<CheckVerifyEntity>> checkVerifyCall;
    private ApiCall<AFRConfigEntity, DaYi56ResultData<AFRConfigEntity>> afrConfigCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> hasPayPwdCall;

    private ApiCall<WithdrawValidatorEntity, DaYi56ResultData<WithdrawValidatorEntity>> withdrawValidatorCall;

    public WithdrawModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 提现申请
     */
    public void withdrawRequest(ResultCallback<TransferEntity> callback, String requestNo, WithdrawRequest body) {
        // Unlike most methods here, the previous transferCall is not passed to unsubscribe before
        // the field is replaced.
        transferCall = new ApiCall<>(callback);
        DriverRequests.getInstance().withdraw(transferCall, requestNo, body);
        subscriptions.add(transferCall);
    }

    /**
     *检查验证状态
     * @param callback 请求的回调
     * @param scene 场景
     */
    public void checkVerify(ResultCallback<CheckVerifyEntity> callback, int scene, String requestNo) {
        // The scene becomes the only entry of a fresh params map, so scene 2 is sent as {"scene":
        // 2} together with requestNo to verifyCheck.
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        unsubscribe(checkVerifyCall);
        checkVerifyCall = new ApiCall<>(callback);
        DriverRequests.getInstance().verifyCheck(checkVerifyCall,requestNo,params);
        subscriptions.add(checkVerifyCall);
    }

    /**
     * 自由提现--车主提现
     */
    public void getAfrConfig(ResultCallback<AFRConfigEntity> callback, int type, String partyRequestNo, int exchangeId){
        unsubscribe(afrConfigCall);
        afrConfigCall = new ApiCall<>(callback);
        // The request takes partyRequestNo before type, the reverse of this method's parameter
        // order. The fourth argument is fixed at -1 here, whereas WithdrawRepository.getAfrConfig
        // forwards a caller-supplied withdrawId in that position.
        DriverRequests.getInstance().getAfrConfig(afrConfigCall, partyRequestNo, type, -1, exchangeId);
        subscriptions.add(afrConfigCall);
    }

    /**
     * 自由提现，获取可以使用的金额
     */
    public void getAccountBalance(ResultCallback<AccountBalanceEntity> callback, HashMap<String, Object> params, String requestNo){
        unsubscribe(accountBalanceCall);
        accountBalanceCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getAccountBalance(accountBalanceCall, requestNo, params);
        subscriptions.add(accountBalanceCall);
    }

    /**
     * 检查是否设置支付密码
     * @param callback 请求的回调
     */
    public void hasPayPwd(ResultCallback<Boolean> callback, HashMap<String, Object> params, String requestNo) {
        unsubscribe(hasPayPwdCall);
        hasPayPwdCall = new ApiCall<>(callback);
        // The Boolean result comes from DriverRequests.saveVerifyRecord with the caller's params,
        // the same request WithdrawRepository.checkAccountState makes.
        DriverRequests.getInstance().saveVerifyRecord(hasPayPwdCall,requestNo,params);
        subscriptions.add(hasPayPwdCall);
    }

    /**
     * 获取requestNo
     * @param callback 请求的回调
     */
    public void getRequestNo(ResultCallback<String> callback, String requestNoTasks) {
        // No unsubscribe precedes this reassignment, so an earlier request-number call is only
        // dropped from the field, not handed to unsubscribe.
        requestNoCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getStringByParty(requestNoCall,requestNoTasks);
        subscriptions.add(requestNoCall);
    }

    public void withdrawValidator(ResultCallback<WithdrawValidatorEntity> callback, WithdrawValidatorRequest request){
        unsubscribe(withdrawValidatorCall);
        withdrawValidatorCall = new ApiCall<>(callback);
        DriverRequests.getInstance().validateWithdraw(withdrawValidatorCall, request);
        subscriptions.add(withdrawValidatorCall);
    }
}
