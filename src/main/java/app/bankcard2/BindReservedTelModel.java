/*
 * Sends the reserved phone binding request through DriverRequests and adds the call to the
 * inherited subscriptions, tying it to the presenter passed to the constructor.
 */
package app.bankcard2;

import cn.privabex.trwuliu.driver.bean.BindReservedTelBean;
import cn.privabex.trwuliu.driver.body.BindReservedTelRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class BindReservedTelModel extends SubscriptionHelper {
    private ApiCall<BindReservedTelBean, DaYi56ResultData<BindReservedTelBean>> bindReservedTelCall;

    public BindReservedTelModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    public void bindReservedTel(ResultCallback<BindReservedTelBean> resultCallback, BindReservedTelRequest params) {
        // The call left in the field from an earlier binding is passed to unsubscribe before the
        // field is replaced.
        unsubscribe(bindReservedTelCall);
        bindReservedTelCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().bindReservedTel(bindReservedTelCall, params);
        subscriptions.add(bindReservedTelCall);
    }
}
