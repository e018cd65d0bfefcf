package minevehicle;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import java.util.HashMap;
import java.util.List;

import app.waybill3.WayBillModel;
import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;
import upload.UploadImageModel;

/**
 * 我的车辆：车辆列表、删除车辆、联合绑定
 */
public class MineVehiclePresenter<V extends MineVehicleView> extends ErrorHandlingPresenter<V> {

    private WayBillModel vehicleModel;
    private UploadImageModel vehicleRepository;

    @Override
    protected void initModels() {
        super.initModels();
        vehicleModel = new WayBillModel(this);
        vehicleRepository = new UploadImageModel(this);
    }

    /**
     * 车辆列表（只查本人车辆，不含关联车辆）
     */
    public void getVehicleList() {
        if (viewRef.get() == null) return;
        vehicleModel.queryVehicles(new ResultCallback<List<VehicleEntity>>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(List<VehicleEntity> vehicleEntities) {
                viewRef.get().updateVehicleResult(vehicleEntities);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, false);
    }

    /**
     * 删除车辆，map 中为车辆id或绑定id
     */
    public void requestDeleteVehicle(HashMap<String, Object> map) {
        if (viewRef.get() == null) return;
        vehicleRepository.deleteVehicle(new ResultCallback<DeleteVehicleEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(DeleteVehicleEntity data) {
                viewRef.get().deleteVehicleResult(data);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, map);
    }

    /**
     * 能否联合绑定
     */
    public void checkCanBindUnionVehicle() {
        if (viewRef.get() == null) return;
        vehicleModel.checkCanBindUnionVehicle(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean data) {
                viewRef.get().checkCanBindUnionVehicleResult(data);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        });
    }

    /**
     * 联合绑定车牌
     */
    public void bindUnionVehicle(String plate) {
        if (viewRef.get() == null) return;
        vehicleModel.bindUnionVehicle(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean data) {
                viewRef.get().bindUnionVehicleResult(data);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, plate);
    }
}
