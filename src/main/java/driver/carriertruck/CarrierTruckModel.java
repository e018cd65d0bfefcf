/*
 * Starts the driver's carrier-truck network requests on the DriverRequests singleton. Each method
 * wraps the caller's ResultCallback in a new ApiCall, starts the request with it and adds it to
 * the inherited subscriptions collection. The load and search methods first unsubscribe the
 * ApiCall held from their previous call, so only the newest request of each kind reaches its
 * callback. bindCarrierTruck skips that step, so overlapping binds all run and all deliver.
 */
package driver.carriertruck;

import app.api.ApiCall;
import app.api.DriverRequests;

import cn.privabex.trwuliu.driver.bean.CarrierTruckEntity;
import cn.privabex.trwuliu.driver.bean.DriverEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.VehicleNoEntity;
import cn.privabex.trwuliu.driver.body.BindingCarrierTruckRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import callback.ResultCallback;

import java.util.List;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class CarrierTruckModel extends SubscriptionHelper {

    /**
     * Each field holds only the latest ApiCall of its kind, so the next call of the same method
     * can cancel it.
     */
    private ApiCall<CarrierTruckEntity, DaYi56ResultData<CarrierTruckEntity>> carrierTruckObserver;
    private ApiCall<List<VehicleEntity>, DaYi56ResultData<List<VehicleEntity>>> vehiclesObserver;
    private ApiCall<List<VehicleNoEntity>, DaYi56ResultData<List<VehicleNoEntity>>> vehicleNosObserver;
    private ApiCall<List<DriverEntity>, DaYi56ResultData<List<DriverEntity>>> driversObserver;
    private ApiCall<Long, DaYi56ResultData<Long>> bindCarrierObserver;

    public CarrierTruckModel(BasePresenter presenter){
        super(presenter);
    }

    public void loadCarrierTruck(ResultCallback<CarrierTruckEntity> callback, long id) {
        // cancel a still pending request of the same kind first
        unsubscribe(carrierTruckObserver);
        carrierTruckObserver = new ApiCall<>(callback);
        DriverRequests.getInstance().getCarrierTruck(carrierTruckObserver, id);
        subscriptions.add(carrierTruckObserver);
    }

    public void bindCarrierTruck(ResultCallback<Long> callback, BindingCarrierTruckRequest request){
        // The earlier bind observer is not unsubscribed, so the field forgets it while it stays in
        // subscriptions and still reports to its own callback.
        bindCarrierObserver = new ApiCall<>(callback);
        DriverRequests.getInstance().bindCarrierTruck(bindCarrierObserver, request);
        subscriptions.add(bindCarrierObserver);
    }

    public void loadDrivers(ResultCallback<List<DriverEntity>> callback, long vehicleId) {
        unsubscribe(driversObserver);
        driversObserver = new ApiCall<>(callback);
        DriverRequests.getInstance().getDriversByVehicle(driversObserver, vehicleId);
        subscriptions.add(driversObserver);
    }

    public void loadVehicles(ResultCallback<List<VehicleEntity>> callback, boolean allowProgress) {
        unsubscribe(vehiclesObserver);
        vehiclesObserver = new ApiCall<>(callback);
        DriverRequests.getInstance().getVehicles(vehiclesObserver, allowProgress);
        subscriptions.add(vehiclesObserver);
    }

    /**
     * Earlier searches are cancelled, so only the results for the latest key reach a callback.
     */
    public void loadVehicleNos(ResultCallback<List<VehicleNoEntity>> callback, String no) {
        unsubscribe(vehicleNosObserver);
        vehicleNosObserver = new ApiCall<>(callback);
        DriverRequests.getInstance().queryVehicleNos(vehicleNosObserver, no);
        subscriptions.add(vehicleNosObserver);
    }
}
