/*
 * Wraps three driver requests: the refueling records query, the scrolling oil advertisements and
 * the driver's vehicle types. Each request has its own ApiCall field, which is replaced on every
 * call and registered with the inherited subscriptions.
 */
package app.refueling;

import cn.privabex.trwuliu.driver.bean.OilAdBean;
import cn.privabex.trwuliu.driver.bean.RefuelingEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import java.util.ArrayList;
import java.util.Map;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class RefuelingModel extends SubscriptionHelper {
    /**
     * There is one field per request kind, so starting a request only unsubscribes the earlier
     * call of the same kind.
     */
    private ApiCall<RefuelingEntities, DaYi56ResultData<RefuelingEntities>> refuelingCall;
    private ApiCall<ArrayList<OilAdBean>, DaYi56ResultData<ArrayList<OilAdBean>>> scrollAdCall;
    private ApiCall<ArrayList<String>, DaYi56ResultData<ArrayList<String>>> vehicleTypeCall;

    public RefuelingModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 获取车主加油信息
     */
    public void queryRefuelingList(ResultCallback<RefuelingEntities> callback, Map<String, Object> params) {
        unsubscribe(refuelingCall);
        refuelingCall = new ApiCall<>(callback);
        // The params map is passed through unchanged, and paging keys such as pageIndex and
        // pageSize are added by the presenter.
        DriverRequests.getInstance().getRefuelingRecords(refuelingCall, params);
        subscriptions.add(refuelingCall);
    }

    public void homeScrollAd(ResultCallback<ArrayList<OilAdBean>> callback) {
        unsubscribe(scrollAdCall);
        scrollAdCall = new ApiCall<>(callback);
        // No parameters are sent for the advertisement list.
        DriverRequests.getInstance().getOilAds(scrollAdCall);
        subscriptions.add(scrollAdCall);
    }

    /**
     * 查询车辆类型
     */
    public void queryDriverVehicleType(ResultCallback<ArrayList<String>> callback) {
        unsubscribe(vehicleTypeCall);
        vehicleTypeCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getDriverVehicleTypes(vehicleTypeCall);
        subscriptions.add(vehicleTypeCall);
    }

}
