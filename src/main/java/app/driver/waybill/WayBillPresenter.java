package app.driver.waybill;

import android.content.Context;

import androidx.fragment.app.Fragment;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.bean.OrderCreditData;
import cn.privabex.trwuliu.driver.bean.WayBillEntities;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.NetworkUtil2;
import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 运单列表：分页加载运单，并查询未交磅单数、工行授信和借款订单
 */
public class WayBillPresenter<V extends WayBillView> extends ErrorHandlingPresenter<V> {
    private WayBillRequest model;
    private final List<WayBillEntity> wayBills;
    private final int pageSize = 10;
    private int pageIndex;
    private int total = 0;

    public WayBillPresenter() {
        wayBills = new ArrayList<>();
    }

    @Override
    protected void initModels() {
        super.initModels();
        model = new WayBillRequest(this);
    }

    //下拉刷新，从第一页加载
    public void loadWaybills(String status, String poundDocCheckStatus) {
        pageIndex = 1;
        total = 0;
        requestWayBills(status, poundDocCheckStatus);
    }

    //加载下一页
    public void loadMoreWaybills(String status, String poundDocCheckStatus) {
        pageIndex++;
        requestWayBills(status, poundDocCheckStatus);
    }

    private void requestWayBills(String status, String poundDocCheckStatus) {
        if (viewRef.get() == null) {
            return;
        }
        // 已加载完全部数据
        if (total != 0 && wayBills.size() >= total) {
            viewRef.get().closeRefresh();
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("poundDocCheckStatus", poundDocCheckStatus);
        map.put("status", status);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        model.queryWaybillList(new ResultCallback<WayBillEntities>() {
            @Override
            public void onNext(WayBillEntities result) {
                if (result != null) {
                    if (pageIndex == 1) {
                        wayBills.clear();
                    }
                    total = result.getTotal();
                    if (result.getList() != null) {
                        wayBills.addAll(result.getList());
                    }
                    viewRef.get().updateWayBillDataResult(wayBills);
                    viewRef.get().refreshFooterView(wayBills.size() >= total
                            ? RvFooterViewStatue.STATUE_LOADED : RvFooterViewStatue.STATUE_LOADING);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                // 加载失败时回退页码，下次仍请求这一页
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
                onError(errorData);
                // 视图是 Fragment，登出跳转需要它所在的 Activity
                handleError(((Fragment) viewRef.get()).getActivity(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, map);
    }

    //未提交磅单的运单数
    public void loadUnsubmitCount() {
        if (viewRef.get() == null) {
            return;
        }
        model.updateUnloadBoundSum(new ResultCallback<Integer>() {
            @Override
            public void onNext(Integer count) {
                viewRef.get().showUnsubmitCount(count);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData errorData) {
            }

            @Override
            public void onLogin(ErrorData errorData) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    //工行授信信息
    public void loadCreditInfo() {
        if (viewRef.get() == null) {
            return;
        }
        model.updateIcbcInfo(new ResultCallback<CreditInfoBean>() {
            @Override
            public void onNext(CreditInfoBean data) {
                viewRef.get().updateCreditInfo(data);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData errorData) {
            }

            @Override
            public void onLogin(ErrorData errorData) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    //有借款订单时显示借款入口
    public void loadOrderCredit(Context context) {
        if (viewRef.get() == null || !NetworkUtil2.isNetworkAvailable(context)) {
            return;
        }
        model.queryOrderCredit(new ResultCallback<OrderCreditData>() {
            @Override
            public void onNext(OrderCreditData data) {
                if (data != null) {
                    viewRef.get().showCreditEntry(data);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData errorData) {
            }

            @Override
            public void onLogin(ErrorData errorData) {
            }

            @Override
            public void onStart() {
            }
        }, 1, pageSize, "v1.0");
    }
}
