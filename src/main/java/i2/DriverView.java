/*
 * Callbacks a driver-verification screen implements so the presenter can hand back each request's
 * result and image-upload error messages.
 */
package i2;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;

import mvp.base.BaseView;

public interface DriverView extends BaseView {
    void driverApplyReturn(Long result);

    void driverRejectSubmitResult(Object result);

    void uploadDriverResult(Long result, boolean flag);

    void uploadImageError(String message);

    void uploadImageResult(UploadImageEntity uploadImageEntity);

    void vehicleAuditReturn(Long result);
}
