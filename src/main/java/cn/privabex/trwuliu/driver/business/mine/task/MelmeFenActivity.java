package cn.privabex.trwuliu.driver.business.mine.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.MelmeFenAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.melmefen.MelmeFenPresenter;
import app.melmefen.MelmeFenView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.MelmeFenEntity;

import java.util.List;

import footer.FooterStateController;
import footer.FooterView;

/**
 * 我的任务：按任务状态（0未开始，1进行中，2已完成）分页列出任务单，出发/返回/完成
 */
public class MelmeFenActivity extends DriverBasePActivity<MelmeFenView, MelmeFenPresenter<MelmeFenView>>
        implements MelmeFenView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, MelmeFenAdapter.OnMelmeFenClickListener {

    private TextView backNameView;
    private RelativeLayout backLayout;
    private RadioGroup statusGroup;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private FooterStateController footerAdapter;
    private MelmeFenAdapter taskAdapter;
    private List<MelmeFenEntity> tasks;
    /**
     * 当前任务状态
     */
    private int status = 0;

    @Override
    protected MelmeFenPresenter<MelmeFenView> createPresenter() {
        return new MelmeFenPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_task_list);
        initView();
        onRefresh();
    }

    private void initView() {
        backNameView = findViewById(R.id.tv_back_name);
        backLayout = findViewById(R.id.rl_back);
        statusGroup = findViewById(R.id.layout_task_status);
        refreshLayout = findViewById(R.id.pzr_orders);
        recyclerView = refreshLayout.zRecyclerView;
        String backName = getIntent().getStringExtra("backName");
        if (!TextUtils.isEmpty(backName)) {
            backNameView.setText(backName);
        }
        EmptyView emptyView = new EmptyView(this,
                new EmptyDataLite(R.mipmap.ic_empty_waybill, "暂无任务", null, EmptyEnum.STATUE_DEFAULT));
        footerAdapter = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(this, footerAdapter);
        taskAdapter = new MelmeFenAdapter();
        taskAdapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
        taskAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(taskAdapter);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 切换状态后从第一页重新加载
                if (checkedId == R.id.rb_task_ongoing) {
                    status = 1;
                } else if (checkedId == R.id.rb_task_done) {
                    status = 2;
                } else {
                    status = 0;
                }
                onRefresh();
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {
        presenter.loadNextPage(status);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        presenter.refreshTasks(status);
    }

    /**
     * 空驶任务：返回
     */
    @Override
    public void onSecondaryAction(int position) {
        presenter.finishTask(tasks.get(position).getId());
    }

    /**
     * 重驶任务：出发或完成
     */
    @Override
    public void onPrimaryAction(int position) {
        presenter.finishTask(tasks.get(position).getId());
    }

    @Override
    public void updateMelmeFen(List<MelmeFenEntity> mMelmeFen) {
        tasks = mMelmeFen;
        taskAdapter.setData(mMelmeFen);
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void startMelmeFen() {
        // 任务状态已变，重新加载当前列表
        onRefresh();
    }

    @Override
    public void closeRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue finish) {
        footerAdapter.setRvFooterViewStatue(finish);
        recyclerView.notifyFooterChanged();
    }
}
