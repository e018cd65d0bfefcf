/*
 * Shows a bottom popup that lists waybill orders page by page, with a search box, pull-to-refresh
 * and load-more, and hands a tapped order to an OnClickListener. generateCustomView builds the
 * views and wires the listeners. onRefresh, onLoad and the search key all funnel into updateOrder,
 * which sends one request per page and merges the results into datas. pageIndex, total and datas
 * share the paging state: refresh resets the first two, a first-page response clears the list, and
 * load-more advances the page and rolls it back on failure.
 */
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import com.google.gson.Gson;
import com.hyphenate.helpdesk.R;
import com.hyphenate.helpdesk.easeui.adapter.ConsultOrderAdapter;
import com.hyphenate.helpdesk.easeui.bean.WayBillEntities;
import com.hyphenate.helpdesk.easeui.bean.WayBillEntity;
import com.hyphenate.helpdesk.easeui.bean.WayBillResult;
import com.hyphenate.helpdesk.easeui.net.Http;
import com.hyphenate.helpdesk.easeui.net.MyTextAsyncResponseHandler;
import com.hyphenate.helpdesk.easeui.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;
import net.grandcentrix.tray.AppPreferences;

public class ConsultOrderPopupWindow extends BottomPopupWindow implements ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    private Context context;

    private TextView tvCancel;
    private EditText etSearch;
    private ZRecyclerView rvOrder;
    private ConsultOrderAdapter orderAdapter;
    private final AppPreferences appPreferences;
    private ZRvRefreshAndLoadMoreLayout refreshOrder;
    private FooterStateController footerData;
    private OnClickListener onClickListener;
    /* 默认第一次加载 */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /* 订单总数，0 表示尚未加载 */
    private int total = 0;
    /**
     * Holds every order loaded so far across pages. A page-1 response clears it, later pages
     * append to it, and its size is compared against total to stop loading.
     */
    private final List<WayBillEntity> datas = new ArrayList<>();

    public ConsultOrderPopupWindow(Context context) {
        super(context);
        this.context = context;
        this.appPreferences = new AppPreferences(context);
        // Fills the screen below the status bar except for 46dp. For example, if those calls
        // return 1920, 60 and 138 pixels, the height is 1722.
        setHeight(DensityUtil.getScreenH(context) - DensityUtil.getStatusHeight(context) - DensityUtil.dp2px(context, 46));
        setOutsideTouch(false);
    }

    /**
     * 关闭刷新时候的头部和底部
     */
    private void closeRefresh(){
        // Both indicators are cleared after every response, success or failure, so whichever
        // gesture started the request stops spinning.
        if (refreshOrder != null) refreshOrder.setRefreshing(false);
        if (rvOrder != null) rvOrder.setLoading(false);
    }

    /**
     * Must run after generateCustomView has looked up the views and created the adapter, since
     * every line here dereferences those fields.
     */
    private void initListener() {
        // 下拉刷新
        refreshOrder.setOnRefreshAndLoadMoreListener(this);
        // 消失
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onDismiss();
            }
        });
        //点击发送订单
        orderAdapter.setOnItemClickListener(new ConsultOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击第几个item 对应的数据则为列表中的第几个
                if (onClickListener != null) {
                    // The position indexes the adapter's data list, which setData fills from
                    // datas.
                    WayBillEntity wayBillEntity = orderAdapter.getData().get(position);
                    onClickListener.onSend(wayBillEntity);
                }
            }
        });
        // 键盘回车
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty search box consumes the key without sending a request. Otherwise
                    // the search restarts from page 1 through onRefresh, and updateOrder reads the
                    // box's text as the query.
                    if (TextUtils.isEmpty(etSearch.getText())) return true;
                    onRefresh();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 页脚是否加载
     */
    private void refreshFooterView(RvFooterViewStatue rvFooterViewStatue){
        // The footer view reads its state from the shared FooterStateController, so the state is
        // set first and then the recycler view is told to redraw the footer.
        footerData.setRvFooterViewStatue(rvFooterViewStatue);
        rvOrder.notifyFooterChanged();
    }

    /**
     * 获取订单列表数据
     */
    private void updateOrder() {
        // Stops paging once the list holds total entries. With total 23, pages of 10 give 10, 20
        // and then 23 entries, and the next load shows the loaded footer and sends no request. A
        // total of 0 means nothing has loaded yet, so that request always goes out.
        if (total != 0 && datas != null && datas.size() >= total) {
            refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // An empty box sends an empty query, because only the search key checks for emptiness; the
        // refresh and load-more gestures do not.
        map.put("query", etSearch.getText().toString().trim());
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("status", "400");
        Http.getAddHead(context, "driver/order/v1.2/order_list",
                appPreferences.getString("accessToken", ""), appPreferences.getString("deviceid", ""),
                map, new MyTextAsyncResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Undoes the increment made by onLoad so the next load-more asks for the
                        // same page again. Page 1 is never decremented.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        Toast.makeText(context, "网络异常,稍后重试", Toast.LENGTH_LONG).show();
                        closeRefresh();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        closeRefresh();
                        WayBillResult result = new Gson().fromJson(content, WayBillResult.class);
                        // Only code 200 updates the list. Any other code shows the server's
                        // message, and a null result changes nothing.
                        if (result != null && result.getCode() == 200) {
                            WayBillEntities entity = result.getEntity();
                            if (entity != null) {
                                // A first-page response replaces the list and scrolls to the top;
                                // this is how refresh and search discard earlier results.
                                if (pageIndex == 1){
                                    rvOrder.scrollToPosition(0);
                                    datas.clear();
                                }
                                total = entity.getTotal();
                                datas.addAll(entity.getList());
                                orderAdapter.setData(datas);
                                orderAdapter.notifyDataSetChanged();
                            }
                        } else if (result != null) {
                            Toast.makeText(context, result.getMessage().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    protected View generateCustomView(Context context) {
        View viewPop = View.inflate(context, R.layout.driver_layout_consult_order, null);
        tvCancel = viewPop.findViewById(R.id.tv_cancel);
        etSearch = viewPop.findViewById(R.id.et_search);
        refreshOrder = viewPop.findViewById(R.id.refresh_order);
        rvOrder = refreshOrder.zRecyclerView;
        orderAdapter = new ConsultOrderAdapter();
        orderAdapter.setData(datas);
        rvOrder.setAdapter(orderAdapter);
        EmptyDataLite emptyDataLite = new EmptyDataLite(R.mipmap.driver_icon_record_empty, "当前无运单", null, EmptyEnum.STATUE_DEFAULT);
        EmptyView emptyView = new EmptyView(context, emptyDataLite);
        footerData = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(context, footerData);
        orderAdapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
        initListener();
        return viewPop;
    }

    @Override
    public void onLoad() {
        // The page index is advanced before the request and rolled back if it fails.
        pageIndex += 1;
        updateOrder();
    }

    @Override
    public void onRefresh() {
        // Resetting total to 0 turns off the stop check in updateOrder, and page 1 makes the
        // response replace the list instead of adding to it.
        pageIndex = 1;
        total = 0;
        updateOrder();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The cancel text fires onDismiss and a tapped order fires onSend; the popup does not close
     * itself in either case.
     */
    public interface OnClickListener {
        void onDismiss();

        void onSend(WayBillEntity wayBillEntity);
    }
}
