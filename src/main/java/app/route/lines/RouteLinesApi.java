/*
 * Starts the driver line requests through DriverRequests, wrapping each ResultCallback in an
 * ApiCall and registering it in the inherited subscriptions. The two fetch methods pass the
 * previous call of the same kind to unsubscribe before replacing it. The two delete methods
 * replace their field without doing so.
 */
package app.route.lines;

import cn.privabex.trwuliu.driver.bean.ProvinceEntity;
import cn.privabex.trwuliu.driver.bean.SubLinesEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.util.List;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 线路api
 */
public class RouteLinesApi extends SubscriptionHelper {

    private ApiCall<List<SubLinesEntity>, DaYi56ResultData<List<SubLinesEntity>>> subLinesCall;
    private ApiCall<List<ProvinceEntity>, DaYi56ResultData<List<ProvinceEntity>>> provinceCall;

    public RouteLinesApi(BasePresenter presenter) {
        super(presenter);
    }


    private ApiCall<Boolean, DaYi56ResultData<Boolean>> deleteRouteCall;

    /**
     * 删除所有运营线路
     */
    public void deleteAllRoutesById(ResultCallback<Boolean> resultCallback, long ids) {
        // Each delete creates a fresh call; an earlier one still running stays in subscriptions.
        this.deleteRouteCall = new ApiCall(resultCallback);
        DriverRequests.getInstance().deleteAllLines(this.deleteRouteCall, ids);
        this.subscriptions.add(this.deleteRouteCall);
    }

    private ApiCall<Boolean, DaYi56ResultData<Boolean>> deleteTrLinesCall;

    /**
     * 删除运营线路子项
     */
    public void deleteTrLinesById(ResultCallback<Boolean> resultCallback, long ids) {
        this.deleteTrLinesCall = new ApiCall(resultCallback);
        // The sub-item delete goes through confirmById in DriverRequests.
        DriverRequests.getInstance().confirmById(this.deleteTrLinesCall, ids);
        this.subscriptions.add(this.deleteTrLinesCall);
    }

    public void updateSubAllLines(ResultCallback<List<ProvinceEntity>> callback) {
        // The previous province call is unsubscribed before the field is overwritten, so only the
        // newest one stays referenced here.
        this.unsubscribe(this.provinceCall);
        this.provinceCall = new ApiCall(callback);
        DriverRequests.getInstance().getProvinces(this.provinceCall);
        this.subscriptions.add(this.provinceCall);
    }

    public void updateSubTrLines(ResultCallback<List<SubLinesEntity>> callback) {
        // Same order as the province fetch: release the earlier sub-line call, then start and
        // register the new one.
        this.unsubscribe(this.subLinesCall);
        this.subLinesCall = new ApiCall(callback);
        DriverRequests.getInstance().getSubLines(this.subLinesCall);
        this.subscriptions.add(this.subLinesCall);
    }
}
