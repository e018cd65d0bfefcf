/*
 * Sends the recharge-record page request through DriverRequests, wrapping the caller's callback in
 * an ApiCall. The model keeps only its latest ApiCall: before a new one replaces it, the previous
 * one is passed to unsubscribe. Each new call is added to the inherited subscriptions.
 */
package app.rechargerecord;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.oilfare.bean.RechargeRecordEntity;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class RechargeRecordModel extends SubscriptionHelper {
    private ApiCall<RechargeRecordEntity, DaYi56ResultData<RechargeRecordEntity>> rechargeRecordRequest;

    public RechargeRecordModel(BasePresenter pre) {
        super(pre);
    }

    public void loadRechargeRecords(ResultCallback<RechargeRecordEntity> callback, int pageIndex, int pageSize, String status) {
        // Drops the previous request before starting the next, so the field always refers to the
        // one now in flight.
        unsubscribe(rechargeRecordRequest);
        rechargeRecordRequest = new ApiCall<>(callback);
        DriverRequests.getInstance().getRechargeRecords(rechargeRecordRequest, pageIndex, pageSize, status);
        subscriptions.add(rechargeRecordRequest);
    }
}
