/*
 * Links a DriverPointsView to a DriverPointsModel. Each load method first checks that a view is
 * attached, then starts a request. The request's callback shows a progress dialog on start and
 * passes the result to the view. The dialog closes on completion or on error, and an error also
 * shows a toast of its message. Login failures go down the same path as other errors. The model
 * field is null until initModels runs, so neither load method works before then.
 */
package app.driver.points;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DriverPointsEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntities;

import java.util.List;

import mvp.base.ErrorHandlingPresenter;

public class DriverPointsPresenter<V extends DriverPointsView> extends ErrorHandlingPresenter<V> {

    @Override
    protected void initModels() {
        model = new DriverPointsModel(this);
    }

    private DriverPointsModel model;

    /**
     * 加载司机积分
     */
    public void loadDriverPoints() {
        // Skips the request entirely when the weak view reference has been cleared.
        if (viewRef.get() == null) return;
        model.queryDriverPoints(new callback.ResultCallback<DriverPointsEntity>() {
            @Override
            public void onNext(DriverPointsEntity driverPointsEntity) {
                viewRef.get().queryDriverPoints(driverPointsEntity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // A null ErrorData still closes the dialog but shows no toast.
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData data) {
                // Login failures get no separate handling: the dialog is closed and the message
                // toasted, exactly as in onError.
                onError(data);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        });
    }


    /**
     * 加载用户评价信息
     */
    public void loadGoodsEvaluation(List<Integer> goodsIds) {
        if (viewRef.get() == null) return;
        // The goods ids pass through unchanged as the list argument, with a fixed 3 as the pageId
        // argument.
        model.requestGoodsEvaluation(new callback.ResultCallback<List<GoodsEvaluationEntities>>() {
            @Override
            public void onNext(List<GoodsEvaluationEntities> entities) {
                viewRef.get().updateGoodsEvaluation(entities);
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
                // Same delegation as in loadDriverPoints, so a login failure here only closes the
                // dialog and toasts.
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, goodsIds, 3);
    }
}
