/*
 * Shows the driver's account balance details while deregistering the account. onCreate binds the
 * views, sets the header texts and asks the presenter to refresh the temporary deposit account.
 * Whether that refresh succeeds or fails, the view callback then asks the presenter for the
 * current balance. accountBalanceResult fills the list adapter with the returned details. A
 * successful deposit refresh also stores the available amount in preferences under "tempDeposit"
 * as a float.
 */
package cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.balance;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.AccountDetailAdapter;
import net.grandcentrix.tray.AppPreferences;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;

import com.umeng.union.R;

import driver.account.AccountBalancePresenter;
import driver.account.AccountBalanceView;

import java.util.List;

public class BalanceAccountActivity extends DriverBasePActivity<AccountBalanceView, AccountBalancePresenter<AccountBalanceView>>
        implements AccountBalanceView {

    private RelativeLayout backLayout;
    private TextView tvTitle, tvBalanceLabel;
    private ZRecyclerView recyclerView;
    private AccountDetailAdapter adapter;

    private void initView() {
        tvBalanceLabel = findViewById(R.id.tv_right);
        backLayout = findViewById(R.id.back_layout);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);

        // The adapter starts empty; rows appear only once accountBalanceResult supplies the
        // details list.
        adapter = new AccountDetailAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        tvBalanceLabel.setText(getResources().getString(R.string.back));
        tvTitle.setText(getResources().getString(R.string.unsubscribe_title));
        // 获取临时可用余额变更值
        presenter.updateDepositAccount();
    }

    private void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected AccountBalancePresenter<AccountBalanceView> createPresenter() {
        return new AccountBalancePresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById looks views up in it, and
        // initData writes to views that initView bound, so this order is required.
        setContentView(R.layout.driver_activity_balance_account);
        initView();
        initData();
        initListener();
    }

    /**
     * Bank balance errors are ignored, and the list keeps whatever it showed before.
     */
    @Override
    public void getBankBalanceError() {

    }

    /**
     * A failed deposit update does not stop the flow: the balance is still loaded, and
     * "tempDeposit" keeps its previous value.
     */
    @Override
    public void updateDepositAccountError() {
        // 当前余额查询
        presenter.loadAccountBalance();
    }

    @Override
    public void updateDepositAccountResult(DepositAccountEntity entity) {
        if (entity != null) {
            AppPreferences preferences = new AppPreferences(this);
            // The amount is narrowed from double to float, which keeps only about seven
            // significant digits.
            preferences.put("tempDeposit", (float) entity.getAvailableAmount());
        }
        // 当前余额查询
        presenter.loadAccountBalance();
    }

    @Override
    public void accountBalanceResult(AccountBalanceEntity entity) {
        // A null result leaves the previously shown list unchanged.
        if (entity == null) {
            return;
        }
        List<AccountBalanceEntity.Details> details = entity.getDetails();
        adapter.setData(details);
        // A full refresh is used because the whole data list is replaced at once.
        adapter.notifyDataSetChanged();
    }
}
