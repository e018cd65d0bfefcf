package cn.privabex.trwuliu.driver.business.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.SubLinesAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.route.lines.RouteLinesPresenter;
import app.route.lines.RouteLinesView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.ProvinceEntity;
import cn.privabex.trwuliu.driver.bean.SubLinesEntity;
import cn.privabex.trwuliu.driver.business.sub.add.TrLinesActivity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.List;

/**
 * 订阅：司机订阅的矿点-厂区线路，可添加、删除
 */
public class SubscriberGoodsActivity extends DriverBasePActivity<RouteLinesView, RouteLinesPresenter<RouteLinesView>>
        implements RouteLinesView, ZRvRefreshLayout.OnRefreshListener, SubLinesAdapter.SubLinesClickListener, View.OnClickListener {

    private static final int REQUEST_ADD_LINES = 100;

    private TextView backNameView;
    private RelativeLayout backLayout;
    private ZRvRefreshLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private SubLinesAdapter linesAdapter;
    private List<SubLinesEntity> lines;

    @Override
    protected RouteLinesPresenter<RouteLinesView> createPresenter() {
        return new RouteLinesPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_goods);
        initView();
        onRefresh();
    }

    private void initView() {
        backNameView = findViewById(R.id.tv_back_name);
        backLayout = findViewById(R.id.rl_back);
        refreshLayout = findViewById(R.id.pzr_orders);
        recyclerView = refreshLayout.zRecyclerView;
        backNameView.setText("货源");
        EmptyView emptyView = new EmptyView(this,
                new EmptyDataLite(R.mipmap.ic_empty_waybill, getString(R.string.sub_goods_empty), null, EmptyEnum.STATUE_DEFAULT));
        linesAdapter = new SubLinesAdapter();
        linesAdapter.addRvEmptyView(emptyView);
        linesAdapter.setListener(this);
        recyclerView.setAdapter(linesAdapter);
        refreshLayout.setRefreshListener(this);
        backLayout.setOnClickListener(this);
        findViewById(R.id.tv_sub_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_sub_add) {
            startActivityForResult(new Intent(this, TrLinesActivity.class), REQUEST_ADD_LINES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 订阅成功后重新加载线路
        if (requestCode == REQUEST_ADD_LINES && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadSubTrLines();
    }

    /**
     * 删除这条订阅线路
     */
    @Override
    public void onPrimaryClick(int p) {
        presenter.deleteTrLines(lines.get(p).getId());
    }

    @Override
    public void onItemClick(int p) {
    }

    @Override
    public void updateSubTrLines(List<SubLinesEntity> list) {
        lines = list;
        linesAdapter.setData(list);
        linesAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteTrLinesById() {
        onRefresh();
    }

    @Override
    public void deleteAllRouteById() {
        onRefresh();
    }

    /**
     * 本页只列矿点-厂区线路，不用省市线路
     */
    @Override
    public void updateSubAllLines(List<ProvinceEntity> entityList) {
    }

    @Override
    public void closeProDialog() {
        super.closeProDialog();
        refreshLayout.setRefreshing(false);
    }
}
