/*
 * Issues the waybill screen's network requests. Each method wraps the caller's ResultCallback in a
 * new ApiCall, passes it to the matching DriverRequests method, and adds it to the inherited
 * subscriptions list. One field per request kind keeps the latest ApiCall. Only
 * checkCanBindUnionVehicle and queryVehicles unsubscribe the previous call before replacing it.
 * The other five methods just overwrite their field, so earlier calls stay in subscriptions.
 */
package app.waybill3;

import cn.privabex.trwuliu.driver.bean.ApplyOrderBean;
import cn.privabex.trwuliu.driver.bean.ApplyOrderCashDepositEntity;
import cn.privabex.trwuliu.driver.bean.ApplyOrderPost;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.body.RecommendGoodsFeedbackRequest;
import cn.privabex.trwuliu.driver.body.TakeWBBody;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import java.util.List;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class WayBillModel extends SubscriptionHelper {
    /**
     * Four calls share the shape DaYi56ResultData<Boolean>, but each keeps its own field, so a
     * take, check, bind or feedback request never replaces one of another kind.
     */
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> takeOrderCall;
    private ApiCall<List<VehicleEntity>, DaYi56ResultData<List<VehicleEntity>>> vehiclesCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> checkUnionCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> bindUnionCall;
    private ApiCall<ApplyOrderBean, DaYi56ResultData<ApplyOrderBean>> applyOrderCall;
    private ApiCall<ApplyOrderCashDepositEntity, DaYi56ResultData<ApplyOrderCashDepositEntity>> applyCashDepositCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> feedbackCall;

    public WayBillModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * applyOrder and applyCashDeposit take the same ApplyOrderPost, but they send it to different
     * DriverRequests methods and yield different result types.
     */
    public void applyOrder(ResultCallback<ApplyOrderBean> resultCallback, ApplyOrderPost params) {
        applyOrderCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().applyOrder(applyOrderCall, params);
        subscriptions.add(applyOrderCall);
    }

    public void applyCashDeposit(ResultCallback<ApplyOrderCashDepositEntity> resultCallback, ApplyOrderPost params) {
        applyCashDepositCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().applyOrderCashDeposit(applyCashDepositCall, params);
        subscriptions.add(applyCashDepositCall);
    }
    /**
     * No parameters are sent; fetchFlagV1 answers with a Boolean flag. The previous check call is
     * passed to unsubscribe before the field is replaced.
     */
    public void checkCanBindUnionVehicle(ResultCallback<Boolean> resultCallback) {
        unsubscribe(checkUnionCall);
        checkUnionCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().fetchFlagV1(checkUnionCall);
        subscriptions.add(checkUnionCall);
    }

    public void bindUnionVehicle(ResultCallback<Boolean> resultCallback, String linkVehicleCode) {
        bindUnionCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().bindFleetCar(bindUnionCall, linkVehicleCode);
        subscriptions.add(bindUnionCall);
    }

    public void submitRecommendFeedback(ResultCallback<Boolean> resultCallback, RecommendGoodsFeedbackRequest params) {
        feedbackCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().feedbackRecommendGoods(feedbackCall, params);
        subscriptions.add(feedbackCall);
    }

    public void takeOrder(ResultCallback<Boolean> resultCallback, TakeWBBody params) {
        takeOrderCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().takeWaybill(takeOrderCall, params);
        subscriptions.add(takeOrderCall);
    }

    /**
     * isLoad is forwarded unchanged to getVehicles. The previous vehicle call is passed to
     * unsubscribe before a new one is created.
     */
    public void queryVehicles(ResultCallback<List<VehicleEntity>> resultCallback, boolean isLoad) {
        unsubscribe(vehiclesCall);
        vehiclesCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getVehicles(vehiclesCall, isLoad);
        subscriptions.add(vehiclesCall);
    }
}
