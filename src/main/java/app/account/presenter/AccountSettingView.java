/*
 * Declares the callbacks the account-settings screen receives: settings read and saved, the frame
 * sign check, account deactivation, and the steps of SMS codes, password reset, pay password and
 * phone-number change. Some steps are marked for not-logged-in mode. Several of these pair a
 * success callback with an error one, such as sendCodeToNewTelNotLogin with
 * sendCodeToNewTelNotLoginError, and the error forms still carry the smsID and the mobile number.
 */
package app.account.presenter;

import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.MatchMobileIdcardEntity;
import cn.privabex.trwuliu.driver.bean.SettingEntity;

import app.driver.verify.AfrVerifyView;

/**
 * Because it extends AfrVerifyView, an implementation must also provide that interface's
 * callbacks.
 */
public interface AccountSettingView extends AfrVerifyView {
    /**
     * 执行退出登录操作
     */
    void logout();

    /**
     * 获取设置信息
     */
    void getReturn(SettingEntity result);

    /**
     * 检查签约结果
     */
    void checkFrameSignResult(FrameEntity result);

    /**
     * 保存设置结果
     */
    void setReturn(Boolean result);

    /**
     * 保存设置结果
     */
    void setReturnTwo(Boolean result);

    /**
     * 校验手机号与身份证信息
     */
    void matchMobileIdCardResult(MatchMobileIdcardEntity result);

    /**
     * 发往旧手机号验证码结果
     */
    void sendChangeCodeOldCodeResult(final Boolean result, int smsID, String errMsg, boolean isUser);

    /**
     * 校验验证码结果
     */
    void checkPwdCodeResult(final boolean result, String mobile);

    /**
     * 设置新密码结果
     */
    void setNewPasswordResult(int code);

    /**
     * 发送忘记密码验证码结果
     */
    void forgetPwdCodeResult(final boolean result, int smsID);

    /**
     * 校验忘记密码验证码结果
     */
    void forgetPwdCodeCheckResult(final Boolean result, String mobile, int code);

    /**
     * 发送密保修改验证码
     */
    void sendPwdSecurityCodeResult(int smsID, String mobile);

    /**
     * 确定修改手机号结果
     */
    void confirmModifyTelResult(final Boolean result, String mobile);

    /**
     * 校验支付密码
     */
    void checkPayPwdResult(final Boolean result);

    /**
     * 设置支付密码
     */
    void setPayPwdResult(final Boolean result);

    /**
     * 发验证码到旧手机号，未登录模式
     */
    void sendCodeToOldTelNotLogin( String oldMobile, int smsID);

    /**
     * 发送验证码到新手机号，未登录模式
     */
    void sendCodeToNewTelNotLogin(int smsID, String newMobile, String errMsg);

    /**
     * 发送验证码到新手机号异常，未登录模式
     */
    void sendCodeToNewTelNotLoginError(int smsID, String newMobile, String errMsg);

    /**
     * 校验用户输入的新手机号和验证码正确，未登录模式
     */
    void checkNewTelAndCodeResult(int smsID, String newMobile, String comment);

    /**
     * 校验用户输入的新手机号和验证码异常，未登录模式
     */
    void checkNewTelAndCodeFail(int smsID, String comment, String mobile);

    /**
     * 校验输入的旧手机号与验证码
     */
    void checkOldTelCodeNotLogin(String oldTel, String code);

    /**
     * 校验输入的旧手机号与验证码异常
     */
    void checkOldTelCodeNotLoginError(String oldTel);

    /**
     * Takes no parameters, unlike the other result callbacks here, so it passes on no success
     * flag, code or message.
     */
    void unauthorizedUserUnsubscribe();
}
