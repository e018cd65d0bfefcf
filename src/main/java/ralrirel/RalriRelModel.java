/*
 * Issues five backend requests through the DriverRequests singleton, each delivering its typed
 * result to a ResultCallback supplied by the caller. Every method follows the same order: pass the
 * previous request stored in that method's field to unsubscribe, wrap the new callback in a fresh
 * ApiCall, start the request, then register it with requestManager. Each field therefore holds
 * only the most recent call of its kind. The presenter given to the constructor is handed straight
 * to SubscriptionHelper.
 */
package ralrirel;

import app.api.ApiCall;
import app.api.DriverRequests;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.bean.OilDiscountRateBean;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.WaitPayCancel;
import cn.privabex.trwuliu.driver.bean.WaitPayOrder;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import callback.ResultCallback;
import java.util.HashMap;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class RalriRelModel extends SubscriptionHelper {
    /**
     * There is one field per request kind. Each stays null until its method first runs, so the
     * first call passes null to unsubscribe.
     */
    private ApiCall<WaitPayOrder, DaYi56ResultData<WaitPayOrder>> waitPayOrderRequest;
    private ApiCall<WaitPayCancel, DaYi56ResultData<WaitPayCancel>> waitPayCancelRequest;
    private ApiCall<RalriRelInfo, DaYi56ResultData<RalriRelInfo>> ralriRelInfoRequest;
    private ApiCall<FuelingOrderEntity, DaYi56ResultData<FuelingOrderEntity>> fuelingOrderRequest;
    private ApiCall<OilDiscountRateBean, DaYi56ResultData<OilDiscountRateBean>> oilDiscountRateRequest;
    public RalriRelModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    public void confirmWaitPay(ResultCallback<WaitPayCancel> resultCallback, HashMap<String, Object> params) {
        unsubscribe(waitPayCancelRequest);
        waitPayCancelRequest = new ApiCall<>(resultCallback);
        // params is sent exactly as the caller built it; RalriRelPresenter.confirmPay fills it
        // with id, payStatus and, when present, payPassword.
        DriverRequests.getInstance().cancelWaitPayOrder(waitPayCancelRequest, params);
        requestManager.add(waitPayCancelRequest);
    }

    public void loadOilOrderPreview(ResultCallback<FuelingOrderEntity> resultCallback,String iccard, String oilId, String iCardNo, String openAmount, long longitude, int latitude){
        unsubscribe(fuelingOrderRequest);
        fuelingOrderRequest = new ApiCall<>(resultCallback);
        // All six arguments are forwarded to DriverRequests unchanged and in the same positions.
        DriverRequests.getInstance().getFuelingOrderWithAmount(fuelingOrderRequest,iccard, oilId, iCardNo, openAmount, longitude, latitude);
        requestManager.add(fuelingOrderRequest);
    }

    public void checkWaitPayOrder(ResultCallback<WaitPayOrder> resultCallback) {
        unsubscribe(waitPayOrderRequest);
        waitPayOrderRequest = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getWaitPayOrder(waitPayOrderRequest);
        requestManager.add(waitPayOrderRequest);
    }

    public void loadRalriRelInfo(ResultCallback<RalriRelInfo> resultCallback, String iccard, Double openAmount, Double discountRate,boolean flag) {
        unsubscribe(ralriRelInfoRequest);
        ralriRelInfoRequest = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getRalriRelInfo(ralriRelInfoRequest, iccard, openAmount, discountRate,flag);
        requestManager.add(ralriRelInfoRequest);
    }

    public void getOilDiscountRate(ResultCallback<OilDiscountRateBean > resultCallback) {
        unsubscribe(oilDiscountRateRequest);
        oilDiscountRateRequest = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getOilDiscountRate(oilDiscountRateRequest);
        requestManager.add(oilDiscountRateRequest);
    }

}
