/*
 * Callbacks the account presenter invokes: a balance or deposit-account result on success, and one
 * error hook per request alongside the toast.
 */
package driver.account;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;

import mvp.base.BaseView;

public interface AccountBalanceView extends BaseView {

    // 获取访问结果
    void accountBalanceResult(AccountBalanceEntity entity);

    void updateDepositAccountResult(DepositAccountEntity depositAccountEntity);

    void updateDepositAccountError();

    void getBankBalanceError();

}
