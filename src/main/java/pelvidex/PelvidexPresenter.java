/*
 * Connects a PelvidexView to PelvidexModel on top of UploadImagePresenter. initModels lets the
 * superclass set up first and then creates model2, which each public method here uses. Each of the
 * four methods starts a request only when a view is attached. Its anonymous ResultCallback opens
 * the progress dialog in onStart, closes it in onCompleted or onError, toasts a non-null error
 * message and hands the payload to the PelvidexView method for that request. Login errors follow
 * the error path and then go to handleError with the view cast to Context.
 */
package pelvidex;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.PelvidexEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.body.CreatePelvidexRequest;
import cn.privabex.trwuliu.driver.body.ModifyPelvidexRequest;

import callback.ResultCallback;

import upload.UploadImagePresenter;

import java.util.List;

public class PelvidexPresenter<V extends PelvidexView> extends UploadImagePresenter<V> {
    private PelvidexModel model2;

    @Override
    protected void initModels() {
        super.initModels();
        model2 = new PelvidexModel(this);
    }

    /**
     * Sends a CreatePelvidexRequest and passes the returned Boolean to the view's createPelvidex
     * unchanged.
     */
    public void createPelvidex2(CreatePelvidexRequest createRequest) {
        if (viewRef.get() != null) {
            model2.createPelvidex(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean data) {
                    // The Boolean is forwarded as is, so deciding what a false result means is
                    // left to the view.
                    viewRef.get().createPelvidex(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData error) {
                    viewRef.get().closeProDialog();
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    // onError runs first to close the dialog and show the message, then
                    // handleError receives the same error; the cast needs the view to be a Context
                    // such as an Activity.
                    onError(loginError);
                    handleError((Context) viewRef.get(), loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, createRequest);
        }
    }

    /**
     * Follows the same flow as createPelvidex2, but for a ModifyPelvidexRequest, with the Boolean
     * result going to the view's modifyPelvidex.
     */
    public void modifyPelvidex2(ModifyPelvidexRequest modifyRequest) {
        if (viewRef.get() != null) {
            model2.modifyPelvidex(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean data) {
                    viewRef.get().modifyPelvidex(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData error) {
                    viewRef.get().closeProDialog();
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                    handleError((Context) viewRef.get(), loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, modifyRequest);
        }
    }

    /**
     * Fetches the vehicles available to the driver; unlike the create and modify submissions, a
     * repeat call goes through the model's unsubscribe step.
     */
    public void loadAvailableVehicles() {
        if (viewRef.get() != null) {
            model2.updateAvailableVehicle(new ResultCallback<List<VehicleEntity>>() {
                @Override
                public void onNext(List<VehicleEntity> data) {
                    // The list goes straight to updateAvailableVehicle, and an empty list is
                    // passed on like any other.
                    viewRef.get().updateAvailableVehicle(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData error) {
                    viewRef.get().closeProDialog();
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                    handleError((Context) viewRef.get(), loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * Reloads the pelvidex list, with the same single-observer handling in the model as
     * loadAvailableVehicles.
     */
    public void loadPelvidex() {
        if (viewRef.get() != null) {
            model2.updatePelvidex(new ResultCallback<List<PelvidexEntity>>() {
                @Override
                public void onNext(List<PelvidexEntity> data) {
                    // Hands the loaded list to updatePelvidex unchanged, so any filtering or
                    // sorting falls to the view.
                    viewRef.get().updatePelvidex(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData error) {
                    viewRef.get().closeProDialog();
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                    handleError((Context) viewRef.get(), loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

}
