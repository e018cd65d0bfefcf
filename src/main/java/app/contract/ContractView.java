/*
 * View contract that receives the contract parameters loaded by the presenter.
 */
package app.contract;

import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;

import mvp.base.BaseView;

/**
 * 合同管理
 */

public interface ContractView extends BaseView {
    void contractParamsResult(ContractParamsEntity contractParamsEntity);
}
