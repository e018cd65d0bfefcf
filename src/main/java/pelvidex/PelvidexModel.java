/*
 * Wraps four DriverRequests calls for pelvidex screens: creating an entry, modifying an entry,
 * loading the driver's vehicles and loading the pelvidex list. Each method wraps the caller's
 * ResultCallback in a new ApiCall and stores it in its own field. It then starts the request and
 * adds the observer to the inherited requestManager.
 */
package pelvidex;

import app.api.ApiCall;
import app.api.DriverRequests;

import cn.privabex.trwuliu.driver.bean.PelvidexEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.body.CreatePelvidexRequest;
import cn.privabex.trwuliu.driver.body.ModifyPelvidexRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import java.util.List;

public class PelvidexModel extends SubscriptionHelper {
    private ApiCall<List<PelvidexEntity>, DaYi56ResultData<List<PelvidexEntity>>> pelvidexObserver;
    private ApiCall<List<VehicleEntity>, DaYi56ResultData<List<VehicleEntity>>> vehicleObserver;
    /**
     * createObserver and modifyObserver are replaced on every call without going through
     * unsubscribe first, unlike the two list observers.
     */
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> createObserver, modifyObserver;

    public PelvidexModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 发布公益
     *
     * @param submitListener 请求回调接口
     * @param request        请求参数
     */
    public void createPelvidex(ResultCallback<Boolean> submitListener, CreatePelvidexRequest request) {
        createObserver = new ApiCall<>(submitListener);
        DriverRequests.getInstance().createPelvidex(createObserver, request);
        requestManager.add(createObserver);
    }

    /**
     * 修改公益
     *
     * @param submitListener 请求回调接口
     * @param request        请求参数
     */
    public void modifyPelvidex(ResultCallback<Boolean> submitListener, ModifyPelvidexRequest request) {
        modifyObserver = new ApiCall<>(submitListener);
        DriverRequests.getInstance().modifyPelvidex(modifyObserver, request);
        requestManager.add(modifyObserver);
    }

    /**
     * 更新可用的车辆列表
     *
     * @param updateVehiclesListener 请求回调接口
     */
    public void updateAvailableVehicle(ResultCallback<List<VehicleEntity>> updateVehiclesListener) {
        // The vehicle list keeps only its latest observer: the previous one is passed to
        // unsubscribe before a new ApiCall replaces it, and before the first load it is null.
        unsubscribe(vehicleObserver);
        vehicleObserver = new ApiCall<>(updateVehiclesListener);
        DriverRequests.getInstance().getVehiclesByDriver(vehicleObserver);
        requestManager.add(vehicleObserver);
    }

    /**
     * 更新公益列表
     *
     * @param updatePelvidexListener 请求回调接口
     */
    public void updatePelvidex(ResultCallback<List<PelvidexEntity>> updatePelvidexListener) {
        // The pelvidex list refresh uses the same unsubscribe-then-replace step, so repeated
        // refreshes leave a single observer in the field.
        unsubscribe(pelvidexObserver);
        pelvidexObserver = new ApiCall<>(updatePelvidexListener);
        DriverRequests.getInstance().getPelvidexList(pelvidexObserver);
        requestManager.add(pelvidexObserver);
    }

}
