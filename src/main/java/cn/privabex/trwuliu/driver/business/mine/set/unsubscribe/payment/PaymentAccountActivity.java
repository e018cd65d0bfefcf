package cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiCall;
import app.api.DriverRequests;
import app.driver.account.AccountPresenter;
import app.driver.account.AccountView;

import cc.solrevel.android.netlib.dto.ErrorData;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeEntity;

/**
 * Payment account (支付账户) agreement screen. It shows the deletion agreement; agreeing sends
 * agreeDelAgreement and, on success, returns RESULT_OK to ConfirmUnsubscribeActivity (request 1000).
 */
public class PaymentAccountActivity extends DriverBasePActivity<AccountView, AccountPresenter<AccountView>>
        implements AccountView {

    private RelativeLayout backLayout;
    private TextView tvTitle;
    private Button btnAgree;

    private void initView() {
        backLayout = findViewById(R.id.back_layout);
        tvTitle = findViewById(R.id.tv_title);
        btnAgree = findViewById(R.id.btn_agree);
    }

    private void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 同意删除支付账户协议
                agreeDeleteAgreement();
            }
        });
    }

    private void agreeDeleteAgreement() {
        DriverRequests.getInstance().agreeDeleteAgreement(new ApiCall<>(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                showProDialog();
            }

            @Override
            public void onNext(Boolean result) {
                // 同意成功，返回确认注销页
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCompleted() {
                closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                closeProDialog();
                if (errorData != null) {
                    showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }));
    }

    @Override
    protected AccountPresenter<AccountView> createPresenter() {
        return new AccountPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment_account);
        initView();
        initListener();
    }

    @Override
    public void updateAccountError() {

    }

    @Override
    public void updateAccountResult(AccountBalanceEntity entity) {

    }

    @Override
    public void unsubscribeInfoResult(UnsubscribeEntity result) {

    }

    @Override
    public void unsubscribeAccountResult(Boolean s) {

    }
}
