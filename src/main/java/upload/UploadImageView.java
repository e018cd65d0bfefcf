/*
 * Callbacks for an image upload: the upload result on success, or the error message, possibly
 * null, on failure.
 */
package upload;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;

import mvp.base.BaseView;

public interface UploadImageView extends BaseView {
    void uploadImageSuccess(UploadImageEntity uploadResult);
    void uploadImageFailed(String info);
}
