package cn.privabex.trwuliu.driver.business.mine.consign.deduct;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import app.adapter.NegotiatedDeductionAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.negotiation.NegotiationPresenter;
import app.negotiation.NegotiationView;
import footer.FooterStateController;
import footer.FooterView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.NegotiatedDeductionEntity;

import java.util.List;

/**
 * 协商扣款列表界面
 */
public class NegotiatedDeductionActivity extends
        DriverBasePActivity<NegotiationView, NegotiationPresenter<NegotiationView>>
        implements NegotiationView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    //待确认
    private static final int STATUS_WAIT = 1;

    private TextView titleView;
    private RelativeLayout backLayout;

    //刷新
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private FooterStateController footerStateController;
    //适配器
    private NegotiatedDeductionAdapter deductionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_negotiated_deduction);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected NegotiationPresenter<NegotiationView> createPresenter() {
        return new NegotiationPresenter<>();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        titleView = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.rl_back);

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = refreshLayout.zRecyclerView;
        //空布局
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.mipmap.ic_empty_waybill, getResources().getString(R.string.waybill_task_empty), null, EmptyEnum.STATUE_DEFAULT));
        //footerView
        footerStateController = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(this, footerStateController);
        //适配器添加
        deductionAdapter = new NegotiatedDeductionAdapter();
        deductionAdapter.addRvEmptyView(emptyView)
                .addRvFooterView(footerView);
        recyclerView.setAdapter(deductionAdapter);
        titleView.setText(getResources().getString(R.string.manual_reconciliation));
    }

    /**
     * 页面监听绑定
     */
    private void initListener() {
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deductionAdapter.setOnItemClickListener(new NegotiatedDeductionAdapter.NegotiatedDeductionListener() {
            //驳回
            @Override
            public void onPrimaryClick(int pos) {
                NegotiatedDeductionEntity entity = deductionAdapter.getData().get(pos);
                if (entity == null) {
                    return;
                }
                presenter.refuse(entity.getId());
            }

            //同意
            @Override
            public void onSecondaryClick(int pos) {
                NegotiatedDeductionEntity entity = deductionAdapter.getData().get(pos);
                if (entity == null) {
                    return;
                }
                presenter.agree(entity.getId());
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        presenter.refreshPage(STATUS_WAIT, null);
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoad() {
        presenter.loadNextPage(STATUS_WAIT, null);
    }

    /**
     * 更新协商扣款集合
     */
    @Override
    public void negotiatedDeduction(List<NegotiatedDeductionEntity> list) {
        deductionAdapter.setData(list);
        deductionAdapter.notifyDataSetChanged();
    }

    /**
     * 同意结果
     */
    @Override
    public void negotiatedDeductionAgree(Boolean data) {
        if (Boolean.TRUE.equals(data)) {
            onRefresh();
        }
    }

    /**
     * 驳回结果
     */
    @Override
    public void negotiatedDeductionRefuse(Boolean data) {
        if (Boolean.TRUE.equals(data)) {
            onRefresh();
        }
    }

    /**
     * 关闭刷新,隐藏加载动画
     */
    @Override
    public void closeRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }
}
