/*
 * Drives the driver supply screen by turning view actions into DriverSupplyModel requests and
 * routing each result back to a DriverSupplyView. Each request method does nothing when the view
 * reference is empty. Otherwise its callback shows the progress dialog on start and hands the
 * result to the matching view method. It closes the dialog on completion or error, and shows the
 * error message in a toast when an error object is present. The model exists only after initModels
 * has run, so the request methods rely on that having happened first.
 */
package app.driver.supply;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DriverSupplyDetailBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.DriverSupplyRequest;

import java.io.File;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class DriverSupplyPresenter<V extends DriverSupplyView> extends ErrorHandlingPresenter<V> {

    private DriverSupplyModel model;

    public void loadDriverSupplyDetail() {
        if (viewRef.get() == null) return;
        model.getDriverSupplyDetail(new ResultCallback<DriverSupplyDetailBean>() {
            @Override
            public void onNext(DriverSupplyDetailBean result) {
                viewRef.get().getDriverSupplyDetailResult(result);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData error) {
                viewRef.get().closeProDialog();
                if (null != error)
                    viewRef.get().showToast(error.getMsg());
            }

            // A login error first takes the ordinary error path, closing the dialog and showing
            // the toast, then goes to the inherited handleError; the cast to Context only succeeds
            // when the view implementation is itself a Context.
            @Override
            public void onLogin(ErrorData error) {
                onError(error);
                handleError((Context) viewRef.get(), error);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        });
    }

    /**
     * The request body is passed to the model unchanged, and the view receives the response as a
     * plain string.
     */
    public void applyDriverSupply(DriverSupplyRequest body) {
        if (viewRef.get() == null) return;
        model.applyDriverSupply(new ResultCallback<String>() {
            @Override
            public void onNext(String result) {
                viewRef.get().applyDriverSupplyResult(result);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData error) {
                viewRef.get().closeProDialog();
                if (null != error)
                    viewRef.get().showToast(error.getMsg());
            }

            @Override
            public void onLogin(ErrorData error) {
                onError(error);
                handleError((Context) viewRef.get(), error);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, body);
    }

    /**
     * isFront travels with the file to the model and on to DriverRequests unchanged.
     */
    public void uploadImage(File file, boolean isFront) {
        if (viewRef.get() == null) return;
        model.uploadImage(new ResultCallback<UploadImageEntity>() {
            @Override
            public void onNext(UploadImageEntity result) {
                viewRef.get().uploadImageResult(result);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData error) {
                viewRef.get().closeProDialog();
                if (null != error)
                    viewRef.get().showToast(error.getMsg());
                // Runs even when error is null, passing a null message then; the view gets the
                // message in addition to the toast.
                viewRef.get().uploadImageError(null != error ? error.getMsg() : null);
            }

            @Override
            public void onLogin(ErrorData error) {
                onError(error);
                handleError((Context) viewRef.get(), error);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, file, isFront);
    }

    /**
     * The model is created here rather than in a field initializer, so until this runs model is
     * null and any request method would fail on it.
     */
    @Override
    protected void initModels() {
        super.initModels();
        model = new DriverSupplyModel(this);
    }

}
