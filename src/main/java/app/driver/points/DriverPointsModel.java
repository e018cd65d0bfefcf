/*
 * Starts the network requests for a driver's points and for a page of goods evaluations. Each
 * request kind has its own ApiCall field. Each method unsubscribes the previous call of that kind
 * and wraps the caller's callback in a new ApiCall. It then hands the call to the DriverRequests
 * singleton and registers it with the inherited requestManager.
 */
package app.driver.points;

import cn.privabex.trwuliu.driver.bean.DriverPointsEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.util.List;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class DriverPointsModel extends SubscriptionHelper {

    public DriverPointsModel(BasePresenter presenter) {
        super(presenter);
    }

    private ApiCall<DriverPointsEntity, DaYi56ResultData<DriverPointsEntity>> pointsRequest;

    /**
     * 获取商品评价列表
     */
    private ApiCall<List<GoodsEvaluationEntities>, DaYi56ResultData<List<GoodsEvaluationEntities>>> goodsEvaluationRequest;

    public void requestGoodsEvaluation(callback.ResultCallback<List<GoodsEvaluationEntities>> resultCallback, List<Integer> list, int pageId) {
        // Drops the earlier evaluation request held in this field before the field is overwritten,
        // so the old call is no longer reachable from here.
        unsubscribe(goodsEvaluationRequest);
        goodsEvaluationRequest = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getGoodsEvaluations(goodsEvaluationRequest, list, pageId);
        // The call is added to requestManager only after it has been dispatched, in the same order
        // as queryDriverPoints.
        requestManager.add(goodsEvaluationRequest);
    }

    public void queryDriverPoints(callback.ResultCallback<DriverPointsEntity> resultCallback) {
        unsubscribe(pointsRequest);
        pointsRequest = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getDriverPoints(pointsRequest);
        requestManager.add(pointsRequest);
    }

}
