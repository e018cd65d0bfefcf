/*
 * Uploads one image file through UploadImageModel and passes progress, the returned entity or the
 * error message to the attached view.
 */
package app.driver.upload2;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;

import java.io.File;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;
import upload.UploadImageModel;

public class UploadImagePresenter<V extends UploadImageView> extends ErrorHandlingPresenter<V> {

    private UploadImageModel uploader;

    @Override
    protected void initModels() {
        super.initModels();
        uploader = new UploadImageModel(this);
    }

    /**
     * The file and the isCompress flag go to the uploader unchanged, and every callback event
     * reaches the view through viewRef.
     */
    public void uploadImage(File file, boolean isCompress) {
        // Nothing is sent when the view is already gone.
        if (viewRef.get() != null) {
            uploader.uploadImage(new ResultCallback<UploadImageEntity>() {
                @Override
                public void onNext(UploadImageEntity uploadImageResult) {
                    viewRef.get().uploadImageResult(uploadImageResult);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData error) {
                    viewRef.get().closeProDialog();
                    if (error != null)
                        viewRef.get().showToast(error.getMsg());
                    // Unlike the toast above, this line always reports the failure to the view.
                    viewRef.get().uploadImageError(error != null ? error.getMsg() : null);
                }

                @Override
                public void onLogin(ErrorData error) {
                    // Login errors first get the normal error handling, then go to handleError.
                    // handleError receives the view cast to Context, so the view must be a Context
                    // or the cast throws ClassCastException.
                    onError(error);
                    handleError((Context) viewRef.get(), error);
                }
            }, file, isCompress);
        }
    }
}
