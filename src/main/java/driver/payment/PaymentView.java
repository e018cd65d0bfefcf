/*
 * Screen contract for PaymentPresenter's results: one method for each request outcome, plus
 * resetBtnStatus for a failed code check.
 */
package driver.payment;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderPaymentEntity;
import cn.privabex.trwuliu.driver.bean.OilPaymentReturn;
import cn.privabex.trwuliu.driver.bean.WxPayRequestEntity;

import mvp.base.BaseView;

public interface PaymentView extends BaseView {
    void checkExistPayPwd(Boolean aBoolean);

    void checkTimes(Integer integer);

    void checkVerifyCode(Boolean aBoolean);

    /**
     * Receives the from value that PaymentPresenter.sendVerifyCode3 was called with, not data from
     * the response.
     */
    void sendVerifyCode(int from);

    void setPayPwd(Boolean aBoolean);

    void resetBtnStatus();

    void fuelingOrderPayment(FuelingOrderPaymentEntity fuelingOrderPaymentEntity);

    void accountBalanceResult(AccountBalanceEntity accountBalanceEntity);

    void fuelingOrderPaymentWx(WxPayRequestEntity wxPayRequestEntity);

    /**
     * Called with no arguments after any successful close request.
     */
    void wxPayCancel();

    void oilPaymentWxReturn(OilPaymentReturn oilPaymentReturn);

}
