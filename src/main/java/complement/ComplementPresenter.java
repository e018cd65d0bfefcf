/*
 * Presenter of the supplementary-record screen that turns view requests into model calls and sends
 * each callback result back to the view. It creates its two models in initModels and uses the
 * inherited localModel for dictionary lookups. Every callback reads the view again through viewRef
 * when it fires, and each public method returns early if the view is already gone. Commit, detail
 * and upload show a progress dialog on start and close it on completion or error. Dictionary
 * loading shows no dialog and passes the caller's requestId back with the result.
 */
package complement;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.NorvaVikDetailEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.NorvaVikRequest;

import java.io.File;
import java.util.ArrayList;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

import upload.UploadImageModel;

public class ComplementPresenter<V extends ComplementView> extends ErrorHandlingPresenter<V> {

    private ComplementModel complementModel;

    private UploadImageModel uploadModel;

    /**
     * Both models receive this presenter at construction, so their calls are bound to it.
     */
    @Override
    protected void initModels() {
        super.initModels();
        complementModel = new ComplementModel(this);
        uploadModel = new UploadImageModel(this);
    }

    /**
     * 提交补录
     */
    public void commitComplement2(NorvaVikRequest vehicleRequest) {
        // Nothing is sent when the view is already detached at call time.
        if (viewRef.get() == null) {
            return;
        }
        complementModel.commitComplement(new ResultCallback<String>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(String data) {
                viewRef.get().commitComplement(data);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                // The dialog is closed before any toast, so an error never leaves it open; a null
                // errorData only closes it.
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // Here a login error takes the same path as any other error, without the
                // handleError step that the dictionary and upload callbacks add.
                onError(errorData);
            }
        }, vehicleRequest);
    }

    /**
     * 配置表
     */
    public void loadDicList(String code, final long requestId) {
        if (viewRef.get() == null) {
            return;
        }
        // requestId is captured and handed to both commonDicListResult and commonDicListError, so
        // the view can match a reply to the lookup that started it when several are pending.
        ResultCallback<ArrayList<DicBean>> callback = new ResultCallback<ArrayList<DicBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(ArrayList<DicBean> data) {
                viewRef.get().commonDicListResult(data, requestId);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ErrorData errorData) {
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                // The failure notice is sent even when errorData is null, so the view always hears
                // back for this requestId.
                viewRef.get().commonDicListError(requestId);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // After the regular error path, handleError receives the view cast to Context,
                // which requires the view implementation to be a Context.
                handleError((Context) viewRef.get(), errorData);
            }
        };
        // localModel is not declared in this class and is inherited from ErrorHandlingPresenter or
        // its parents.
        localModel.loadDics(callback, code);
    }

    /**
     * 补录订单详情
     */
    public void loadDetail(long orderId) {
        if (viewRef.get() == null) {
            return;
        }
        complementModel.loadDetail(new ResultCallback<NorvaVikDetailEntity>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(NorvaVikDetailEntity data) {
                viewRef.get().updateNorvaVikDetail(data);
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
        }, orderId);
    }

    /**
     * 上传图片
     */
    public void uploadImage(File imageFile, boolean compress) {
        if (viewRef.get() == null) {
            return;
        }
        uploadModel.uploadImage(new ResultCallback<UploadImageEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(UploadImageEntity data) {
                viewRef.get().uploadImageResult(data);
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
                // uploadImageError runs on every error, after the toast, and receives null when no
                // errorData arrived.
                viewRef.get().uploadImageError(errorData != null ? errorData.getMsg() : null);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, imageFile, compress);
    }
}
