/*
 * View contract for the deposit screen, receiving the refund-application list and the unfreeze
 * result flag.
 */
package app.deposit;

import cn.privabex.trwuliu.driver.bean.DepositApplyBean;

import java.util.List;

import mvp.base.BaseView;

/**
 * 保证金
 */

public interface DepositView  extends BaseView{
    void accountDepositApplyListResult(List<DepositApplyBean> depositApplyList);
    void unfreezeDepositResult(Integer flag);
}
