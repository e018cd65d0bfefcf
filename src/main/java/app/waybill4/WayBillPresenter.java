/*
 * Pages through waybills with the same scheme as the AlteVex list. refreshWayBills starts again at
 * page 1, loadNextPage asks for the following page, and every response is merged into wayBills
 * before the whole list goes to the view. pageNum, total and wayBills are shared by both entry
 * points and by the callback. Both builders send the same fixed status and empty
 * poundDocCheckStatus filters, so only the page index changes between requests.
 */
package app.waybill4;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.WayBillEntities;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mvp.base.ErrorHandlingPresenter;

public class WayBillPresenter<V extends WayBillView> extends ErrorHandlingPresenter<V> {

    private WayBillModel wayBillModel;

    private final int pageSize = 10;
    private int pageNum;

    private int total = 0;
    private final List<WayBillEntity> wayBills = new ArrayList<>();

    @Override
    protected void initModels() {
        super.initModels();
        this.wayBillModel = new WayBillModel(this);
    }

    /**
     * Receives an already built parameter map. The map's pageIndex is fixed when it is built, so
     * pageNum must be updated before this call.
     */
    private void loadWayBills(HashMap<String, Object> params) {
        if (viewRef.get() == null) return;
        // Every item is already loaded; only mark the footer as finished
        if (total != 0 && wayBills != null && wayBills.size() >= total) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        ResultCallback<WayBillEntities> resultCallback = new ResultCallback<WayBillEntities>() {

            @Override
            public void onNext(WayBillEntities entities) {
                if (entities != null) {
                    if (pageNum == 1) {
                        wayBills.clear();
                    }
                    total = entities.getTotal();
                    wayBills.addAll(entities.getList());
                    viewRef.get().updateWayBillDataResult(wayBills);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                // Rolls the page back so a retry requests the failed page again; page 1 stays at
                // 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // Runs the inherited error handling after the normal error path. The cast requires
                // the view to be a Context, otherwise a ClassCastException is thrown.
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        };
        wayBillModel.queryWayBills(resultCallback, params);
    }

    public void loadNextPage() {
        // From the int default of 0, a first call without a refresh requests page 1.
        pageNum++;
        HashMap<String, Object> params = new HashMap<>();
        params.put("poundDocCheckStatus", "");
        params.put("status", 317);
        params.put("pageIndex", pageNum);
        params.put("pageSize", pageSize);
        loadWayBills(params);
    }

    public void refreshWayBills() {
        pageNum = 1;
        // Clearing total makes sure the end-of-list check can't block the first page.
        total = 0;
        HashMap<String, Object> params = new HashMap<>();
        params.put("poundDocCheckStatus", "");
        params.put("status", 317);
        params.put("pageIndex", pageNum);
        params.put("pageSize", pageSize);
        loadWayBills(params);
    }
}
