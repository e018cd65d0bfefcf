/*
 * Issues the waybill screen's four network requests: unsubmitted count, waybill list, credit info
 * and order credit. Each method first passes the previous call of the same kind to unsubscribe,
 * then wraps the callback in a new ApiCall, hands it to DriverRequests, and adds it to the
 * inherited subscriptions so the presenter's lifecycle can cancel it. The result reaches the
 * caller only through the given ResultCallback.
 */
package app.driver.waybill;

import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.bean.OrderCreditData;
import cn.privabex.trwuliu.driver.bean.WayBillEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.util.HashMap;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class WayBillRequest extends SubscriptionHelper {
    /**
     * One field per request kind, holding the latest call, so a newer request of that kind
     * replaces the older one.
     */
    private ApiCall<Integer, DaYi56ResultData<Integer>> unloadBoundSumCall;
    private ApiCall<WayBillEntities, DaYi56ResultData<WayBillEntities>> waybillCall;
    private ApiCall<CreditInfoBean, DaYi56ResultData<CreditInfoBean>> creditInfoCall;
    private ApiCall<OrderCreditData, DaYi56ResultData<OrderCreditData>> orderCreditCall;

    public WayBillRequest(BasePresenter<?> presenter) {
        super(presenter);
    }

    public void queryOrderCredit(ResultCallback<OrderCreditData> callBack, int startIndex, int count, String waybillId) {
        // startIndex and count page the order credit query for the given waybill id.
        unsubscribe(orderCreditCall);
        orderCreditCall = new ApiCall<>(callBack);
        DriverRequests.getInstance().getOrderCredits(orderCreditCall, startIndex, count, waybillId);
        subscriptions.add(orderCreditCall);
    }

    public void queryWaybillList(ResultCallback<WayBillEntities> callBack, HashMap<String, Object> map) {
        unsubscribe(waybillCall);
        waybillCall = new ApiCall<>(callBack);
        DriverRequests.getInstance().getWayBills(waybillCall, map);
        subscriptions.add(waybillCall);
    }

    public void updateIcbcInfo(ResultCallback<CreditInfoBean> callBack) {
        unsubscribe(creditInfoCall);
        creditInfoCall = new ApiCall<>(callBack);
        DriverRequests.getInstance().getCreditInfo(creditInfoCall);
        subscriptions.add(creditInfoCall);
    }

    public void updateUnloadBoundSum(ResultCallback<Integer> callBack) {
        unsubscribe(unloadBoundSumCall);
        unloadBoundSumCall = new ApiCall<>(callBack);
        DriverRequests.getInstance().getCounts(unloadBoundSumCall);
        subscriptions.add(unloadBoundSumCall);
    }
}
