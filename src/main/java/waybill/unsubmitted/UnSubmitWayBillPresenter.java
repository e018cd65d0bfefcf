/*
 * Pages through unsubmitted waybills for the view, ten per request, and keeps the accumulated
 * list. Page 1 replaces the list and later pages append to it. After each non-null page the
 * hwzldwdm dictionary is loaded, and the list reaches the view only once that load completes or
 * fails. loadNextPage advances the page counter, reloadFirstPage resets it, and a failed later
 * page steps it back.
 */
package waybill.unsubmitted;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.UnSubmitWayBillBean;

import app.driver.presenter.DicPresenter;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 未提交运单列表
 */
public class UnSubmitWayBillPresenter<V extends UnSubmitWayBillView> extends ErrorHandlingPresenter<V> {
    private UnSubmitWayBillModel unSubmitModel;
    private DicPresenter dicLoader;
    /**
     * Null until the first non-null page arrives; getWaybillCount treats null as zero.
     */
    private ArrayList<UnSubmitWayBillBean> waybills;
    /**
     * Size of the latest page received, starting at 1 before any load; loadWayBills uses it as its
     * stop bound.
     */
    private int total = 1;
    private int pageIndex;

    /**
     * 加载字典数据
     *
     * @param code 字典编码
     */
    public void loadDic(String code) {
        if (viewRef.get() == null) return;
        // The dictionary contents are ignored here; this callback only decides when the list
        // reaches the view, and the list is delivered even when the load fails.
        ResultCallback<ArrayList<DicBean>> callback = new ResultCallback<ArrayList<DicBean>>() {
            @Override
            public void onNext(ArrayList<DicBean> dics) {
            }

            @Override
            public void onCompleted() {
                viewRef.get().setWayBillDataAdapter(waybills);
            }

            @Override
            public void onError(ErrorData error) {
                if (error != null) {
                    viewRef.get().showToast(error.getMsg());
                }
                viewRef.get().setWayBillDataAdapter(waybills);
            }

            @Override
            public void onLogin(ErrorData error) {
                onError(error);
                handleError((Context) viewRef.get(), error);
            }

            @Override
            public void onStart() {
            }
        };
        dicLoader.loadDics(callback, code);
    }

    /**
     * 获取已加载的运单数量
     *
     * @return 运单数量
     */
    public int getWaybillCount() {
        return waybills == null ? 0 : waybills.size();
    }

    /**
     * 加载指定页的未提交运单
     *
     * @param pageIndex       页码
     * @param fileType        档案类型
     * @param appFlag         客户端标志
     * @param readStatus      已读状态
     * @param orderType       订单类型
     * @param refuseReinstate 是否查询已拒绝复牌订单
     */
    public void loadWayBills(final int pageIndex, Integer fileType, boolean appFlag, final boolean readStatus,
                             int orderType, boolean refuseReinstate) {
        if (viewRef.get() == null) return;
        // Any page other than 1 is skipped once the loaded count reaches total, yet updateUi still
        // runs so the view can end its refresh state; page 1 always goes out, which lets
        // reloadFirstPage start over.
        if (pageIndex != 1 && getWaybillCount() >= total) {
            viewRef.get().updateUi();
            return;
        }
        unSubmitModel.loadWayBills(new ResultCallback<List<UnSubmitWayBillBean>>() {
            @Override
            public void onNext(List<UnSubmitWayBillBean> result) {
                if (result != null) {
                    total = result.size();
                    if (waybills == null) {
                        waybills = new ArrayList<>();
                    }
                    if (pageIndex == 1) {
                        waybills.clear();
                    }
                    waybills.addAll(result);
                    loadDic("hwzldwdm");
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().updateUi();
            }

            @Override
            public void onError(ErrorData error) {
                // Rolls the counter back so the next loadNextPage requests the same page: the
                // counter moved from 2 to 3, page 3 fails, it returns to 2, and the next call asks
                // for 3 again. The equality check leaves it alone if it has moved on since.
                if (pageIndex > 1 && UnSubmitWayBillPresenter.this.pageIndex == pageIndex) {
                    UnSubmitWayBillPresenter.this.pageIndex--;
                }
                viewRef.get().closeProDialog();
                if (error != null) {
                    viewRef.get().showToast(error.getMsg());
                }
                viewRef.get().updateUi();
            }

            @Override
            public void onLogin(ErrorData error) {
                onError(error);
                handleError((Context) viewRef.get(), error);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, pageIndex, 10, fileType, appFlag, readStatus, orderType, refuseReinstate);
    }

    /**
     * 根据当前页来加载下一页
     */
    public void loadNextPage(Integer fileType, boolean appFlag, boolean readStatus, int orderType,
                             boolean refuseReinstate) {
        // Pre-increments the field, so while the call is in flight the stored counter already
        // names the page being requested.
        loadWayBills(++pageIndex, fileType, appFlag, readStatus, orderType, refuseReinstate);
    }

    /**
     * 重新加载第一页
     */
    public void reloadFirstPage(Integer fileType, boolean appFlag, boolean readStatus, int orderType, boolean refuseReinstate) {
        pageIndex = 1;
        loadWayBills(pageIndex, fileType, appFlag, readStatus, orderType, refuseReinstate);
    }

    @Override
    protected void initModels() {
        super.initModels();
        unSubmitModel = new UnSubmitWayBillModel(this);
        dicLoader = new DicPresenter(this);
    }
}
