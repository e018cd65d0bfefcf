/*
 * Screen for the financial service entry that opens the logistics loan page once credit info
 * arrives. onCreate sets the layout, binds the views, fills the title and back label, then
 * attaches click listeners. That order matters because each step uses views bound in the step
 * before. Tapping the customer-service row asks CreditInfoPresenter for credit info. The answer
 * comes back through creditInfoResult, which starts LogisticsLoanActivity with the credit fields
 * as extras.
 */
package cn.privabex.trwuliu.driver.business.mine.fin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.ActionThrottle;
import app.credit.CreditInfoPresenter;
import app.credit.CreditInfoView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.business.loans.LogisticsLoanActivity;

import com.umeng.union.R;

public class FinancialServiceActivity extends DriverBasePActivity<CreditInfoView, CreditInfoPresenter<CreditInfoView>> implements CreditInfoView, View.OnClickListener {
    private TextView titleView;
    private TextView backNameView;
    private ConstraintLayout contentLayout;
    private RelativeLayout backLayout;
    private CreditInfoBean creditInfo;
    int creditResultCount = 0;

    private void initData() {
        Intent intent = getIntent();
        if (intent !=null){
            // Shows the label the caller passed under the backname key next to the back button.
            String backName = intent.getStringExtra("backname");
            backNameView.setText(backName);
        }
        titleView.setText(getResources().getString(R.string.financial_service_title));

    }

    private RelativeLayout customerServiceLayout;

    private void initListener() {
        customerServiceLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    private void initView() {
        customerServiceLayout = (RelativeLayout) findViewById(R.id.cl_appeal);
        titleView = (TextView) findViewById(R.id.tv_title);
        backNameView = (TextView) findViewById(R.id.tv_back_name);
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_content);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
    }

    @Override
    protected CreditInfoPresenter<CreditInfoView> createPresenter() {
        return new CreditInfoPresenter<>();
    }


    @Override
    public void creditInfoResult(CreditInfoBean creditInfo) {
        // A null result is ignored and opens nothing; each non-null result is stored in creditInfo
        // and starts LogisticsLoanActivity.
        if (creditInfo != null) {
            this.creditInfo = creditInfo;
            creditResultCount ++;
                // Every credit field travels as its own extra, and the back label is fixed to 我的;
                // the bound card number and bank name go out under bankNo and bankName.
                startActivity(new Intent(FinancialServiceActivity.this, LogisticsLoanActivity.class)
                        .putExtra("backname", "我的")
                        .putExtra("accountStatus", this.creditInfo.getAccountStatus())
                        .putExtra("isCreditUnpass", this.creditInfo.getCreditUnpass())
                        .putExtra("errMessage", this.creditInfo.getErrMessage())
                        .putExtra("identifyPushSuccess", this.creditInfo.isIdentifyPushSuccess())
                        .putExtra("whiteListStatus", this.creditInfo.getWhiteListStatus())
                        .putExtra("amount", this.creditInfo.getAmount())
                        .putExtra("bankNo", this.creditInfo.getBindCardNo())
                        .putExtra("bankName", this.creditInfo.getBindCardBankName())
                        .putExtra("remark", this.creditInfo.getRemark()));
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks that ActionThrottle.isFastClick reports as too fast are dropped before either
        // branch runs.
        if (ActionThrottle.isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.cl_appeal:
                // This only starts the request; the page is opened later, in creditInfoResult.
                presenter.requestCreditInfo();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because findViewById searches it.
        setContentView(R.layout.driver_activity_financial_service);
        initView();
        initData();
        initListener();
    }
}
