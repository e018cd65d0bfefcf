/*
 * Presenter for the feedback screen that submits a feedback form and uploads images, each through
 * its own requester built in initModels. Both actions return at once if no view is attached.
 * Otherwise they pass a ResultCallback that shows the progress dialog on start, closes it on
 * completion or error, shows the error message as a toast, and hands the result to a FeedbackView
 * method. Login errors are shown like other errors and then passed to the inherited handleError,
 * with the view as the Context.
 */
package app.feedback;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.dto.request.CommitFeedbackRequest;

import java.io.File;

import callback.ResultCallback;

import upload.UploadImagePresenter;
import upload.UploadRequester;

public class FeedbackPresenter<V extends FeedbackView> extends UploadImagePresenter<V> {

    private FeedbackRequester feedbackRequester;
    private UploadRequester uploadRequester;

    @Override
    protected void initModels() {
        // Base models are set up first; both requesters are then given this presenter.
        super.initModels();
        feedbackRequester = new FeedbackRequester(this);
        uploadRequester = new UploadRequester(this);
    }

    public void submitFeedback(CommitFeedbackRequest commitFeedbackRequest) {
        // With no attached view the method returns silently and nothing is sent.
        if (viewRef.get() == null) return;
        feedbackRequester.commitFeedback(new ResultCallback<Integer>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // The cast requires the view implementation to be a Context, such as an Activity.
                FeedbackPresenter.this.handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(Integer integer) {
                viewRef.get().commitFeedbackResult(integer);
            }
        }, commitFeedbackRequest);
    }

    /**
     * The file and isCloseUp go to UploadRequester.uploadImage, and the resulting
     * UploadImageEntity is passed to uploadImageResult.
     */
    public void uploadImage(File file, boolean isCloseUp) {
        if (viewRef.get() == null) return;
        uploadRequester.uploadImage(new ResultCallback<UploadImageEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                FeedbackPresenter.this.handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(UploadImageEntity uploadImageEntity) {
                viewRef.get().uploadImageResult(uploadImageEntity);
            }
        }, file, isCloseUp);
    }

}
