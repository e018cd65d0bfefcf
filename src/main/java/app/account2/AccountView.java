/*
 * Callbacks the account presenter drives. The int passed to checkWithdraw, brivoVanAccount and
 * withdrawVerify is the caller's own value, returned unchanged beside the result.
 */
package app.account2;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.BankAccountEntity;
import cn.privabex.trwuliu.driver.bean.CheckWithdrawEntity;
import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;

import java.util.List;

import mvp.base.BaseView;

public interface AccountView extends BaseView {
    void checkDriverBankAccount(List<BankAccountEntity> list);

    void checkWithdraw(int i, CheckWithdrawEntity checkWithdrawEntity);

    void closeRefresh();

    void brivoVanAccount(List<BrivoVanEntity> list, int i);

    void updateAccountBalance(AccountBalanceEntity accountBalanceEntity);

    void updateAccountBalanceError();

    void withdrawVerify(Boolean bool, int i);
}
