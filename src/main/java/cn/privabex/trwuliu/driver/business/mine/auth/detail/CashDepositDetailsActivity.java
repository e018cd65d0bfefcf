/*
 * Shows a paged list of deposit records with pull-to-refresh and load-more. initView builds the
 * adapter with an empty-state view and a footer whose state is held in a FooterStateController.
 * initData starts the first refresh. The presenter then reports back through
 * updateCashDepositDetailsResult, refreshFooterView and closeRefresh, while the pull and load-more
 * gestures call its refresh and loadNextPage.
 */
package cn.privabex.trwuliu.driver.business.mine.auth.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.FundingDetailsAdapter;
import app.empty.data.EmptyData;
import app.empty.lite.EmptyView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;

import com.umeng.union.R;

import driver.funding.FundingDetailsPresenter;
import driver.funding.FundingDetailsView;

import java.util.List;

import footer.FooterStateController;
import footer.FooterView;

public class CashDepositDetailsActivity extends DriverBasePActivity<FundingDetailsView, FundingDetailsPresenter<FundingDetailsView>> implements FundingDetailsView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    private RelativeLayout backLayout;
    private TextView titleText, subtitleText, noticeText;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private FundingDetailsAdapter adapter;
    /**
     * Holds the footer state that the FooterView is built from; it starts hidden and is changed
     * through refreshFooterView.
     */
    private FooterStateController footerView;

    private void initData() {
        titleText.setText(getResources().getString(R.string.cash_deposit_details_title));
        subtitleText.setText(getResources().getString(R.string.back));

        // Loads the first page at once; the refresh listener is attached later in initListener, so
        // this first load is started directly rather than by a gesture.
        this.onRefresh();
    }

    private void initListener() {
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_title);
        subtitleText = (TextView) findViewById(R.id.tv_action_menu);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.lay_wallet);
        recyclerView = refreshLayout.zRecyclerView;
        adapter = new FundingDetailsAdapter();
        footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        String emptyText = getResources().getString(R.string.record_empty);

        EmptyView emptyView = new EmptyView(this, new EmptyData(R.mipmap.ic_empty_data, emptyText));
        // The adapter gets an empty-state view with the record_empty text and image, plus the
        // footer, before it is set on the list.
        adapter.addRvEmptyView(emptyView)
                .addRvFooterView(new FooterView(this, footerView));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected FundingDetailsPresenter<FundingDetailsView> createPresenter() {
        return new FundingDetailsPresenter<>();
    }

    @Override
    public void closeRefresh() {
        // The null checks let the presenter call this even if the views are not bound yet.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_cash_deposit_detail);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onLoad() {
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue rvFooterViewStatue) {
        // Updates the shared state first, then asks the list to redraw the footer so it reflects
        // the new state.
        footerView.setRvFooterViewStatue(rvFooterViewStatue);
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void updateCashDepositDetailsResult(List<FundingDetailsEntity> fundingDetailsEntityList) {
        // The adapter's data is replaced by the list the presenter passes and the whole list is
        // redrawn, so the presenter decides whether that list holds one page or every page loaded
        // so far.
        adapter.setData(fundingDetailsEntityList);
        adapter.notifyDataSetChanged();
    }
}
