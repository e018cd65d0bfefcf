package upload;

import java.io.File;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 上传图片
 */
public class UploadRequester extends SubscriptionHelper {

    private ApiCall<UploadImageEntity, DaYi56ResultData<UploadImageEntity>> uploadCall;

    public UploadRequester(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 上传一张图片，isCloseUp 为是否加水印
     */
    public void uploadImage(ResultCallback<UploadImageEntity> callback, File file, boolean isCloseUp) {
        // 上一张还没传完时取消它
        unsubscribe(uploadCall);
        uploadCall = new ApiCall<>(callback);
        DriverRequests.getInstance().uploadImage(uploadCall, file, isCloseUp);
        subscriptions.add(uploadCall);
    }
}
