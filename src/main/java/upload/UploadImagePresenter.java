/*
 * Uploads one image for an UploadImageView with a progress dialog, reporting success through
 * uploadImageSuccess and any error through a toast plus uploadImageFailed. The model field is
 * protected, so subclasses can start the model's other requests. initModels must run before
 * uploadImage, since model is assigned only there.
 */
package upload;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;

import java.io.File;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class UploadImagePresenter<V extends UploadImageView> extends ErrorHandlingPresenter<V> {


    protected UploadImageModel model;


    public void uploadImage(File file,boolean commodity){
        if(viewRef.get() == null)
            return;
        model.uploadImage(new ResultCallback<UploadImageEntity>() {
            @Override
            public void onNext(UploadImageEntity uploadImageEntity) {
                viewRef.get().uploadImageSuccess(uploadImageEntity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if(null != errorData){
                    viewRef.get().showToast(errorData.getMsg());
                }
                // The failure callback gets the message, or null when errorData is null.
                viewRef.get().uploadImageFailed(errorData != null ? errorData.getMsg() : null);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // After the usual error handling, login errors also go to handleError; the cast
                // requires the view object to be a Context.
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        },file,commodity);
    }

    @Override
    protected void initModels() {
        super.initModels();
        model = new UploadImageModel(this);
    }
}
