package uploadlist;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.body.ShortPoundDocBody;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;

import callback.ResultCallback;
import upload.UploadImagePresenter;

/**
 * 单据补传页：图片上传由父类处理，这里提交装车、卸车和短倒磅单
 */
public class UploadListPresenter<V extends UploadListView> extends UploadImagePresenter<V> {

    private UploadListModel uploadListModel;

    @Override
    protected void initModels() {
        super.initModels();
        uploadListModel = new UploadListModel(this);
    }

    public void modifyLoadWayBill(WayBillLoadEntity entity) {
        if (viewRef.get() == null) return;
        uploadListModel.modifyLoadWayBill(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean result) {
                viewRef.get().modifyLoadWayBillResult(result != null && result);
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
        }, entity);
    }

    public void modifyUnloadWayBill(WayBillUnLoadEntity entity) {
        if (viewRef.get() == null) return;
        uploadListModel.modifyUnloadWayBill(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean result) {
                viewRef.get().modifyUnloadWayBillResult(result != null && result);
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
        }, entity);
    }

    public void shortPoundDoc(ShortPoundDocBody body) {
        if (viewRef.get() == null) return;
        uploadListModel.shortPoundDoc(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean result) {
                viewRef.get().shortPoundDocResult(result != null && result);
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
        }, body);
    }
}
