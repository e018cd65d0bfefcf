/*
 * Receives the Boolean result of a payment account unbinding request.
 */
package payment.account;

import mvp.base.BaseView;

/**
 * 支付账号管理
 *
 */
public interface PaymentAccountView extends BaseView {
    void paymentAccountUnsubscribeResult(Boolean aBoolean); //支付账号解绑结果
}
