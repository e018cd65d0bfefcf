/*
 * Issues the driver account network requests (code and password login, token login, logout, phone
 * verification and change, face and ID-card checks, account binding, password setting, update
 * checks), each through the DriverRequests singleton. Every request method follows one sequence:
 * unsubscribe the call stored in its field, wrap the caller's ResultCallback in a new ApiCall,
 * pass that call and the arguments to a DriverRequests method, then add it to the inherited
 * requestManager. Each field holds the latest call for its operation, so repeating an operation
 * drops the earlier one. Only commonLogout adds its own response handling.
 */
package app.account;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.CheckUpdataReturn;
import cn.privabex.trwuliu.driver.bean.DriverAuthInfoBean;
import cn.privabex.trwuliu.driver.bean.MatchMobileIdcardEntity;
import cn.privabex.trwuliu.driver.bean.TokenBean;
import cn.privabex.trwuliu.driver.bean.UserAfrEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.LoginPasswordSet;
import cn.privabex.trwuliu.driver.dto.request.LoginRequest;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * unsubscribe and requestManager are inherited through SubscriptionHelper, which is given the
 * owning BasePresenter.
 */
public class DriverAccountPresenter extends SubscriptionHelper {

    /**
     * Each field keeps the most recent call of one kind so it can be unsubscribed before the next
     * request of that kind; all start out null.
     */
    private ApiCall<String, DaYi56ResultData<String>> loginCodeCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> loginCall;
    /**
     * Shared by checkTel and verifyNewTel, so starting either one unsubscribes a pending call made
     * by the other.
     */
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> checkTelCall;
    private ApiCall<TokenBean, DaYi56ResultData<TokenBean>> loginTokenCall;
    private ApiCall<TokenBean, DaYi56ResultData<TokenBean>> pwdLoginCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> resetPwdCall;
    private ApiCall<CheckUpdataReturn, DaYi56ResultData<CheckUpdataReturn>> checkUpdateCall;
    private ApiCall<UserAfrEntity, DaYi56ResultData<UserAfrEntity>> faceVerifyCall;
    private ApiCall<MatchMobileIdcardEntity, DaYi56ResultData<MatchMobileIdcardEntity>> matchIdCardCall;
    private ApiCall<DriverAuthInfoBean, DaYi56ResultData<DriverAuthInfoBean>> authInfoCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> bindAccountCall;
    private ApiCall<String, DaYi56ResultData<String>> codeCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> changeCodeCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> bindCall;
    /**
     * Shared by bindTelNumber and sendChangeCodeOldCode, so a request from one unsubscribes any
     * pending call from the other.
     */
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> modifyTelCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> oldPhoneCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> setFirstPwdCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> setNewPwdCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> logoutCall;


