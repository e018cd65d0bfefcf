/*
 * Loads the vehicle list through a vehicle interactor and maps each stage of the request onto the
 * view. The progress dialog is shown on start, the list is handed to the adapter on success, and
 * the dialog and refresh state are closed on completion or error.
 */
package app.vehicle3;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import java.util.ArrayList;

import app.driver.presenter.VehiclePresenter;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class VehicleListPresenter<V extends VehicleListView> extends ErrorHandlingPresenter<V> {
    private VehiclePresenter vehicleInteractor;

    @Override
    protected void initModels() {
        super.initModels();
        vehicleInteractor = new VehiclePresenter(this);
    }

    public void loadVehicles() {
        if (viewRef == null)
            return;

        vehicleInteractor.loadVehicles(new ResultCallback<ArrayList<VehicleEntity>>() {
            @Override
            public void onNext(ArrayList<VehicleEntity> list) {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                // A null list leaves the adapter untouched, while the dialog and refresh are still
                // closed.
                if (list != null) {
                    viewRef.get().setAdapter(list);
                }
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onLogin(ErrorData d) {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                // This calls the callback's own onError, which closes both again and shows the
                // message. Then handleError gets the view cast to a Context, so the view must be a
                // Context subclass or the cast throws.
                onError(d);
                handleError((Context) viewRef.get(), d);
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null)
                    viewRef.get().showToast(errorData.getMsg());
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }
        }, "v1.0");
    }
}
