package app.icbc;

import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.ICBCAccountEntity;

import mvp.base.BaseView;

/**
 * Implementations must also be a Context, since the presenter casts the view to one for login
 * handling.
 */
public interface IcbcView extends BaseView {
    /**
     * 重新输入密码
     */
    void reinputPwd();

    /**
     * 打开工行账户
     *
     * @param icbcAccountEntity info
     */
    void openIcbcAccountResult(ICBCAccountEntity icbcAccountEntity);

    /**
     * 关闭窗
     *
     * @param msg 提示
     */
    void dismissDialog(String msg);

    /**
     * 工行账户验证
     *
     * @param icbcAccountEntity info
     */
    void icbcAccountSmsVerifyResult(ICBCAccountEntity icbcAccountEntity);

    /**
     * 是否发送成功msg code
     *
     * @param success code
     */
    void hasSendCode(boolean success);

    /**
     * 司机工行资料
     */
    void driverICBCInfoResult(DriverInfoEntity entity);
}
