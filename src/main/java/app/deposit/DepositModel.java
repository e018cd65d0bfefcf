/*
 * Sends two deposit requests through DriverRequests: the refund-application list query and an
 * unfreeze of a given amount. Each request is wrapped in its own ApiCall field, so replacing one
 * call does not touch the other.
 */
package app.deposit;

import cn.privabex.trwuliu.driver.bean.DepositApplyEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 保证金
 */

public class DepositModel extends SubscriptionHelper {
    private ApiCall<DepositApplyEntities, DaYi56ResultData<DepositApplyEntities>> depositApplyCall;
    private ApiCall<Integer, DaYi56ResultData<Integer>> unfreezeCall;

    public DepositModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 查询保证金申请列表
     */
    public void queryDepositApply(ResultCallback<DepositApplyEntities> callback, int type, String ids) {
        // Only the list call is unsubscribed here, and a pending unfreeze call is left alone.
        unsubscribe(depositApplyCall);
        depositApplyCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getDepositApply(depositApplyCall, type, ids);
        subscriptions.add(depositApplyCall);
    }

    /**
     * 解冻保证金
     */
    public void unfreezeDeposit(ResultCallback<Integer> callback, double totalMoney, long flowNO) {
        unsubscribe(unfreezeCall);
        unfreezeCall = new ApiCall<>(callback);
        // The amount and flow number are passed unchanged to the request, and the result comes
        // back as an Integer.
        DriverRequests.getInstance().getDoubleByLong(unfreezeCall, totalMoney, flowNO);
        subscriptions.add(unfreezeCall);
    }
}
