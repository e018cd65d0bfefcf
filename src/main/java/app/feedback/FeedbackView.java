/*
 * Screen callbacks for feedback results: the Integer from a submission and the entity from an
 * image upload, on top of UploadImageView.
 */
package app.feedback;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;

import upload.UploadImageView;

public interface FeedbackView extends UploadImageView {

    void commitFeedbackResult(Integer type);

    void uploadImageResult(UploadImageEntity uploadImageBean);

}
