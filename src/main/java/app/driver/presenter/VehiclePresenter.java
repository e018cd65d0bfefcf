/*
 * Loads the driver's vehicles for the given key through DriverRequests getMyCars and returns them
 * as a list to the callback.
 */
package app.driver.presenter;

import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import java.util.ArrayList;

/**
 * 获取车辆信息Presenter
 *
 */

public class VehiclePresenter extends SubscriptionHelper {
    private ApiCall<ArrayList<VehicleEntity>, DaYi56ResultData<ArrayList<VehicleEntity>>> locationCall;

    public VehiclePresenter(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 获取司机所属车辆
     *
     * @param resultCallback 接口请求回调函数
     */
    public void loadVehicles(final ResultCallback<ArrayList<VehicleEntity>> resultCallback, final String key) {
        // The earlier vehicle request in locationCall goes to unsubscribe first, so the field
        // tracks only the latest one.
        unsubscribe(locationCall);
        locationCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getMyCars(locationCall, key);
        subscriptions.add(locationCall);
    }
}
