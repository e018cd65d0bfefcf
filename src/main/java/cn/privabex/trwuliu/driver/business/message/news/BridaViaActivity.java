/*
 * Shows a list of policy news items with pull-to-refresh and paging, opening a tapped item's
 * detail URL in NewsWebViewActivity. onCreate builds the views and adapter, registers the
 * listeners, then starts an automatic refresh through the layout. The presenter pushes pages back
 * via updateNewsDataResult and footer states via refreshFooterView. Both refresh and load-more
 * close the spinner before asking the presenter for data. onDestroy removes this activity from the
 * list kept by ActivityUtil.
 */
package cn.privabex.trwuliu.driver.business.message.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.NewsAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import bridavia.BridaViaPresenter;
import bridavia.BridaViaView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.activity.NewsWebViewActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.NewsEntity;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;

import com.umeng.union.R;

import footer.FooterStateController;
import footer.FooterView;

import java.util.HashMap;
import java.util.List;

public class BridaViaActivity extends DriverBasePActivity<BridaViaView,
        BridaViaPresenter<BridaViaView>> implements BridaViaView,
        ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener,
        View.OnClickListener, OnRvItemClickListener {

    private RelativeLayout backButton;
    private TextView titleText;
    private TextView headerText;
    /**
     * Vertical, non-reversed layout. Smooth scrollbar and auto-measure are enabled before it is
     * attached to the list.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Shared footer state; refreshFooterView updates it and then asks the list to redraw the
     * footer.
     */
    private FooterStateController footerView;
    private ZRecyclerView recyclerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;

    private NewsAdapter adapter;

    private void initData() {
        if (refreshLayout != null) {
            // Triggers the refresh through the layout, which reaches onRefresh via the listener
            // set in initListener.
            refreshLayout.autoRefresh();
        }
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        adapter.setRvItemClickListener(this);
    }

    private void initView() {
        headerText = findViewById(R.id.tv_header);
        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.rl_left);

        refreshLayout = findViewById(R.id.zzrv_refresh);
        recyclerView = refreshLayout.zRecyclerView;
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        EmptyView emptylView = new EmptyView(this, new EmptyDataLite(R.drawable.img_empty,
                getResources().getString(R.string.empty_ziliao), null, EmptyEnum.STATUE_DEFAULT));
        footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerLayout = new FooterView(this, footerView);

        adapter = new NewsAdapter();
        // The empty view and footer are added before the adapter is attached to the list.
        adapter.addRvEmptyView(emptylView).addRvFooterView(footerLayout);
        recyclerView.setAdapter(adapter);

        titleText.setText(getResources().getString(R.string.home_info_center));
        // The title shows the info-center string and the header shows the policy-news string.
        headerText.setText(getResources().getString(R.string.title_policy_news));
    }

    @Override
    protected BridaViaPresenter<BridaViaView> createPresenter() {
        return new BridaViaPresenter<>();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_policy_news);
        initView();
        // initListener runs before initData, so the auto refresh started there already has its
        // listener.
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity from the app-wide activity list held by the ActivityUtil singleton.
        ActivityUtil.getInstance().removeActivity(this);
    }

    @Override
    public void updateNewsDataResult(List<NewsEntity> list) {
        // Results arriving before initView are ignored; otherwise the list is replaced wholesale
        // and redrawn.
        if (recyclerView != null) {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is closed at once, before the reload request, so it does not wait for the
        // result.
        closeRefresh();
        presenter.reloadFirstPage();
    }

    @Override
    public void onLoad() {
        closeRefresh();
        // The load-more flag is cleared before the next page is requested.
        recyclerView.setLoading(false);
        presenter.loadNextPage();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        footerView.setRvFooterViewStatue(statue);
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void closeRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; initListener registers this listener on nothing else.
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    public void onRvItemClick(View itemView, int parentPosition, int childPosition) {
        // parentPosition indexes the adapter's data list; childPosition is not used.
        NewsEntity item = adapter.getData().get(parentPosition);
        if (item == null) {
            return;
        }
        // The detail screen gets the item's detail URL. The analytics event with news id and
        // source is logged after the launch.
        startActivity(new Intent(this, NewsWebViewActivity.class).putExtra("url", item.getDetailUrl()));
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", item.getId());
        map.put("source", item.getSource());
        umengBuriedPoint(map, UmengUtil.CLICK_POLICY_NEWS);
    }

}
