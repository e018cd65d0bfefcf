/*
 * Loads credit data for a credit screen and keeps the paged list of credit records. loadCreditInfo
 * and signContractRequest are one-shot requests. refreshCreditOrders and loadNextPage set
 * pageIndex and then call loadCreditOrders, which requests that page of 50 and either replaces or
 * extends records before handing the whole list to the view. Paged and signing requests are
 * skipped with a toast when NetworkUtil2 reports no network. The models come from initModels,
 * which must have run before any load.
 */
package driver.credit;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.bean.OrderCreditBean;
import cn.privabex.trwuliu.driver.bean.OrderCreditData;

import callback.ResultCallback;
import app.util.NetworkUtil2;

import java.util.ArrayList;

import mvp.base.BasePresenter;

public class CreditPresenter<V extends CreditView> extends BasePresenter<V> {

    private CreditModel creditModel;

    private DriverInfoModel driverInfoModel;

    // 订单借贷记录数据源
    private ArrayList<OrderCreditBean> records;

    /**
     * Page to request next, counted from 1. refreshCreditOrders resets it and loadNextPage
     * advances it. A failed or skipped page request moves it back one, but never below 1.
     */
    private int pageIndex = 1;

    public void loadCreditInfo() {
        if (viewRef.get() == null) return;
        creditModel.brokerIcbcCreditInfo(new ResultCallback<CreditInfoBean>() {
            @Override
            public void onNext(CreditInfoBean creditInfoBean) {
                if (creditInfoBean != null)
                    viewRef.get().getCreditInfo(creditInfoBean);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();

            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                if (e != null)
                    viewRef.get().showToast(e.getMsg());
            }

            @Override
            public void onLogin(ErrorData e) {

                // A login error here only closes the dialog, with no toast.
                viewRef.get().closeProDialog();
            }

            @Override
            public void onStart() {

                viewRef.get().showProDialog();
            }
        });
    }

    public void loadCreditOrders(Context mContext, final boolean isRefresh) {
        if (viewRef.get() == null) return;
        // Without a network no request is made and a page that loadNextPage advanced to is
        // stepped back, so it is requested again next time.
        if (NetworkUtil2.isNetworkAvailable(mContext)) {
            creditModel.queryCreditOrders(new ResultCallback<OrderCreditData>() {
                @Override
                public void onNext(OrderCreditData data) {
                    if (data != null) {
                        // records is created on the first successful page and then reused across
                        // pages.
                        if (records == null) {
                            records = new ArrayList<>();
                        }
                        // Page 1 replaces the list and later pages append, so a refresh after
                        // loading pages 1 to 3 drops up to 150 old rows before adding the new
                        // ones.
                        if (pageIndex == 1) {
                            records.clear();
                        }
                        records.addAll(data.getList());
                        // The view gets the whole accumulated list, not just the new page, plus
                        // whether this load came from a refresh.
                        viewRef.get().setAdvanceRecordsDataAdapter(records, isRefresh);
                        // A short page marks the end of the data: 23 rows shows the loaded footer,
                        // while exactly 50 keeps the loading footer. A last page of exactly 50
                        // therefore needs one more request, returning fewer rows, before the end
                        // is shown.
                        if (data.getList().size() < 50) {
                            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
                        } else {
                            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADING);
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                    viewRef.get().updateUi();
                }

                @Override
                public void onError(ErrorData e) {
                    // Undoes the advance made by loadNextPage: a failed request for page 3 leaves
                    // pageIndex at 2, so the next loadNextPage asks for page 3 again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    viewRef.get().closeProDialog();
                    viewRef.get().updateUi();
                    if (e != null)
                        viewRef.get().showToast(e.getMsg());
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, pageIndex, 50, "v1.0");
        } else {
            if (pageIndex > 1) {
                pageIndex--;
            }
            viewRef.get().showToast("当前网络不给力！");
        }
    }

    //生成合同
    public void signContractRequest(Context mContext, ArrayList<Long> orderIds) {
        if (viewRef.get() == null) return;
        if (NetworkUtil2.isNetworkAvailable(mContext)) {
            creditModel.signContract(new ResultCallback<String>() {
                @Override
                public void onNext(String url) {
                    // The string returned by the contract request reaches the view only when
                    // non-null.
                    if (url != null)
                        viewRef.get().contractSignLoanSuccess(url);
                }

                @Override
                public void onCompleted() {
                    // Contract signing opens and closes the second dialog pair rather than
                    // showProDialog and closeProDialog.
                    viewRef.get().closeProDialog2();
                    viewRef.get().updateUi();

                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog2();
                    if (e != null)
                        viewRef.get().showToast(e.getMsg());
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog2("正在生成合同，请稍候");
                }
            }, orderIds, "v1.0");
        } else {
            viewRef.get().showToast("当前网络不给力！");
        }
    }

    public void loadNextPage(Context mContext) {
        // Incremented before the request, and rolled back if that request fails.
        pageIndex += 1;
        loadCreditOrders(mContext, false);
    }

    public void refreshCreditOrders(Context mContext) {
        // Resetting to 1 makes the next successful response replace records rather than append to
        // them.
        pageIndex = 1;
        loadCreditOrders(mContext, true);
    }

    @Override
    protected void initModels() {
        creditModel = new CreditModel(this);
        driverInfoModel = new DriverInfoModel(this);
    }
}
