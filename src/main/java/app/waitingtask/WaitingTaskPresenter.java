/*
 * Requests the waiting task through WaitingTaskModel and passes the result straight to the view.
 * Nothing is cached between calls. The progress dialog opens on start and closes on completion or
 * error, and an error with a message is shown as a toast.
 */
package app.waitingtask;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.WaitingTaskResult;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class WaitingTaskPresenter<V extends WaitingTaskView> extends ErrorHandlingPresenter<V> {

    private WaitingTaskModel waitingTaskModel;

    @Override
    protected void initModels() {
        super.initModels();
        waitingTaskModel = new WaitingTaskModel(this);
    }

    public void fetchWaitingTask() {
        // A released view means no request is sent. The model is created in initModels, which must
        // therefore run first.
        if (viewRef.get() == null) return;
        ResultCallback<WaitingTaskResult> resultCallback = new ResultCallback<WaitingTaskResult>() {
            @Override
            public void onNext(WaitingTaskResult data) {
                viewRef.get().updateWaitingTask(data);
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
                // Login errors take the same path as ordinary errors.
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        };
        waitingTaskModel.updateWaitingTask(resultCallback);
    }
}
