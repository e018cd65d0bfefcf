/*
 * Connects the carrier-truck screen to CarrierTruckModel. Each public method wraps a request in a
 * ResultCallback. onStart shows a progress dialog, and onCompleted and onError close it. onError
 * also toasts the server message, onNext hands the data to the matching CarrierTruckView method,
 * and onLogin runs onError and then handleError. searchVehicleNo shows no progress dialog. model4
 * is created in initModels and stays null until then, so every request method depends on
 * initModels having run first.
 */
package driver.carriertruck;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.CarrierTruckEntity;
import cn.privabex.trwuliu.driver.bean.DriverEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.VehicleNoEntity;
import cn.privabex.trwuliu.driver.body.BindingCarrierTruckRequest;
import cn.privabex.trwuliu.driver.popdialog.VehicleNoPopup;

import callback.ResultCallback;

import java.util.List;

import upload.UploadImagePresenter;

/**
 * Each method builds a callback only while the view is attached; every callback reads
 * viewRef.get() again at delivery time and does nothing once the view is detached.
 */
public class CarrierTruckPresenter<V extends CarrierTruckView> extends UploadImagePresenter<V> {

    /**
     * Assigned only in initModels; every request method dereferences it without a check.
     */
    private CarrierTruckModel model4;

    public void loadCarrierTruckDetail(long carrierId){
        if(viewRef.get() != null){
            ResultCallback<CarrierTruckEntity> callback = new ResultCallback<CarrierTruckEntity>() {

                @Override
                public void onStart() {
                    if(viewRef.get() == null) return;
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    if(viewRef.get() == null) return;
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData data) {
                    if(viewRef.get() == null) return;
                    // The dialog is closed on the error path too, so it doesn't depend on
                    // onCompleted to be dismissed.
                    viewRef.get().closeProDialog();
                    // A null ErrorData only closes the dialog and shows no toast.
                    if(data != null){
                        viewRef.get().showToast(data.getMsg());
                    }
                }

                @Override
                public void onNext(CarrierTruckEntity entity) {
                    if(viewRef.get() == null) return;
                    viewRef.get().carrierTruckDetail(entity);
                }

                @Override
                public void onLogin(ErrorData data) {
                    // onError runs first so the dialog and toast are handled; the cast then needs
                    // the attached view object to be a Context, or a ClassCastException is thrown.
                    onError(data);
                    if(viewRef.get() == null) return;
                    handleError((Context) viewRef.get(), data);
                }
            };
            // The model cancels any detail request still pending before this one starts.
            model4.loadCarrierTruck(callback, carrierId);
        }
    }

    public void commitBindingCarrier(BindingCarrierTruckRequest request){
        if(viewRef.get() != null){
            ResultCallback<Long> callback = new ResultCallback<Long>() {

                @Override
                public void onStart() {
                    if(viewRef.get() == null) return;
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    if(viewRef.get() == null) return;
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData data) {
                    if(viewRef.get() == null) return;
                    viewRef.get().closeProDialog();
                    if(data != null){
                        viewRef.get().showToast(data.getMsg());
                    }
                }

                @Override
                public void onNext(Long bindId) {
                    if(viewRef.get() == null) return;
                    // Passes on the id of the binding the server returned.
                    viewRef.get().commitBindingCarrierApply(bindId);
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                    if(viewRef.get() == null) return;
                    handleError((Context) viewRef.get(), data);
                }
            };
            // Binding requests are not cancelled by later ones, so repeated commits each send a
            // request and each reach the view.
            model4.bindCarrierTruck(callback, request);
        }
    }

    public void queryDriversByVehicleId(long vehicleId){
        if(viewRef.get() != null){
            ResultCallback<List<DriverEntity>> callback = new ResultCallback<List<DriverEntity>>() {

                @Override
                public void onStart() {
                    if(viewRef.get() == null) return;
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    if(viewRef.get() == null) return;
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData data) {
                    if(viewRef.get() == null) return;
                    viewRef.get().closeProDialog();
                    if(data != null){
                        viewRef.get().showToast(data.getMsg());
                    }
                }

                @Override
                public void onNext(List<DriverEntity> driverEntities) {
                    if(viewRef.get() == null) return;
                    viewRef.get().queryDriverByVehicleId(driverEntities);
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                    if(viewRef.get() == null) return;
                    handleError((Context) viewRef.get(), data);
                }
            };
            // A newer driver query for any vehicle cancels this one in the model.
            model4.loadDrivers(callback, vehicleId);
        }
    }

    public void queryVehicles(boolean allowProgress){
        if(viewRef.get() != null){
            ResultCallback<List<VehicleEntity>> callback = new ResultCallback<List<VehicleEntity>>() {

                @Override
                public void onStart() {
                    if(viewRef.get() == null) return;
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    if(viewRef.get() == null) return;
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData data) {
                    if(viewRef.get() == null) return;
                    viewRef.get().closeProDialog();
                    if(data != null){
                        viewRef.get().showToast(data.getMsg());
                    }
                }

                @Override
                public void onNext(List<VehicleEntity> vehicleEntities) {
                    if(viewRef.get() == null) return;
                    viewRef.get().updateVehicle(vehicleEntities);
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                    if(viewRef.get() == null) return;
                    handleError((Context) viewRef.get(), data);
                }
            };
            // allowProgress goes only to the request layer; the dialog here is shown through
            // onStart whatever its value.
            model4.loadVehicles(callback, allowProgress);
        }
    }

    public void searchVehicleNo(final String key, final VehicleNoPopup popup){
        if(viewRef.get() != null){
            ResultCallback<List<VehicleNoEntity>> callback = new ResultCallback<List<VehicleNoEntity>>() {

                // Searches show no progress dialog, so onStart and onCompleted have nothing to do.
                @Override
                public void onStart() {
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(ErrorData data) {
                    // The null check on data and the view check are combined, because no dialog
                    // needs closing here.
                    if(data != null && viewRef.get() != null){
                        viewRef.get().showToast(data.getMsg());
                    }
                }

                @Override
                public void onNext(List<VehicleNoEntity> vehicleEntities) {
                    if(viewRef.get() == null) return;
                    // Hands back the key and popup captured when this search began; because the
                    // model cancels older searches, only the latest key's results get here.
                    viewRef.get().vehicleNoSearch(vehicleEntities, key, popup);
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                    if(viewRef.get() == null) return;
                    handleError((Context) viewRef.get(), data);
                }
            };
            model4.loadVehicleNos(callback, key);
        }
    }

    @Override
    protected void initModels() {
        // The parent's models are created first, and then this class's own model.
        super.initModels();
        model4 = new CarrierTruckModel(this);
    }
}
