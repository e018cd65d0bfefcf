/*
 * Issues the wallet's bank-card, transfer and withdrawal requests through the shared
 * DriverRequests instance. These cover card binding and its code step, bank accounts and cards,
 * transfer white-list levels, verification status, withdrawal checks and validation,
 * AFRConfigEntity lookup, union status, verify records, transfers to others, request numbers and
 * balance. Each method wraps the caller's ResultCallback in a new ApiCall stored in that request's
 * field, starts the request and adds the call to the inherited subscriptions. Most methods first
 * pass the field's previous call to the inherited unsubscribe. Four skip that step:
 * checkDriverBankAccount, transferToOther, getRequestNo and withdrawRequest. Results reach callers
 * only through their callbacks.
 */
package app.wallet;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.BankAccountEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.CheckWithdrawEntity;
import cn.privabex.trwuliu.driver.bean.TransferEntity;
import cn.privabex.trwuliu.driver.bean.TransferWhiteListEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawValidatorEntity;
import cn.privabex.trwuliu.driver.body.BankCardAuthRequest;
import cn.privabex.trwuliu.driver.body.CardAuthVerifyRequest;
import cn.privabex.trwuliu.driver.body.TransferOtherRequest;
import cn.privabex.trwuliu.driver.body.WithdrawRequest;
import cn.privabex.trwuliu.driver.body.WithdrawValidatorRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawRepository extends SubscriptionHelper{
    /**
     * Each field is typed by the payload its request yields; for example, bankCardsCall delivers
     * an ArrayList of BankCardEntity while bankAccountsCall delivers a List of BankAccountEntity.
     */
    private ApiCall<AccountBalanceEntity, DaYi56ResultData<AccountBalanceEntity>> accountBalanceCall;
    private ApiCall<ArrayList<BankCardEntity>, DaYi56ResultData<ArrayList<BankCardEntity>>> bankCardsCall;
    private ApiCall<WithdrawValidatorEntity, DaYi56ResultData<WithdrawValidatorEntity>> withdrawValidatorCall;
    private ApiCall<CheckVerifyEntity, DaYi56ResultData<CheckVerifyEntity>> checkVerifyCall;
    private ApiCall<AFRConfigEntity, DaYi56ResultData<AFRConfigEntity>> afrConfigCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> bankCardExistsCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> accountStateCall;
    private ApiCall<String, DaYi56ResultData<String>> requestNoCall;
    private ApiCall<TransferEntity, DaYi56ResultData<TransferEntity>> transferCall;
    private ApiCall<CheckWithdrawEntity, DaYi56ResultData<CheckWithdrawEntity>> checkWithdrawCall;
    private ApiCall<Long, DaYi56ResultData<Long>> cardAuthVerifyCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> bankCardAuthCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> withdrawVerifyCall;
    private ApiCall<List<BankAccountEntity>, DaYi56ResultData<List<BankAccountEntity>>> bankAccountsCall;
    private ApiCall<Long, DaYi56ResultData<Long>> transferOtherCall;
    private ApiCall<TransferWhiteListEntity, DaYi56ResultData<TransferWhiteListEntity>> transferWhiteListCall;

    public WithdrawRepository(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 绑卡验证
     */
    public void bankCardAuth(ResultCallback<Boolean> callback, BankCardAuthRequest body) {
        unsubscribe(bankCardAuthCall);
        bankCardAuthCall = new ApiCall<>(callback);
        // replyCardAuth sends the caller's BankCardAuthRequest as given, and the Boolean outcome
        // reaches only the callback.
        DriverRequests.getInstance().replyCardAuth(bankCardAuthCall, body);
        subscriptions.add(bankCardAuthCall);
    }

    /**
     * 绑定银行卡第一步，发送验证码
     */
    public void bankCardAuthVerify(ResultCallback<Long> callback, CardAuthVerifyRequest body) {
        unsubscribe(cardAuthVerifyCall);
        cardAuthVerifyCall = new ApiCall<>(callback);
        // verifyCardAuth answers with a Long, which this class hands to the callback without
        // keeping it.
        DriverRequests.getInstance().verifyCardAuth(cardAuthVerifyCall, body);
        subscriptions.add(cardAuthVerifyCall);
    }

    /**
     * 查询司机银行账户
     */
    public void checkDriverBankAccount(ResultCallback<List<BankAccountEntity>> callback) {
        // Takes no request number and does not unsubscribe first, so each call simply replaces
        // bankAccountsCall before being added to subscriptions.
        bankAccountsCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getBankAccounts(bankAccountsCall);
        subscriptions.add(bankAccountsCall);
    }

    /**
     * 查询转账白名单档位
     */
    public void checkTransferWhiteList(ResultCallback<TransferWhiteListEntity> callback, int flag) {
        unsubscribe(transferWhiteListCall);
        transferWhiteListCall = new ApiCall<>(callback);
        // The int flag is forwarded unchanged to getTransferWhiteList, and the entity result
        // arrives through the callback.
        DriverRequests.getInstance().getTransferWhiteList(transferWhiteListCall, flag);
        subscriptions.add(transferWhiteListCall);
    }

    /**
     * 检查验证状态
     *
     * @param callback 请求的回调
     * @param scene    场景
     * @param key      请求的唯一标识(requestNo等)
     */
    public void checkVerifyStatus(ResultCallback<CheckVerifyEntity> callback, String key, int scene) {
        // Builds the same one-entry scene map as WithdrawModel.checkVerify but takes the key
        // before the scene. For example, key "R1" with scene 3 sends verifyCheck(call, "R1",
        // {"scene": 3}).
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        unsubscribe(checkVerifyCall);
        checkVerifyCall = new ApiCall<>(callback);
        DriverRequests.getInstance().verifyCheck(checkVerifyCall,key,params);
        subscriptions.add(checkVerifyCall);
    }

    /**
     * 判断提现流程
     */
    public void checkWithdraw(ResultCallback<CheckWithdrawEntity> callback, boolean blreplenishment) {
        unsubscribe(checkWithdrawCall);
        checkWithdrawCall = new ApiCall<>(callback);
        // blreplenishment is passed to checkWithdraw unchanged; this class does not interpret it.
        DriverRequests.getInstance().checkWithdraw(checkWithdrawCall, blreplenishment);
        subscriptions.add(checkWithdrawCall);
    }

    /**
     * 自由提现--车主提现
     */
    public void getAfrConfig(ResultCallback<AFRConfigEntity> callback, String partyRequestNo, int type, long withdrawId, int exchangeId) {
        unsubscribe(afrConfigCall);
        afrConfigCall = new ApiCall<>(callback);
        // All four arguments pass through in order, so callers choose the withdrawId that
        // WithdrawModel always fixes at -1.
        DriverRequests.getInstance().getAfrConfig(afrConfigCall,partyRequestNo,type,withdrawId,exchangeId);
        subscriptions.add(afrConfigCall);
    }

    /**
     * 检查用户4元是否绑卡
     */
    public void checkBankCardExists(ResultCallback<Boolean> callback, String partyRequestNo) {
        unsubscribe(bankCardExistsCall);
        bankCardExistsCall = new ApiCall<>(callback);
        // Uses getUnionStatus, the same request PayPasswordModel.hasPayPwd makes, here keyed by
        // partyRequestNo.
        DriverRequests.getInstance().getUnionStatus(bankCardExistsCall,partyRequestNo);
        subscriptions.add(bankCardExistsCall);
    }

    /**
     * 检测账户状态
     */
    public void checkAccountState(ResultCallback<Boolean> callback, String requestNo, HashMap<String, Object> params) {
        unsubscribe(accountStateCall);
        accountStateCall = new ApiCall<>(callback);
        // Makes the same saveVerifyRecord request as WithdrawModel.hasPayPwd, with requestNo and
        // params in the opposite parameter order.
        DriverRequests.getInstance().saveVerifyRecord(accountStateCall,requestNo,params);
        subscriptions.add(accountStateCall);
    }

    /**
     * 转账到其他车主
     */
    public void transferToOther(ResultCallback<Long> callback, TransferOtherRequest params) {
        // This transfer call replaces its field without unsubscribing the previous one, and the
        // Long result is passed to the callback.
        transferOtherCall = new ApiCall<>(callback);
        DriverRequests.getInstance().transferOther(transferOtherCall, params);
        subscriptions.add(transferOtherCall);
    }

    /**
     * 获取requestNo
     *
     * @param callback         请求的回调
     */
    public void getRequestNo(ResultCallback<String> callback, String partyRequestNo) {
        // Makes the same getStringByParty request as WithdrawModel.getRequestNo, and likewise does
        // not unsubscribe the previous call.
        requestNoCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getStringByParty(requestNoCall,partyRequestNo);
        subscriptions.add(requestNoCall);
    }

    /**
     * 自由提现，获取可以使用的金额
     */
    public void getAccountBalance(ResultCallback<AccountBalanceEntity> callback, String requestNo, HashMap<String, Object> params) {
        unsubscribe(accountBalanceCall);
        accountBalanceCall = new ApiCall<>(callback);
        // Makes the same getAccountBalance request as WithdrawModel, with this method taking
        // requestNo before params.
        DriverRequests.getInstance().getAccountBalance(accountBalanceCall,requestNo,params);
        subscriptions.add(accountBalanceCall);
    }

    public void getBankCards(ResultCallback<ArrayList<BankCardEntity>> callback, String requestNo, String openAccountType) {
        unsubscribe(bankCardsCall);
        bankCardsCall = new ApiCall<>(callback);
        // openAccountType is forwarded as a string beside requestNo, and the cards arrive as an
        // ArrayList.
        DriverRequests.getInstance().getBankCards(bankCardsCall,requestNo,openAccountType);
        subscriptions.add(bankCardsCall);
    }

    /**
     * 提现申请
     *
     * @param callback 请求的回调
     */
    public void withdrawRequest(ResultCallback<TransferEntity> callback, String partyRequestNo, WithdrawRequest body) {
        // transferCall is reassigned without unsubscribe, matching WithdrawModel.withdrawRequest.
        transferCall = new ApiCall<>(callback);
        DriverRequests.getInstance().withdraw(transferCall, partyRequestNo, body);
        subscriptions.add(transferCall);
    }

    /**
     * 自由提现校验
     */
    public void withdrawValidator(ResultCallback<WithdrawValidatorEntity> callback, WithdrawValidatorRequest request){
        unsubscribe(withdrawValidatorCall);
        withdrawValidatorCall = new ApiCall<>(callback);
        // Only the request object is sent; unlike withdrawRequest, no request number is involved.
        DriverRequests.getInstance().validateWithdraw(withdrawValidatorCall, request);
        subscriptions.add(withdrawValidatorCall);
    }


    public void withdrawVerify(ResultCallback<Boolean> callback) {
        unsubscribe(withdrawVerifyCall);
        withdrawVerifyCall = new ApiCall<>(callback);
        // checkCashOut takes nothing besides the call, and its Boolean goes straight to the
        // callback.
        DriverRequests.getInstance().checkCashOut(withdrawVerifyCall);
        subscriptions.add(withdrawVerifyCall);
    }
}
