/*
 * Issues three driver API requests for a presenter: a waybill detail lookup, a fraud-notice count
 * check and an increment of a pop-up counter. Each method follows the same steps. It hands the
 * previous call of that kind to unsubscribe, wraps the callback in a new ApiCall, passes that call
 * to DriverRequests, then adds it to the inherited requestManager.
 */
package waybill.fraud;

import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

/**
 * 反欺诈信息提示
 */
public class FraudInformModel extends SubscriptionHelper {
    /**
     * One field per request kind, each holding only the newest call so the next request of that
     * kind can unsubscribe it first.
     */
    private ApiCall<WayBillDetailEntity, DaYi56ResultData<WayBillDetailEntity>> orderDetailCall;
    private ApiCall<Integer, DaYi56ResultData<Integer>> fraudCheckCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> fraudUpdateCall;

    public FraudInformModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 加载运单详情
     *
     * @param callback   回调
     * @param orderNoUid 运单id
     */
    public void loadOrderDetail(ResultCallback<WayBillDetailEntity> callback, long orderNoUid) {
        unsubscribe(orderDetailCall);
        orderDetailCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getWayBillDetail(orderDetailCall, orderNoUid);
        // Added to requestManager, inherited from SubscriptionHelper, which collects every call
        // this model starts.
        requestManager.add(orderDetailCall);
    }

    /**
     * 检测反欺诈信息的条数
     *
     * @param callback 回调
     */
    public void checkFraudInformNum(ResultCallback<Integer> callback) {
        unsubscribe(fraudCheckCall);
        fraudCheckCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getIntegerValue(fraudCheckCall);
        requestManager.add(fraudCheckCall);
    }

    /**
     * 更新已读数量
     *
     * @param callback 回调
     */
    public void updateFraudInformNum(ResultCallback<Boolean> callback) {
        unsubscribe(fraudUpdateCall);
        fraudUpdateCall = new ApiCall<>(callback);
        // The read-count update goes out as incrementPopTimes, and its Boolean response reaches
        // the callback.
        DriverRequests.getInstance().incrementPopTimes(fraudUpdateCall);
        requestManager.add(fraudUpdateCall);
    }

}
