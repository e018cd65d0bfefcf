package carrier;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.CarrierTruckEntity;

import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 我的挂车：列表和解绑
 */
public class CarrierTruckPresenter<V extends CarrierTruckView> extends ErrorHandlingPresenter<V> {

    private CarrierTruckModel carrierTruckModel;

    @Override
    protected void initModels() {
        super.initModels();
        carrierTruckModel = new CarrierTruckModel(this);
    }

    public void loadCarrierTruck() {
        if (viewRef.get() == null) return;
        carrierTruckModel.loadCarrierTrucks(new ResultCallback<List<CarrierTruckEntity>>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(List<CarrierTruckEntity> datas) {
                viewRef.get().refreshCarrierTruck(datas);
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
        });
    }

    public void unbindCarrierTruck(long id) {
        if (viewRef.get() == null) return;
        carrierTruckModel.unbindCarrierTruck(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean ok) {
                viewRef.get().unbindingCarrierTruck(ok);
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
        }, id);
    }
}
