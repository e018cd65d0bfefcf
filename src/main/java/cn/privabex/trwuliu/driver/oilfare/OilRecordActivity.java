/*
 * Shows the driver's oil card consumption records as a paged list with pull-to-refresh and
 * load-more. A refresh resets to page 1 and replaces the adapter contents, while load-more
 * requests the next page and appends it. pageIndex and pageCount are shared by both paths and are
 * updated only by a successful response. The adapter is created in loadData(), and it must exist
 * before any response arrives, because the success callback writes into it.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.driver.callback.GoodsActionListener;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.oil.adapter.OilRecordAdapter;
import com.byl.datepicker.wheelview.OnWheelScrollListener;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.oilfare.bean.OilRecord2Entity;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.byl.datepicker.wheelview.WheelView;
import com.google.gson.Gson;
import com.umeng.union.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 油卡消费记录
 */
public class OilRecordActivity extends BaseActivity implements OnWheelScrollListener,
        ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    private RelativeLayout rl_back;//返回
    private OilRecordAdapter adapter;
    private final int startIndex = 0;
    /**
     * Next page to request, starting at 1; it moves forward by one after each successful response.
     */
    private int pageIndex = 1;// 当前页
    /**
     * Grows by one each time a full page of 10 comes back. For example, if the first page returns
     * 10 records, pageIndex becomes 2 and pageCount becomes 2, so load-more asks for page 2. If
     * that page returns 4 records, pageIndex becomes 3 while pageCount stays 2, so the next
     * load-more shows "no more".
     */
    private int pageCount = 1;// 总页数
    private ZRecyclerView recyclerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Ignores the refresh until initView has bound the list.
        if (recyclerView == null) {
            return;
        }
        pageIndex = 1;
        // Type 1 marks a refresh, so the response replaces the list instead of appending to it.
        loadData(1);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        if (recyclerView == null) {
            return;
        }
        // The request is made only while the next page number has not passed the count that full
        // pages have earned.
        if (pageIndex <= pageCount) {
            loadData(2);
        } else {
            ToastUtil.showMessage(mContext.getResources().getString(R.string.no_more), mContext);
            // No request is made on this path, so the load-more indicator has to be cleared here.
            recyclerView.setLoading(false);
        }
    }

    /**
     * 请求数据
     */
    private void loadData(final int type) {
        // The page size sent here must stay equal to the 10 that the success callback compares
        // against, or the "more pages" test breaks.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        map.put("consumeTypeList", "-2");
        // The access token and device id are read from preferences, with an empty string when
        // either is absent.
        ApiRequests.getRequest("driver/oilcard/v1.0/get/consume_page_list",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), map, new LoadingResponseHandler(mContext, "请求中。。。") {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Clears both the refresh and load-more indicators, since either kind of
                        // request may have failed.
                        applyLoadingState(false);
                        ToastUtil.showMessage("服务器繁忙,请重试", OilRecordActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Only a response code of 200 counts as success, and only then does the
                        // paging state change.
                        OilRecord2Entity entity = new Gson().fromJson(response, OilRecord2Entity.class);
                        if (entity.getCode() == 200) {
                            pageIndex += 1;
                            // A full page suggests more data may follow, so one more page is
                            // allowed.
                            if (entity.getEntity().getList().size() == 10) {
                                pageCount += 1;
                            }
                            if (type == 1) {
                                adapter.setRecords(entity.getEntity().getList());
                                if (entity.getEntity().getList().size() > 0) {
                                    // After a refresh replaces the list, it jumps back to the top,
                                    // but only when the list has records.
                                    recyclerView.scrollToPosition(0);
                                }
                                refreshLayout.setRefreshing(false);
                            } else {
                                adapter.appendRecords(entity.getEntity().getList());
                                recyclerView.setLoading(false);
                            }
                        } else {
                            // A non-200 code leaves pageIndex unchanged, so the same page is
                            // requested again next time.
                            applyLoadingState(false);
                            ToastUtil.showMessage(entity.getMessage().getMessage(), OilRecordActivity.this.mContext);
                        }

                    }

                });
    }

    /**
     * Does nothing if the views are not bound yet. Otherwise it sets the list and the refresh
     * layout to the same loading state.
     */
    private void applyLoadingState(boolean isLoading) {
        if (recyclerView == null || refreshLayout == null) {
            return;
        }
        recyclerView.setLoading(isLoading);
        refreshLayout.setRefreshing(isLoading);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        TextView txt_header = (TextView) findViewById(R.id.txt_header);
        txt_header.setText(getResources().getString(R.string.back));

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.oil_record_title));

        refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.zRvRefreshAndLoadMoreLayout);
        // The list is owned by the refresh layout, not looked up by its own id.
        recyclerView = refreshLayout.zRecyclerView;

        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        new EmptyView(this, new EmptyDataLite(R.mipmap.ic_empty_message, getResources().getString(R.string.message_empty), null, EmptyEnum.STATUE_DEFAULT));

    }

    /**
     * The layout must be set before initView looks up its child views.
     */
    @Override
    public void init() {
        setContentLayout(R.layout.activity_oil_record);
        initView();
    }

    /**
     * Creates the adapter and attaches it; both refresh and load-more responses write into this
     * adapter.
     */
    @Override
    public void loadData() {
        adapter = new OilRecordAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.addOnItemClickListener(new GoodsActionListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onGoodsCall(int position) {
            }

            @Override
            public void onGoodsAskClick(int position) {
            }

            @Override
            public void onGoodsDetailClick(int position) {
            }
        });

    }

    @Override
    public void setContrl() {
        // Starts a refresh from code on the layout that initView bound.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        switch (wheel.getId()) {
            case R.id.dp_val1:
                int selectedFirst = wheelFirst.getCurrentItem();
                selectedWheelItem = selectedFirst;
                break;

            case R.id.dp_val2:
                int selectedSec = wheelSecond.getCurrentItem();
                break;
        }
    }

    private WheelView wheelFirst;
    private WheelView wheelSecond;
    private int selectedWheelItem;

    /**
     * Only the back area is handled; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
