/*
 * Loads the vehicles to be supplemented through NorvaVikModel and forwards the progress dialog,
 * refresh state, result list and error messages to the attached view. The model is created in
 * initModels, which must run before loadNorvaVik.
 */
package app.norvavik;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.NorvaVikEntity;

import java.util.List;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class NorvaVikPresenter<V extends NorvaVikView> extends ErrorHandlingPresenter<V> {
    private NorvaVikModel model;

    @Override
    protected void initModels() {
        super.initModels();
        model = new NorvaVikModel(this);
    }


    /**
     * 请求待补传车辆信息
     */
    public void loadNorvaVik() {
        // Each callback reads viewRef again and checks for null, because the view can be gone by
        // the time the response arrives. The check here only covers the moment the request starts.
        if (viewRef.get() != null) {
            model.updateNorvaVik(new ResultCallback<List<NorvaVikEntity>>() {
                @Override
                public void onStart() {
                    V view = viewRef.get();
                    if (view != null) {
                        view.showProDialog();
                    }
                }

                @Override
                public void onNext(List<NorvaVikEntity> vehicleEntities) {
                    V view = viewRef.get();
                    if (view != null) {
                        // The received list is passed on as given, including a null or empty list.
                        view.updateNorvaVik(vehicleEntities);
                    }
                }

                @Override
                public void onCompleted() {
                    V view = viewRef.get();
                    if (view != null) {
                        view.closeProDialog();
                        view.closeRefresh();
                    }
                }

                @Override
                public void onError(ErrorData errorData) {
                    V view = viewRef.get();
                    if (view == null) {
                        return;
                    }
                    view.closeProDialog();
                    view.closeRefresh();
                    if (errorData != null) {
                        view.showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // A login error is handled exactly like any other error. No separate handler
                    // runs for it.
                    onError(errorData);
                }
            });
        }
    }
}
