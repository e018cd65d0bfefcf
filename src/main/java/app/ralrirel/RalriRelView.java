/*
 * Callbacks that RalriRelPresenter uses to push results to the fuel payment screen: payment info
 * or its error text, discount rate or hiding its tip, pay-password state, SMS and code-check
 * outcomes, and the result of confirming or cancelling a pending order.
 */
package app.ralrirel;

import cn.privabex.trwuliu.driver.bean.ConfirmPayRequest;
import cn.privabex.trwuliu.driver.bean.OilDiscountRateBean;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.WaitPayCancel;

import mvp.base.BaseView;

/**
 * 加油充值页面
 */
public interface RalriRelView extends BaseView {

    void showRalriRelInfoError(String errMsg);

    void setRalriRelInfo(RalriRelInfo ralriRelInfo);

    void checkTimes(Integer times);

    void setPayPwd(Boolean set);

    void confirmWaitPayOrder(WaitPayCancel waitPayOrder, ConfirmPayRequest payParam);

    void checkVerifyCode(Boolean result);

    void resetBtnStatus();

    void checkExistPayPwd(Boolean yes);

    void setOilDiscountRate(OilDiscountRateBean oilDiscountRateBean);

    void sendVerifyCode(int smsType);

    void hideOilDiscountRateTip();

}
