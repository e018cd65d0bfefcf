/*
 * Callbacks AccountBalancePresenter calls with the balance result, or after a failed query.
 */
package app.balance;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import mvp.base.BaseView;

/**
 * 账户余额View
 */
public interface AccountBalanceView extends BaseView {
    void getAccountBalanceResult(AccountBalanceEntity entity);
    void getAccountBalanceError();
}
