package correlation;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.WayBillEntities;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.waybill4.WayBillModel;
import mvp.base.ErrorHandlingPresenter;

/**
 * 关联运单：筛选条件由页面传入，这里只加分页参数
 */
public class CorrelationWayBillPresenter<V extends CorrelationWayBillView> extends ErrorHandlingPresenter<V> {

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

    private void loadWayBills(HashMap<String, Object> params) {
        if (viewRef.get() == null) return;
        // 已全部加载，只更新底部状态
        if (total != 0 && wayBills.size() >= total) {
            viewRef.get().closeRefresh();
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        wayBillModel.queryWayBills(new ResultCallback<WayBillEntities>() {

            @Override
            public void onNext(WayBillEntities entities) {
                if (entities != null) {
                    if (pageNum == 1) {
                        wayBills.clear();
                    }
                    total = entities.getTotal();
                    if (entities.getList() != null) wayBills.addAll(entities.getList());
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
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, params);
    }

    public void loadNextPage(HashMap<String, Object> params) {
        pageNum++;
        params.put("pageIndex", pageNum);
        params.put("pageSize", pageSize);
        loadWayBills(params);
    }

    public void refreshWayBills(HashMap<String, Object> params) {
        pageNum = 1;
        total = 0;
        params.put("pageIndex", pageNum);
        params.put("pageSize", pageSize);
        loadWayBills(params);
    }
}
