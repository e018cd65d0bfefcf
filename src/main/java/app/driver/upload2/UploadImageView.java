/*
 * Receives the upload result entity, or the error message, which may be null.
 */
package app.driver.upload2;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;

import mvp.base.BaseView;

public interface UploadImageView extends BaseView {
    void uploadImageResult(UploadImageEntity uploadImageResult);
    void uploadImageError(String result);
}
