package cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.fin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BasePresenter;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;

import cn.privabex.trwuliu.driver.R;

import mvp.base.BaseView;

/**
 * 财务账户状态：注销前需先清账并删除财务账户。isClean、isDel 由 ConfirmUnsubscribeActivity 传入，
 * 本页只做展示。
 */
public class FinancialAccountActivity extends DriverBasePActivity<BaseView, BasePresenter<BaseView>> implements BaseView {

    private RelativeLayout backLayout;
    private TextView tvTitle, tvCleanStatus, tvDelStatus;

    private void initView() {
        backLayout = findViewById(R.id.rl_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCleanStatus = findViewById(R.id.tv_clean_status);
        tvDelStatus = findViewById(R.id.tv_del_status);
    }

    private void initData() {
        tvTitle.setText("财务账户");
        Intent intent = getIntent();
        // 未传时按未清账、未删除显示
        boolean isClean = intent.getBooleanExtra("isClean", false);
        boolean isDel = intent.getBooleanExtra("isDel", false);
        // 是否已清账
        tvCleanStatus.setText(isClean ? "财务账户已清账" : "财务账户未清账");
        // 是否已删除
        tvDelStatus.setText(isDel ? "财务账户已删除" : "财务账户未删除");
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
    protected BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_financial_account);
        initView();
        initData();
        initListener();
    }
}
