/*
 * Shows a pull-to-refresh list of credit query records that the presenter supplies. On creation it
 * binds the toolbar views, gives the recycler a footer driven by a FooterStateController and an
 * empty-data view, registers itself as the refresh listener and starts an automatic refresh. A
 * refresh asks the presenter for data. The presenter then answers through getCreditQueryData,
 * which fills the list, and updateUi, which stops both spinners and marks the footer loaded.
 * Loading more fetches nothing and only marks the footer loaded.
 */
package cn.privabex.trwuliu.driver.business.records;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.adapter.CreditQueryAdapter;
import app.camera.ActionThrottle;
import app.credit3.CreditPresenter;
import app.credit3.CreditView;
import app.empty.data.EmptyData;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemOrFooterClickListener;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CreditQueryBean;
import cn.privabex.trwuliu.driver.view.ToolBarView;

import java.util.ArrayList;

public class AdvanceRecordsActivity extends DriverBasePActivity<CreditView, CreditPresenter<CreditView>> implements CreditView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, OnRvItemOrFooterClickListener {
    private TextView titleTextView;
    private TextView rightTwoTextView;
    private TextView rightOneTextView;
    private TextView backTextView;
    private ToolBarView toolBar;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private FooterStateController footerView;
    private CreditQueryAdapter creditAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes into backTextView, which
        // initView takes from the toolbar.
        setContentView(R.layout.activity_bj_records);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The back label comes from the "backname" extra, and a missing or empty value leaves the
        // toolbar's own text in place.
        if (intent == null) return;
        String name = intent.getStringExtra("backname");
        if (!TextUtils.isEmpty(name)) {
            backTextView.setText(name);
        }
    }

    private void initView() {
        toolBar = (ToolBarView) findViewById(R.id.bj_recors_toolbar);

        refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.zrv_warning_list);
        // The recycler belongs to the refresh layout, so it is read from that layout instead of
        // being looked up by id.
        recyclerView = refreshLayout.zRecyclerView;
        backTextView = toolBar.getBackTv();
        titleTextView = toolBar.getTitleTv();
        rightOneTextView = toolBar.getRightOneTv();
        rightTwoTextView = toolBar.getRightTwoTv();
        // The footer starts hidden, and its state object is kept in a field so refreshFooterView
        // can switch it later.
        footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        recyclerView.addRvFooterView(new FooterView(this, footerView));
        EmptyData emptyData = new EmptyData(R.mipmap.zwsj, getString(R.string.no_data));
        recyclerView.addRvEmptyView(new EmptyView(this, emptyData));
        recyclerView.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int pos, int id) {
                ActionThrottle.isFastClick();
            }
        });
        // The listener is set before autoRefresh so that the refresh started on the next line
        // reaches onRefresh.
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }


    @Override
    public void getCreditQueryData(ArrayList<CreditQueryBean> creditList) {
        // The first delivery creates the adapter and attaches it. Later deliveries only replace
        // its data and notify it, so the recycler keeps a single adapter.
        if (creditAdapter == null) {
            creditAdapter = new CreditQueryAdapter();
            creditAdapter.setData(creditList);
            recyclerView.setAdapter(creditAdapter);
        } else {
            creditAdapter.setData(creditList); creditAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected CreditPresenter<CreditView> createPresenter() {
        return new CreditPresenter<>();
    }

    @Override
    public void updateUi() {
        // Clears both the load-more flag and the pull spinner, whichever of the two started the
        // request.
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
        refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
    }

    /**
     * Changing the controller's state alone does not redraw the footer, so notifyFooterChanged
     * must follow it.
     */
    public void refreshFooterView(RvFooterViewStatue statue) {
        footerView.setRvFooterViewStatue(statue);
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared before the request is sent, and the activity is passed to
        // refreshCredit.
        refreshLayout.setRefreshing(false);
        presenter.refreshCredit(this);
    }

    @Override
    public void onLoad() {
        // No further page is requested here, and the footer simply goes to the loaded state.
        refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
    }

    @Override
    public void onRvFooterViewClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
