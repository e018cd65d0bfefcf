package cn.privabex.trwuliu.driver.business.mine.transportfare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.balance.AccountBalancePresenter;
import app.balance.AccountBalanceView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.capital.FundingDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.wallet.WalletActivity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.util.HashMap;

/**
 * 运费：运费余额，可提现、待扣款，进入提现和资金明细
 */
public class TransportationExpensesActivity extends DriverBasePActivity<AccountBalanceView, AccountBalancePresenter<AccountBalanceView>>
        implements AccountBalanceView, View.OnClickListener {

    private TextView backNameView;
    private RelativeLayout backLayout;
    private TextView totalView;
    private TextView withdrawableView;
    private TextView withheldView;

    @Override
    protected AccountBalancePresenter<AccountBalanceView> createPresenter() {
        return new AccountBalancePresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_expenses);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从提现页回来时余额可能已变，每次回到前台都重新查询
        loadBalance();
    }

    private void initView() {
        backNameView = findViewById(R.id.tv_back_name);
        backLayout = findViewById(R.id.rl_back);
        totalView = findViewById(R.id.tv_freight_total);
        withdrawableView = findViewById(R.id.tv_freight_withdrawable);
        withheldView = findViewById(R.id.tv_freight_withheld);
        backNameView.setText("我的");
        backLayout.setOnClickListener(this);
        findViewById(R.id.layout_freight_withdraw).setOnClickListener(this);
        findViewById(R.id.layout_freight_detail).setOnClickListener(this);
    }

    /**
     * 查询运费余额（不含油费）
     */
    private void loadBalance() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("queryOil", Boolean.FALSE);
        presenter.queryAccountBalance(map);
    }

    @Override
    public void onClick(View v) {
        // 防双击
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.layout_freight_withdraw) {
            startActivity(new Intent(this, WalletActivity.class));
        } else if (id == R.id.layout_freight_detail) {
            startActivity(new Intent(this, FundingDetailActivity.class).putExtra("backname", getString(R.string.freight)));
        }
    }

    @Override
    public void getAccountBalanceResult(AccountBalanceEntity entity) {
        if (entity == null) {
            getAccountBalanceError();
            return;
        }
        totalView.setText(Utils.fun2(entity.getTotal()) + " 元");
        withdrawableView.setText(Utils.fun2(entity.getWithdrawable()) + " 元");
        withheldView.setText(Utils.fun2(entity.getTotalWithheld()) + " 元");
    }

    @Override
    public void getAccountBalanceError() {
        // 查询失败时不显示旧的金额
        totalView.setText("--");
        withdrawableView.setText("--");
        withheldView.setText("--");
    }
}
