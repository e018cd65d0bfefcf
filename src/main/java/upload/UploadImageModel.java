package upload;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.io.File;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * Each request slot keeps one live call; starting a new upload cancels the previous one before its
 * replacement is registered.
 */
public class UploadImageModel extends SubscriptionHelper {

    private ApiCall<UploadImageEntity, DaYi56ResultData<UploadImageEntity>> uploadCall;

    public UploadImageModel(BasePresenter presenter) {
        super(presenter);
    }

    public void uploadImage(ResultCallback<UploadImageEntity> resultCallback,File file,boolean commodity){
        // Cancel first so a stale response cannot reach the callback after a newer upload starts.
        unsubscribe(uploadCall);
        uploadCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().uploadImage(uploadCall,file,commodity);
        // Registered with the presenter's subscriptions so it is cleared together with the others.
        subscriptions.add(uploadCall);
    }

}