    /**
     * No request is made here; each method below starts its own call.
     */
    public DriverAccountPresenter(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * Sends jsonToken, telephone number, code and invite code through
     * DriverRequests.changeTelNotLogin and expects a String result.
     */
    public void loginByCode(ResultCallback<String> resultCallback, String jsonToken, String telNumber, String code, String inviteCode) {
        // Must run before the field is overwritten: once it is reassigned, the old call can no
        // longer be unsubscribed through it.
        unsubscribe(loginCodeCall);
        loginCodeCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().changeTelNotLogin(loginCodeCall, jsonToken, telNumber, code, inviteCode);
        // Registered after the request is issued so the inherited request manager tracks it with
        // the presenter's other calls.
        requestManager.add(loginCodeCall);
    }

    /**
     * Posts the whole LoginRequest through DriverRequests.login for a Boolean result, whereas
     * tokenLogin sends the same request type and expects a TokenBean.
     */
    public void login(ResultCallback<Boolean> resultCallback, LoginRequest loginRequest) {
        unsubscribe(loginCall);
        loginCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().login(loginCall, loginRequest);
        requestManager.add(loginCall);
    }

    public void commonLogout(ResultCallback<Boolean> resultCallback) {
        unsubscribe(logoutCall);
        // onNext is overridden so this call reads the response envelope itself instead of relying
        // on ApiCall's default handling.
        logoutCall = new ApiCall<Boolean, DaYi56ResultData<Boolean>>(resultCallback) {
            @Override
            public void onNext(DaYi56ResultData<Boolean> entity) {
                if (entity != null) {
                    // Code 200: the Boolean entity decides the outcome. True clears the token and
                    // user data held by DriverApplication and calls deleteAlias before the
                    // callback is told; false leaves them untouched.
                    if (entity.getCode() == 200) {

                        boolean isSuccess = entity.getEntity().booleanValue();
                        if (isSuccess) {
                            //清除登录相关资源
                            DriverApplication.getAppInstance().tokenClear();
                            DriverApplication.getAppInstance().userClear();
                            DriverApplication.getAppInstance().deleteAlias();
                        }
                        // The callback receives the flag for both true and false; a null callback
                        // skips only the notification, not the clearing above.
                        if(resultCallback != null)
                            resultCallback.onNext(isSuccess);
                    } else if (entity.getCode() == 403) {
                        // Code 403 is treated as an expired session: an ErrorData with a re-login
                        // message and the 403 code goes to onLoginExpired, not onError.
                        ErrorData errorData = new ErrorData("身份认证已过期,请重新登录",  entity.getCode());
                        onLoginExpired(errorData);
                    } else {
                        // Any other code reports the server's message text if the envelope carries
                        // one, otherwise a generic failure message.
                        if(entity.getMessage() != null)
                            onError(new Exception(entity.getMessage().getMessage()));
                        else
                            onError(new Exception("获取数据异常！"));
                    }
                } else {
                    // A null response is reported through onError and never reaches the callback.
                    onError(new Exception("未获取到任何数据！"));
                }
            }
        };
        // Issued only after the overridden call is built, so the custom onNext handles this
        // response.
        DriverRequests.getInstance().logout(logoutCall);
        requestManager.add(logoutCall);
    }

    /**
     * Checks a code for id through DriverRequests.checkTelCode, tracked in oldPhoneCall.
     */
    public void verifyTelCode(ResultCallback<Boolean> resultCallback, String id, String code) {
        unsubscribe(oldPhoneCall);
        oldPhoneCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().checkTelCode(oldPhoneCall, id, code);
        requestManager.add(oldPhoneCall);
    }

    /**
     * Sends id, type, userId and code through DriverRequests.verifyOldTelCode for a String result.
     */
    public void verifyCode(ResultCallback<String> resultCallback, String id, int type, String userId, String code) {
        unsubscribe(codeCall);
        codeCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().verifyOldTelCode(codeCall, id, type, userId, code);
        requestManager.add(codeCall);
    }

    public void checkUpdate(ResultCallback<CheckUpdataReturn> resultCallback, String id, String pos) {
        unsubscribe(checkUpdateCall);
        checkUpdateCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().checkUpdate(checkUpdateCall, id, pos);
        requestManager.add(checkUpdateCall);
    }

    /**
     * Sends id, tel and pwd through DriverRequests.register and expects a TokenBean.
     */
    public void pwdLogin(ResultCallback<TokenBean> resultCallback, String id, String tel, String pwd) {
        unsubscribe(pwdLoginCall);
        pwdLoginCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().register(pwdLoginCall, id, tel, pwd);
        requestManager.add(pwdLoginCall);
    }

    /**
     * Goes through DriverRequests.checkUserExists with id, tel and password.
     */
    public void resetPassword(ResultCallback<Boolean> resultCallback, String id, String tel, String password) {
        unsubscribe(resetPwdCall);
        resetPwdCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().checkUserExists(resetPwdCall, id, tel, password);
        requestManager.add(resetPwdCall);
    }

    /**
     * Goes through DriverRequests.sendVerifyCode with regId and status.
     */
    public void bindOrUnbind(ResultCallback<Boolean> resultCallback, String regId, int status) {
        unsubscribe(bindCall);
        bindCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().sendVerifyCode(bindCall, regId, status);
        requestManager.add(bindCall);
    }

    /**
     * Goes through DriverRequests.modifyTel, tracked in changeCodeCall.
     */
    public void changeOldPhone(ResultCallback<Boolean> resultCallback, String telNumber, String code) {
        unsubscribe(changeCodeCall);
        changeCodeCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().modifyTel(changeCodeCall, telNumber, code);
        requestManager.add(changeCodeCall);
    }

    /**
     * Goes through DriverRequests.sendForgetPasswordCode with the number and verifyTel.
     */
    public void checkTel(ResultCallback<Boolean> resultCallback, String telNumber, Integer verifyTel) {
        unsubscribe(checkTelCall);
        checkTelCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().sendForgetPasswordCode(checkTelCall, telNumber, verifyTel);
        requestManager.add(checkTelCall);
    }

    /**
     * Goes through DriverRequests.updateFlagByInteger.
     */
    public void verifyNewTel(ResultCallback<Boolean> resultCallback, String telNumber, Integer verifyNewTel) {
        unsubscribe(checkTelCall);
        checkTelCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().updateFlagByInteger(checkTelCall, telNumber, verifyNewTel);
        requestManager.add(checkTelCall);
    }

    public void tokenLogin(ResultCallback<TokenBean> resultCallback, LoginRequest loginRequest) {
        unsubscribe(loginTokenCall);
        loginTokenCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().loginWithToken(loginTokenCall, loginRequest);
        requestManager.add(loginTokenCall);
    }

    /**
     * Goes through DriverRequests.getUserAfr with the number and type.
     */
    public void faceVerify(ResultCallback<UserAfrEntity> resultCallback, String telNumber, int type) {
        unsubscribe(faceVerifyCall);
        faceVerifyCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getUserAfr(faceVerifyCall, telNumber, type);
        requestManager.add(faceVerifyCall);
    }

    /**
     * Passes code first, then id, to DriverRequests.matchMobileIdcard.
     */
    public void matchIdCard(ResultCallback<MatchMobileIdcardEntity> resultCallback, String code, String id) {
        unsubscribe(matchIdCardCall);
        matchIdCardCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().matchMobileIdcard(matchIdCardCall, code, id);
        requestManager.add(matchIdCardCall);
    }

    public void driverAuthInfo(ResultCallback<DriverAuthInfoBean> resultCallback, String getAudit) {
        unsubscribe(authInfoCall);
        authInfoCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getDriverAuthInfo(authInfoCall, getAudit);
        requestManager.add(authInfoCall);
    }

    /**
     * Forwards id, code, integrate, status and flag in that order to
     * DriverRequests.submitInfoWithCode.
     */
    public void bindAccount(ResultCallback<Boolean> resultCallback, String id, String code, String integrate, int status, String flag) {
        unsubscribe(bindAccountCall);
        bindAccountCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().submitInfoWithCode(bindAccountCall, id, code, integrate, status, flag);
        requestManager.add(bindAccountCall);
    }

    /**
     * Goes through DriverRequests.updateStatusWithRemark with regId, verifyStatus and the number.
     */
    public void bindTelNumber(ResultCallback<Boolean> resultCallback, String regId, Integer verifyStatus, String telNumber) {
        unsubscribe(modifyTelCall);
        modifyTelCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().updateStatusWithRemark(modifyTelCall, regId, verifyStatus, telNumber);
        requestManager.add(modifyTelCall);
    }

    public void setFirstPassword(ResultCallback<Boolean> resultCallback, LoginPasswordSet loginPasswordSet) {
        unsubscribe(setFirstPwdCall);
        setFirstPwdCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().setLoginPassword(setFirstPwdCall, loginPasswordSet);
        requestManager.add(setFirstPwdCall);
    }

    /**
     * Takes no request data and calls DriverRequests.checkStatus.
     */
    public void sendChangeCodeOldCode(ResultCallback<Boolean> resultCallback) {
        unsubscribe(modifyTelCall);
        modifyTelCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().checkStatus(modifyTelCall);
        requestManager.add(modifyTelCall);
    }

    /**
     * Takes the same LoginPasswordSet type as setFirstPassword but sends it through
     * DriverRequests.changeLoginPassword instead of setLoginPassword.
     */
    public void setNewPassword(ResultCallback<Boolean> resultCallback, LoginPasswordSet loginPasswordSet) {
        unsubscribe(setNewPwdCall);
        setNewPwdCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().changeLoginPassword(setNewPwdCall, loginPasswordSet);
        requestManager.add(setNewPwdCall);
    }


}
