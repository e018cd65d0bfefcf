/*
 * Wraps a single list of `AccountEntity` items under `accountInfos`. The list is stored and
 * returned as the same reference, and is null until it is set.
 */
package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;

import java.util.List;

public class AccountEntities {
    private List<AccountEntity> accountInfos;

    public List<AccountEntity> getAccountInfos() {
        return accountInfos;
    }

    public void setAccountInfos(List<AccountEntity> accountInfos) {
        this.accountInfos = accountInfos;
    }
}
