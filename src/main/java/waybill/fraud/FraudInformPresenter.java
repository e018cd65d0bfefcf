/*
 * Connects the fraud-notice screen to FraudInformModel. Each public method checks that the view is
 * still referenced, then starts one model request with a callback that drives the view. Every
 * callback shows a progress dialog on start and closes it on completion or error. It shows the
 * error message as a toast when an error object is given, and forwards results to the matching
 * view method. Login errors take the same error path and are then passed to the inherited
 * handleError with the view cast to Context.
 */
package waybill.fraud;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

/**
 * 反欺诈信息提示
 */
public class FraudInformPresenter<V extends FraudInformView> extends ErrorHandlingPresenter<V> {
    /**
     * Created in initModels, and every request method dereferences it, so those methods rely on
     * initModels having run first.
     */
    private FraudInformModel fraudModel;

    @Override
    protected void initModels() {
        super.initModels();
        fraudModel = new FraudInformModel(this);
    }

    /**
     * 检测反欺诈信息的条数
     */
    public void checkFraudInformNum2() {
        // When the view reference is empty no request is started, so no dialog appears and no
        // callback runs.
        if (viewRef.get() == null) return;
        fraudModel.checkFraudInformNum(new ResultCallback<Integer>() {
            @Override
            public void onNext(Integer result) {
                viewRef.get().checkFraudInformNum(result);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData error) {
                viewRef.get().closeProDialog();
                if (error != null) {
                    viewRef.get().showToast(error.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData error) {
                // Reuses onError to close the dialog and show the message, then calls handleError;
                // the cast requires the view implementation to be a Context.
                onError(error);
                handleError((Context) viewRef.get(), error);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        });
    }

    /**
     * 获取运单详情
     *
     * @param orderNoUid 运单id
     */
    public void loadOrderDetail(long orderNoUid) {
        if (viewRef.get() == null) return;
        fraudModel.loadOrderDetail(new ResultCallback<WayBillDetailEntity>() {

            @Override
            public void onNext(WayBillDetailEntity entity) {
                viewRef.get().getOrderDetailResult(entity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData error) {
                viewRef.get().closeProDialog();
                if (error != null) {
                    viewRef.get().showToast(error.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData error) {
                // Same login handling as the count check: dialog and toast through onError first,
                // then handleError.
                onError(error);
                handleError((Context) viewRef.get(), error);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, orderNoUid);
    }

    /**
     * 更新已读数量
     */
    public void updateFraudInformNum2(final boolean flag) {
        // flag is not sent to the server; the callback captures it and passes it unchanged to the
        // view as isNoticeList next to the server's result.
        if (viewRef.get() == null) return;
        fraudModel.updateFraudInformNum(new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                viewRef.get().updateFraudInformNum(result, flag);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData error) {
                viewRef.get().closeProDialog();
                if (error != null) {
                    viewRef.get().showToast(error.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData error) {
                onError(error);
                handleError((Context) viewRef.get(), error);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        });
    }
}
