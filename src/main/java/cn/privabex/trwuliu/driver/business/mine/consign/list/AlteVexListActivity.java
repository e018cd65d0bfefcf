/*
 * Shows a pull-to-refresh, paged list of pending order-change entries. The list is driven by a
 * ConsignListPresenter that answers through the ConsignListView callbacks. Pull-to-refresh and
 * onResume both call presenter.refresh, and load-more calls nextPage. The presenter pushes results
 * back through updateAlteVexList, closeRefresh and refreshFooterView. Tapping a row opens
 * BatchAlteVexActivity for result, and a RESULT_OK reply reloads the list.
 */
package cn.privabex.trwuliu.driver.business.mine.consign.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import app.adapter.AlteVexListAdapter;
import app.driver.consign.ConsignListPresenter;
import app.driver.consign.ConsignListView;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AlteVexListEntity;
import cn.privabex.trwuliu.driver.business.mine.consign.batch.BatchAlteVexActivity;

import com.umeng.union.R;

import java.util.List;

/**
 * 待改单列表界面
 */
public class AlteVexListActivity extends
        DriverBasePActivity<ConsignListView, ConsignListPresenter<ConsignListView>>
        implements ConsignListView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    private TextView titleView;
    private TextView titleText;
    private RelativeLayout backLayout;

    //刷新
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    /**
     * FooterView is built around this same controller, so a status stored here is what the footer
     * shows after notifyFooterChanged.
     */
    private FooterStateController footerStateController;
    //适配器
    private AlteVexListAdapter alterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_alter_consign_list);
        // initView must run before initListener, because the listeners are attached to
        // refreshLayout, backLayout and alterAdapter, which stay null until initView assigns them.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load also happens here, since onResume runs after onCreate and initData
        // fetches nothing; the list also reloads whenever this screen comes back to the front.
        onRefresh();
    }

    @Override
    protected ConsignListPresenter<ConsignListView> createPresenter() {
        return new ConsignListPresenter<>();
    }

    /**
     * 页面数据初始化
     */
    private void initData() {

    }

    /**
     * 页面监听绑定
     */
    private void initListener() {
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this back row reports RESULT_OK to the caller; leaving with the system back
                // key returns the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
        alterAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int viewType) {
                // The click position indexes the adapter's data list directly, and the null check
                // skips null elements in that list.
                AlteVexListEntity alteVexListEntity = alterAdapter.getData().get(position);
                if (alteVexListEntity == null) {
                    return;
                }
                Intent intent = new Intent(AlteVexListActivity.this, BatchAlteVexActivity.class);
                Bundle bundle = new Bundle();
                // The entity travels as a Parcelable under the key "alteVexListEntity", which the
                // receiving screen has to read with the same key.
                bundle.putParcelable("alteVexListEntity", alteVexListEntity);
                intent.putExtras(bundle);
                // Request code 100 is the value onActivityResult checks before reloading.
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initView() {
        titleView = findViewById(R.id.tv_title);
        titleText = findViewById(R.id.tv_title_text);
        backLayout = findViewById(R.id.rl_consign_alter_back);

        refreshLayout = findViewById(R.id.consign_alter_refresh);
        // The list view is the one embedded in the refresh layout, so refresh, load-more and the
        // adapter all act on the same view.
        recyclerView = refreshLayout.zRecyclerView;
        //空布局
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.mipmap.ic_empty_waybill, getResources().getString(R.string.waybill_task_empty), null, EmptyEnum.STATUE_DEFAULT));
        //footerView
        footerStateController = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(this, footerStateController);
        //适配器添加
        alterAdapter = new AlteVexListAdapter();
        // The empty view and footer are attached before setAdapter, so the list has them from its
        // first draw.
        alterAdapter.addRvEmptyView(emptyView)
                .addRvFooterView(footerView);
        recyclerView.setAdapter(alterAdapter);
        titleView.setText(getResources().getString(R.string.alter_vehicle_list_title));
        titleText.setText(getResources().getString(R.string.back));
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoad() {
        presenter.nextPage();
    }

    /**
     * 更新委托单集合
     *
     * @param alteVexListEntityList
     */
    @Override
    public void updateAlteVexList(List<AlteVexListEntity> alteVexListEntityList) {
        // The presenter hands over the full list to show, and notifyDataSetChanged redraws every
        // row rather than only the changed range.
        alterAdapter.setData(alteVexListEntityList);
        alterAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭刷新,隐藏加载动画
     */
    @Override
    public void closeRefresh() {
        // Both indicators are cleared here, so one callback ends either a pull-to-refresh or a
        // load-more request.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    /** FooterView控制器核心方法 +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */
    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        // The status must be stored before notifyFooterChanged, because the redraw reads whatever
        // the controller holds at that moment.
        footerStateController.setRvFooterViewStatue(statue);
        recyclerView.notifyFooterChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must match, so other request codes or a cancelled child screen cause no
        // reload here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
