/*
 * Issues the paged goods and waybill list requests for GoodsWaybillPresenter. Each method hands
 * its previous call of the same kind to the inherited unsubscribe and wraps the new ResultCallback
 * in an ApiCall. It then sends the call through the DriverRequests singleton and adds it to
 * subscriptions, so each field tracks one request per list kind at a time.
 */
package app.waybill;

import cn.privabex.trwuliu.driver.bean.GoodsEntities;
import cn.privabex.trwuliu.driver.bean.WayBillEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class GoodsWaybillModel extends SubscriptionHelper {

    private ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> goodsListObserver;
    private ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> goodsSearchObserver;
    private ApiCall<WayBillEntities, DaYi56ResultData<WayBillEntities>> waybillObserver;


    public GoodsWaybillModel(BasePresenter basePresenter) {
        super(basePresenter);
    }
    public void getGoodsList(ResultCallback<GoodsEntities> resultObserver, String cityCode, int pageNum, int pageSize) {
        // On the first call the field is still null, so unsubscribe receives null.
        unsubscribe(goodsListObserver);
        goodsListObserver = new ApiCall<>(resultObserver);
        DriverRequests.getInstance().getGoodsPage(goodsListObserver, cityCode, pageNum, pageSize);
        subscriptions.add(goodsListObserver);
    }

    /**
     * Same flow as getGoodsList, but it goes through getAllGoodsPage and keeps its own field, so a
     * search and a plain list request do not replace each other.
     */
    public void getGoodsSearch(ResultCallback<GoodsEntities> resultObserver, String cityCode, int pageNum, int pageSize) {
        unsubscribe(goodsSearchObserver);
        goodsSearchObserver = new ApiCall<>(resultObserver);
        DriverRequests.getInstance().getAllGoodsPage(goodsSearchObserver, cityCode, pageNum, pageSize);
        subscriptions.add(goodsSearchObserver);
    }

    public void getWaybillList(ResultCallback<WayBillEntities> resultObserver, String status, String beginCity, int pageNum, int pageSize) {
        unsubscribe(waybillObserver);
        waybillObserver = new ApiCall<>(resultObserver);
        DriverRequests.getInstance().getWayBillsByPage(waybillObserver, status, beginCity, pageNum, pageSize);
        subscriptions.add(waybillObserver);
    }
}
