/*
 * Starts driver-side API requests on behalf of a BasePresenter and tracks them in the
 * subscriptions inherited from SubscriptionHelper. Every public method follows the same steps. It
 * passes its previous ApiCall of that kind to unsubscribe, wraps the caller's ResultCallback in a
 * new ApiCall, hands that to the DriverRequests singleton with the request arguments, then adds it
 * to subscriptions. Each request kind keeps its own field, so a repeat call of one kind passes
 * only that kind's earlier call to unsubscribe. Results reach callers only through the
 * ResultCallback each method receives.
 */
package app.driver;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.GoodsDetailEntity;
import cn.privabex.trwuliu.driver.bean.GoodsShareBean;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.ShipperActionBean;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.BiddingRequest;

public class DriverRequestPresenter extends SubscriptionHelper {

    /**
     * Each field holds the latest ApiCall of its kind. It stays null until that kind is first
     * requested, so the first request passes null to unsubscribe.
     */
    private ApiCall<GoodsDetailEntity, DaYi56ResultData<GoodsDetailEntity>> goodsDetailCall;
    private ApiCall<FrameEntity, DaYi56ResultData<FrameEntity>> frameCall;
    private ApiCall<CompanyEntity, DaYi56ResultData<CompanyEntity>> companyCall;
    private ApiCall<Long, DaYi56ResultData<Long>> transContractCall;
    private ApiCall<ElnoNorEntity, DaYi56ResultData<ElnoNorEntity>> incomeCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> confirmCall;
    /**
     * bidCall and confirmCall share a result type but are separate fields, so a bid and a
     * confirmation each replace only their own earlier call.
     */
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> bidCall;

    private ApiCall<String, DaYi56ResultData<String>> shareCall;

    public DriverRequestPresenter(BasePresenter presenter) {
        super(presenter);
    }


    public void queryGoodsDetail(ResultCallback<GoodsDetailEntity> callback,
                                 Long loadId, Long unloadId, long goodsSn, Integer goodsStatus) {
        // unsubscribe has to run before the field is reassigned; otherwise the reference to the
        // earlier call is lost and it can no longer be unsubscribed. loadId, unloadId and
        // goodsStatus are boxed, may be null and are passed through unchanged.
        unsubscribe(goodsDetailCall);
        goodsDetailCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getGoodsDetail(goodsDetailCall, loadId, unloadId, goodsSn, goodsStatus);
        // The call is added only after the request has been handed to DriverRequests, so it is
        // tracked with the other calls the helper holds.
        subscriptions.add(goodsDetailCall);

    }

    private ApiCall<ShipperActionBean, DaYi56ResultData<ShipperActionBean>> shipperActionCall;

    public void queryShipperAction(ResultCallback<ShipperActionBean> callback, String actionKey) {
        unsubscribe(shipperActionCall);
        shipperActionCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getShipperAction(shipperActionCall, actionKey);
        subscriptions.add(shipperActionCall);
    }


    private ApiCall<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> deductInfoCall;

    /**
     * goodsSn and type go straight to getPlanDeductInfo; the result arrives at callback.
     */
    public void queryPlanDeductInfo(ResultCallback<PlanDeductInfoEntity> callback, long goodsSn, int type) {
        unsubscribe(deductInfoCall);
        deductInfoCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getPlanDeductInfo(deductInfoCall, goodsSn, type);
        subscriptions.add(deductInfoCall);
    }

    public void bidGoods(ResultCallback<Boolean> resultCallback, BiddingRequest biddingRequest) {
        unsubscribe(bidCall);
        bidCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().submitBidding(bidCall, biddingRequest);
        subscriptions.add(bidCall);
    }

    public void contractCompanyInfo(ResultCallback<CompanyEntity> resultCallback) {
        unsubscribe(companyCall);
        companyCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getCompany(companyCall);
        subscriptions.add(companyCall);
    }

    public void checkFrameSign(ResultCallback<FrameEntity> frameResultCallback) {
        unsubscribe(frameCall);
        frameCall = new ApiCall<>(frameResultCallback);
        DriverRequests.getInstance().getFrame(frameCall);
        subscriptions.add(frameCall);
    }

    public void checkElnoNor(ResultCallback<ElnoNorEntity> callback) {
        unsubscribe(incomeCall);
        incomeCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getElnoNor(incomeCall);
        subscriptions.add(incomeCall);

    }

    public void confirmGoodsGrab(ResultCallback<Boolean> confirmCallback, long confirmId) {
        unsubscribe(confirmCall);
        confirmCall = new ApiCall<>(confirmCallback);
        // confirmId is sent through DriverRequests.cancelBidding, and its Boolean result goes to
        // confirmCallback.
        DriverRequests.getInstance().cancelBidding(confirmCall, confirmId);
        subscriptions.add(confirmCall);
    }

    public void signTransContract(ResultCallback<Long> longResultCallback) {
        unsubscribe(transContractCall);
        transContractCall = new ApiCall<>(longResultCallback);
        // No arguments are sent, and the Long result from getLongValue goes to longResultCallback.
        DriverRequests.getInstance().getLongValue(transContractCall);
        subscriptions.add(transContractCall);
    }


    public void shareGoods(ResultCallback<String> resultCallback, GoodsShareBean goodsShareBean) {
        unsubscribe(shareCall);
        shareCall = new ApiCall<>(resultCallback);
        // goodsShareBean is passed as given, and the String result reaches resultCallback.
        DriverRequests.getInstance().shareGoods(shareCall, goodsShareBean);
        subscriptions.add(shareCall);
    }
}
