/*
 * Callbacks through which AccountPresenter delivers unsubscribe results, unsubscribe details, and
 * account balance success or failure to the screen.
 */
package app.driver.account;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeEntity;

import mvp.base.BaseView;

public interface AccountView extends BaseView {
    void unsubscribeAccountResult(Boolean s);

    void unsubscribeInfoResult(UnsubscribeEntity result);

    void updateAccountResult(AccountBalanceEntity result);

    void updateAccountError();
}
