/*
 * Shows the driver's fraud-report records in a paged list with pull-to-refresh and load-more. The
 * activity is the view for its presenter: swipe and load gestures call refreshPage or nextPage,
 * and results come back through the FraudReportView callbacks implemented here. The footer's state
 * lives in a FooterStateController shared with the FooterView, and tapping a row opens the detail
 * screen for that row.
 */
package cn.privabex.trwuliu.driver.business.mine.feedback.report.record;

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

import app.adapter.FraudReportAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.FraudReportDetailEntity;
import cn.privabex.trwuliu.driver.business.mine.feedback.report.detail.FraudReportDetailActivity;

import cn.privabex.trwuliu.driver.R;

import footer.FooterStateController;
import footer.FooterView;
import fraud.report.FraudReportPresenter;
import fraud.report.FraudReportView;

import java.util.List;

/**
 * 欺诈举报记录
 */
public class FraudReportRecordActivity extends DriverBasePActivity<FraudReportView, FraudReportPresenter<FraudReportView>> implements FraudReportView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    // 标题栏
    private TextView mTvTitle;
    private RelativeLayout mRlIvBack;
    private TextView mTvActionText;


    /**
     * refreshLayout owns the list; mRecyclerView is taken from its zRecyclerView field, so both
     * refer to the same recycler view.
     */
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView mRecyclerView;
    private FraudReportAdapter mRecordAdapter;

    /**
     * The FooterView built in initView is given this same controller, so the footer is updated by
     * changing the controller's state and then notifying the recycler view.
     */
    private FooterStateController footerStateController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraud_report_record);

        initView();

        initData();

        initListener();
    }

    private void initData() {
        // The first page is requested on open through the same path a pull-to-refresh uses, not
        // through a separate load.
        onRefresh();
    }

    private void initListener() {
        refreshLayout.setOnRefreshAndLoadMoreListener(this);

        mRlIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRecordAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int buttonPosition, int position) {
                // The row is read straight from the adapter's current list, so position must match
                // the list last given to setData.
                FraudReportDetailEntity reportDetailEntity = mRecordAdapter.getData().get(position);
                if (reportDetailEntity == null) {
                    return;
                }
                // 详情
                Bundle bundle = new Bundle();
                // The detail screen receives the whole entity as a Parcelable under the key
                // "entity", so no extra fetch is made here.
                bundle.putParcelable("entity", reportDetailEntity);
                startActivity(new Intent(FraudReportRecordActivity.this, FraudReportDetailActivity.class).putExtras(bundle));
            }
        });
    }

    private void initView() {
        mRlIvBack = (RelativeLayout) findViewById(R.id.rl_iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvActionText = (TextView) findViewById(R.id.tv_action_text);


        refreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = refreshLayout.zRecyclerView;

        int emptyIcon = R.mipmap.img_no_data_iwm;
        int emptyContentText = R.string.str_no_content;
        String emptyClickText = null;
        // The empty view uses the no-data image and text and a null click text, and is registered
        // with the adapter below.
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(emptyIcon, this.getResources().getString(emptyContentText), emptyClickText, EmptyEnum.STATUE_DEFAULT));
        // footerView
        footerStateController = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(this, footerStateController);
        mRecordAdapter = new FraudReportAdapter();
        // 添加空视图、底部视图。
        mRecordAdapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
        mRecyclerView.setAdapter(mRecordAdapter);

        mTvTitle.setText(getResources().getString(R.string.str_report_record_title));
        mTvActionText.setText(getResources().getString(R.string.str_its_ok));
    }

    @Override
    protected FraudReportPresenter<FraudReportView> createPresenter() {
        return new FraudReportPresenter<>();
    }

    @Override
    public void onRefresh() {
        presenter.refreshPage();
    }

    @Override
    public void onLoad() {
        presenter.nextPage();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue rvFooterViewStatue) {
        // Order matters: the controller's state is set first, and notifyFooterChanged then redraws
        // the footer that reads from it.
        footerStateController.setRvFooterViewStatue(rvFooterViewStatue);
        mRecyclerView.notifyFooterChanged();
    }

    @Override
    public void updateFraudReportRecord(List<FraudReportDetailEntity> fraudReportDetailEntityList) {
        // The given list goes to the adapter and every row is redrawn, not just the changed ones.
        mRecordAdapter.setData(fraudReportDetailEntityList);
        mRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeRefresh() {
        // Both indicators are stopped: refreshing for the top swipe and loading for the bottom
        // load-more. The null checks let this run even if the views are not yet assigned.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setLoading(false);
        }
    }


}
