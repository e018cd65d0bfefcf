/*
 * Declares what RalriRelPresenter can ask of the screen: payment-password results, the
 * pending-payment confirmation, the fueling order preview, and showing the discount rate and info.
 * The progress dialog and toast calls the presenter uses are inherited rather than declared here.
 */
package ralrirel;

import cn.privabex.trwuliu.driver.bean.ConfirmPayRequest;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.bean.OilDiscountRateBean;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.WaitPayCancel;

import mvp.base.BaseView;

/**
 * Callbacks arrive from RalriRelPresenter; the flag and count parameters are boxed and passed as
 * received from the server.
 */
public interface RalriRelView extends BaseView {
    void checkExistPayPwd(Boolean flag);

    void sendVerifyCode(int type);

    void setPayPwd(Boolean flag);

    void checkTimes(Integer times);

    void checkVerifyCode(Boolean flag);

    /**
     * RalriRelPresenter calls this only from a failed verifyCode, right after closing the dialog.
     */
    void resetBtnStatus();
    void setOilDiscountRate(OilDiscountRateBean data);
    void hideOilDiscountRateTip();
    void setRalriRelInfo(RalriRelInfo data);
    void showRalriRelInfoError(String errorMsg);

    void confirmWaitPayOrder(WaitPayCancel cancel, ConfirmPayRequest request);
    void setOilOrderPreview(FuelingOrderEntity fuelingOrderEntity);
}
