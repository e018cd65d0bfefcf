/*
 * Callbacks a driver account screen implements to receive results: login and token data,
 * code-sending state, face verification, mobile and ID-card matching, driver auth info, update
 * checks, phone changes and password setting, on top of what AfrVerifyView declares.
 */
package app.account;

import cn.privabex.trwuliu.driver.bean.CheckUpdataReturn;
import cn.privabex.trwuliu.driver.bean.DriverAuthInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.MatchMobileIdcardEntity;
import cn.privabex.trwuliu.driver.bean.TokenBean;
import cn.privabex.trwuliu.driver.bean.UserAfrEntity;

import app.driver.verify.AfrVerifyView;

public interface DriverAccountView extends AfrVerifyView {

    void codeReturn(boolean isSendOne, int time);

    void pwdLoginReturn(TokenBean tokenBean);

    void loginReturn(TokenBean tokenBean, int pageType);

    void executeUserInfo();

    void loginFaceVerifyInfo(UserAfrEntity userAfrEntity);

    void matchMobileIdCardResult(MatchMobileIdcardEntity bean);

    void driverAuthInfoSuccess(DriverAuthInfoBean bean);

    void getDriverInfoError();

    void driverInfoReturn(DriverInfoBean bean);

    void checkUpdataReturn(CheckUpdataReturn bean);

    void loginErrorMsg(String s);

    void checkForgetCodeReturn();

    void accountAnomalyReminder(String telText, boolean isPwd);

    void initCountDown();

    void confirmModifyTelResult(Boolean aBoolean);

    void verifyOldPhoneSuccess(String time);

    /*
    * 新手机号及验证码校验结果回调
    */
    void checkNewTelAndCodeResult(int type, Boolean aBoolean);

    void setFirstPwd();

    /**
     * Failure counterpart to checkNewTelAndCodeResult: it takes the same int type, but a message
     * string in place of the Boolean.
     */
    void checkNewTelAndCodeFail(int type, String msg);

    void setNewPwd(String  msg);

    void changeTelSuccess(String time);
}
