/*
 * Sends the goods-screen network requests through the shared DriverRequests singleton, each paired
 * with a ResultCallback from the presenter. Every public method runs the same steps in the same
 * order. It cancels the call stored in its field, wraps the new callback in a fresh ApiCall,
 * passes that call to DriverRequests, then adds it to the inherited subscriptions collection. The
 * only state is the set of fields, one per request kind, so calls of different kinds can run side
 * by side.
 */
package cn.privabex.trwuliu.driver.business.goodlist;

import cn.privabex.trwuliu.driver.bean.DriverShareBean;
import cn.privabex.trwuliu.driver.bean.GoodsCalendarEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEntities;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.ProvinceCityBean;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * Wraps each goods-list request in an ApiCall held in its own field, so a new request of one kind
 * cancels the one still running of that kind; a new plan list also drops the page of the query
 * before it.
 */
public class GoodsListModel extends SubscriptionHelper {

    /**
     * Each field holds the last ApiCall started for its kind, so the next request of that kind can
     * unsubscribe it before the field is reused.
     */
    private ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> goodsPageCall;
    private ApiCall<List<GoodsEntity>, DaYi56ResultData<List<GoodsEntity>>> goodsListCall;
    private ApiCall<GoodsCalendarEntity, DaYi56ResultData<GoodsCalendarEntity>> calendarCall;
    private ApiCall<ArrayList<ProvinceCityBean>, DaYi56ResultData<ArrayList<ProvinceCityBean>>> provinceCall;
    private ApiCall<String, DaYi56ResultData<String>> shareCall;
    private ApiCall<Long, DaYi56ResultData<Long>> signContractCall;
    private ApiCall<ArrayList<cn.privabex.trwuliu.driver.bean.OilAdBean>,
            DaYi56ResultData<ArrayList<cn.privabex.trwuliu.driver.bean.OilAdBean>>> adCall;

    /**
     * The presenter goes to SubscriptionHelper, which supplies the subscriptions collection that
     * every method adds to.
     */
    public GoodsListModel(BasePresenter presenter) {
        super(presenter);
    }


    public void shareGoods(ResultCallback<String> callback, DriverShareBean shareBean) {
        // The old call is unsubscribed before the field is overwritten; once replaced, it could no
        // longer be reached from here.
        unsubscribe(shareCall);
        shareCall = new ApiCall<>(callback);
        DriverRequests.getInstance().shareDriver(shareCall, shareBean);
        subscriptions.add(shareCall);
    }

    public void loadProvinces(ResultCallback<ArrayList<ProvinceCityBean>> callback, String district) {
        unsubscribe(provinceCall);
        provinceCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getProvinceCities(provinceCall, district);
        subscriptions.add(provinceCall);
    }

    /**
     * The presenter sends every page through here, first or later, so a new page request cancels
     * any page still in flight.
     */
    public void loadGoodsPage(ResultCallback<GoodsEntities> callback, HashMap<String, Object> params) {
        unsubscribe(goodsPageCall);
        goodsPageCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getAllGoods(goodsPageCall, params);
        subscriptions.add(goodsPageCall);
    }

    public void loadGoodsList(ResultCallback<List<GoodsEntity>> callback, Double Longitude, Double latitude, long AgoDays,
                              Long dayStart, Long dayEnd) {
        unsubscribe(goodsListCall);
        // The plan list starts a new query, so a page of the previous query still on its way is
        // dropped too; it would otherwise set the total that stops this query's first page.
        unsubscribe(goodsPageCall);
        goodsListCall = new ApiCall<>(callback);
        // Only a positive day count is sent; zero or a negative value becomes null. For example,
        // the 0 the presenter passes arrives as null.
        Long l = AgoDays > 0 ? AgoDays : null;
        DriverRequests.getInstance().getGoodsList(goodsListCall, Longitude, latitude, l, dayStart, dayEnd);
        subscriptions.add(goodsListCall);
    }

    public void homeScrollAd(ResultCallback<ArrayList<cn.privabex.trwuliu.driver.bean.OilAdBean>> callback) {
        unsubscribe(adCall);
        adCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getOilAds(adCall);
        subscriptions.add(adCall);
    }

    /**
     * 签署运输合同
     */
    public void signTransContract(ResultCallback<Long> callback) {
        unsubscribe(signContractCall);
        signContractCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getLongValue(signContractCall);
        subscriptions.add(signContractCall);
    }

    /**
     * 更新货源日历
     */
    public void updateCalender(ResultCallback<GoodsCalendarEntity> callback) {
        unsubscribe(calendarCall);
        calendarCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getGoodsCalendar(calendarCall);
        subscriptions.add(calendarCall);
    }
}
