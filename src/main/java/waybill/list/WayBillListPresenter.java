/*
 * Presenter that loads waybills page by page through WayBillRequest and collects them in one list
 * that it pushes to the view. reload starts again at page 1 and forgets the known total, while
 * loadNextPage moves to the following page; both send status, check status, page index and a fixed
 * page size of 10. Once a response has given a total and the list has reached it, no further
 * request is sent and the footer is set to loaded. The request callback replaces the list on page
 * 1, steps the page back on errors after page 1, and drives the progress dialog and refresh
 * indicator.
 */
package waybill.list;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.WayBillEntities;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.driver.waybill.WayBillRequest;
import mvp.base.ErrorHandlingPresenter;
import callback.ResultCallback;

public class WayBillListPresenter<V extends WayBillListView> extends ErrorHandlingPresenter<V> {
    private WayBillRequest model;
    private final List<WayBillEntity> wayBills;
    private final int pageSize = 10;
    /**
     * Page most recently requested; it starts at 0, so a loadNextPage before any reload asks for
     * page 1.
     */
    private int pageIndex;
    /**
     * Total reported by the last response; 0 means unknown and turns off the end-of-list check.
     */
    private int total = 0;

    public WayBillListPresenter() {
        wayBills = new ArrayList<>();
    }

    @Override
    protected void initModels() {
        super.initModels();
        model = new WayBillRequest(this);
    }

    /**
     * 预备加载下一页数据
     */
    public void loadNextPage(String status, String poundDocCheckStatus) {
        pageIndex++;
        HashMap<String, Object> map = new HashMap<>();
        map.put("poundDocCheckStatus", poundDocCheckStatus);
        map.put("status", status);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        requestWayBills(map);
    }

    /**
     * 重新加载
     */
    public void reload(String status, String poundDocCheckStatus) {
        pageIndex = 1;
        // Clearing total lets this request through even when the old list had already reached the
        // old total.
        total = 0;
        HashMap<String, Object> map = new HashMap<>();
        map.put("poundDocCheckStatus", poundDocCheckStatus);
        map.put("status", status);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        requestWayBills(map);
    }

    /**
     * 请求订单数据
     */
    private void requestWayBills(final HashMap<String, Object> map) {
        if (viewRef.get() == null) {
            return;
        }
        // Example: with total 25, pages 1 to 3 hold 25 items, so a fourth loadNextPage stops here
        // and sends no request.
        if (total != 0 && (wayBills != null && wayBills.size() >= total)) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        model.queryWaybillList(new ResultCallback<WayBillEntities>() {
            @Override
            public void onNext(WayBillEntities result) {
                if (result != null) {
                    // Any page-1 response replaces the old items instead of appending to them.
                    if (pageIndex == 1) {
                        wayBills.clear();
                    }
                    total = result.getTotal();
                    wayBills.addAll(result.getList());
                    viewRef.get().updateWayBillResult(wayBills);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                // Undoes the increment from loadNextPage so that the next call asks for the same
                // page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // Runs the normal error handling first, then passes the view, cast to Context, to
                // the base presenter's handler.
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, map);
    }
}
