/*
 * Sends the contract-parameter query through DriverRequests. The caller's ResultCallback is
 * wrapped in an ApiCall, which is kept in a field and registered in the inherited subscriptions
 * collection.
 */
package app.contract;

import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import java.util.Map;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 合同
 *
 */

public class ContractModel extends SubscriptionHelper{
    private ApiCall<ContractParamsEntity, DaYi56ResultData<ContractParamsEntity>> contractCall;

    public ContractModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 查询合同参数
     */
    public void queryContractParams(ResultCallback<ContractParamsEntity> callback, Map<String, Object> params) {
        // The previous call is handed to unsubscribe before the field is overwritten, because
        // after reassignment it can no longer be reached.
        unsubscribe(contractCall);
        contractCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getContractParams(contractCall, params);
        subscriptions.add(contractCall);
    }
}
