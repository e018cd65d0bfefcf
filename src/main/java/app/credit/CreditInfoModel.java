/*
 * Fetches the driver's credit score information over the network, used by CreditInfoPresenter
 * through a single request field.
 */
package app.credit;

import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 信用积分信息Model
 */

public class CreditInfoModel extends SubscriptionHelper {

    private ApiCall<CreditInfoBean, DaYi56ResultData<CreditInfoBean>> creditInfoRequest;

    public CreditInfoModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * Unsubscribes any earlier credit request first, so repeated calls keep only the newest one
     * tracked before the callback is passed to DriverRequests.
     */
    public void creditInfo(ResultCallback<CreditInfoBean> callback) {
        unsubscribe(creditInfoRequest);
        creditInfoRequest = new ApiCall<>(callback);
        DriverRequests.getInstance().getCreditInfo(creditInfoRequest);
        subscriptions.add(creditInfoRequest);
    }
}
