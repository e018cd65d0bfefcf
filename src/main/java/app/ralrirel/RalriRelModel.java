/*
 * Starts the four fuel-payment requests through DriverRequests, each wrapped in an ApiCall that
 * carries the presenter's ResultCallback. Every method keeps the same order: pass the previous
 * ApiCall of that kind to unsubscribe, create a new one, start the request with it, then add it to
 * the inherited requestManager. One field per request kind holds the latest ApiCall, and each
 * method touches only its own field.
 */
package app.ralrirel;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.OilDiscountRateBean;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.WaitPayCancel;
import cn.privabex.trwuliu.driver.bean.WaitPayOrder;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import java.util.HashMap;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class RalriRelModel extends SubscriptionHelper {

    /**
     * Each field is null until its request is first made, so the first unsubscribe call for that
     * kind receives null.
     */
    private ApiCall<RalriRelInfo, DaYi56ResultData<RalriRelInfo>> payInfoSubscriber;
    private ApiCall<WaitPayOrder, DaYi56ResultData<WaitPayOrder>> waitPayOrderSubscriber;
    private ApiCall<WaitPayCancel, DaYi56ResultData<WaitPayCancel>> cancelSubscriber;
    private ApiCall<OilDiscountRateBean, DaYi56ResultData<OilDiscountRateBean>> discountRateSubscriber;

    public RalriRelModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 获取加油支付相关信息
     */
    public void queryRalriRelInfo(ResultCallback<RalriRelInfo> resultCallback, String carNum,
                                Double amount, Double oilAmount, boolean pushFlag) {
        // unsubscribe must come before the reassignment; swapping these lines would pass the new
        // ApiCall and lose the reference to the old one.
        unsubscribe(payInfoSubscriber);
        payInfoSubscriber = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getRalriRelInfo(payInfoSubscriber, carNum, amount, oilAmount, pushFlag);
        requestManager.add(payInfoSubscriber);
    }

    /**
     * 查询待支付订单
     */
    public void checkWaitPayOrder(ResultCallback<WaitPayOrder> resultCallback) {
        unsubscribe(waitPayOrderSubscriber);
        waitPayOrderSubscriber = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getWaitPayOrder(waitPayOrderSubscriber);
        requestManager.add(waitPayOrderSubscriber);
    }

    /**
     * 加油确认支付或取消支付
     */
    public void cancelWaitPayOrder(ResultCallback<WaitPayCancel> resultCallback, HashMap<String, Object> map) {
        unsubscribe(cancelSubscriber);
        cancelSubscriber = new ApiCall<>(resultCallback);
        // The map is forwarded as the caller built it; confirmPay in the presenter fills it with
        // id, payStatus and, when present, payPassword.
        DriverRequests.getInstance().cancelWaitPayOrder(cancelSubscriber, map);
        requestManager.add(cancelSubscriber);
    }

    /**
     * 查询优惠利率信息
     */
    public void getOilDiscountRate(ResultCallback<OilDiscountRateBean> rateCallback) {
        unsubscribe(discountRateSubscriber);
        discountRateSubscriber = new ApiCall<>(rateCallback);
        DriverRequests.getInstance().getOilDiscountRate(discountRateSubscriber);
        requestManager.add(discountRateSubscriber);
    }

}
