/*
 * Shows a driver's pending expense accounts and lets them pay, open an item's withhold details, or
 * copy its bank account. onCreate binds the views, then reads the intent's type and asks the
 * presenter to load accounts of that type, and finally wires the listeners. The presenter answers
 * through brivoVanAccount, which refills the adapter, and through payBrivoVan, which closes the
 * screen. The action button asks the presenter to submit payment, and list taps use positions into
 * the adapter's current data.
 */
package cn.privabex.trwuliu.driver.business.loans.expense;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withhold.WaitWithholdDetailsActivity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import java.util.List;

import app.adapter.BrivoVanAdapter;
import app.brivovan.BrivoVanPresenter;
import app.brivovan.BrivoVanView;

/**
 * Lists pending expense accounts. The presenter loads them by type, and results come back through
 * the BrivoVanView callbacks below.
 */
public class BrivoVanAccountActivity
        extends DriverBasePActivity<BrivoVanView, BrivoVanPresenter<BrivoVanView>>
        implements BrivoVanView, View.OnClickListener {
    /**
     * Only backLayout and actionText get click listeners; titleView and statusText just receive
     * fixed strings in initView.
     */
    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView statusText;
    private TextView actionText;
    private ZRecyclerView recyclerView;
    private BrivoVanAdapter adapter;

    @Override
    protected BrivoVanPresenter<BrivoVanView> createPresenter() {
        return new BrivoVanPresenter<>();
    }

    @Override
    public void payBrivoVan(Boolean o) {
       // Closes the screen whatever o holds, including false or null.
       finish();
    }

    @Override
    public void brivoVanAccount(List<BrivoVanEntity> response) {
        // Replaces the adapter's whole list with the response instead of appending, then redraws
        // every row through notifyDataSetChanged.
        adapter.setData(response);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick() flags are dropped before the view id is checked, so
        // such a tap neither closes the screen nor submits payment.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_title_back_content:
                finish();
                break;
            case R.id.tv_activity_pending_expense_account_action:
                presenter.submitPayment();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_expense_account);
        // The order matters: initView creates the adapter and finds actionText, and both initData
        // and initListener use them, so swapping the calls would hit null fields.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        backLayout = findViewById(R.id.rl_title_back_content);
        titleView = findViewById(R.id.tv_title);
        statusText = findViewById(R.id.tv_title_back);
        actionText = findViewById(R.id.tv_activity_pending_expense_account_action);
        recyclerView = findViewById(R.id.rv_activity_pending_expense_account);
        adapter = new BrivoVanAdapter();
        recyclerView.setAdapter(adapter);
        titleView.setText(getResources().getString(R.string.text_pending_expense_account_title));
        statusText.setText(getResources().getString(R.string.text_back));
    }

    private void initData() {
        // A missing "type" extra falls back to 1. Only 2 swaps the action label, and the same
        // value goes to the presenter unchanged.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            actionText.setText(getResources().getString(R.string.text_pending_expense_alliance_not_pay));
        }
        presenter.loadBrivoVanAccounts(type);
    }

    private void initListener() {
        actionText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        adapter.setOnItemClickListener(new BrivoVanAdapter.BrivoVanClickListener() {
            @Override
            public void onPrimaryClick(int index) {
                // The index comes from the adapter. A null element at that position is skipped,
                // but getData() itself is not checked.
                BrivoVanEntity item = adapter.getData().get(index);
                if (item == null) {
                    return;
                }
                startActivity(new Intent(BrivoVanAccountActivity.this, WaitWithholdDetailsActivity.class).putExtra("billingCid", item.getBillingCid()));
            }

            @Override
            public void onSecondaryClick(int index) {
                BrivoVanEntity item = adapter.getData().get(index);
                if (item == null) {
                    return;
                }
                // The success toast is shown right after the copy call, without checking its
                // outcome.
                CopyUtil.copyToClipboard(BrivoVanAccountActivity.this, item.getBankAccount());
                ToastUtil.showShortToast(getResources().getString(R.string.text_common_copy_success));
            }
        });
    }
}
