/*
 * View contract that receives the deposit account loaded by the presenter.
 */
package app.deposit2;

import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;

import mvp.base.BaseView;

public interface DepositAccountView extends BaseView {
    void updateDepositAccountResult(DepositAccountEntity depositAccountEntity);
}
