/*
 * Declares the screen callbacks FuelingPresenter invokes for order preview and payment results and
 * pay-password retry, existence, verification and set outcomes. It also covers code sending and a
 * button reset.
 */
package fueling;

import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderPaymentEntity;

import mvp.base.BaseView;

public interface FuelingView extends BaseView {
    void fuelingOrderPreview(FuelingOrderEntity fuelingOrderEntity);

    void fuelingOrderPayment(FuelingOrderPaymentEntity fuelingOrderPaymentEntity);

    void checkTimes(Integer o);

    void checkExistPayPwd(Boolean exist);

    void checkVerifyCode(Boolean o);

    void resetBtnStatus();

    void setPayPwd(Boolean aBoolean);

    void sendVerifyCode(int type);
}
