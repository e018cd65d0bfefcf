package account;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.AccountStatisticEntity;

import mvp.base.BaseView;

/**
 * 账户管理统计
 * */
public interface AccountView extends BaseView {

    /**
     * 获取统计信息 失败
     * */
    void getAccountDataError();

    /**
     * 获取账户统计信息 成功
     * */
    void setAccountStatistic(AccountStatisticEntity entity);

    /**
     * 获取银行 卡余额成功
     * */
    void bankBalanceResult(AccountBalanceEntity entity);

    /**
     * 获取银行卡余额 失败后 的一些操作
     * */
    void getBankBalanceError();

}
