/*
 * Drives the account cancellation flow from the security center screen. On creation it asks the
 * presenter for the bank accounts, and updateUnsubscribeAccount shows or hides the bank row
 * depending on the reply. Picking a bank with a positive balance only shows a warning. Otherwise a
 * confirm dialog requests a verification code, and its reply opens the code popup, whose confirm
 * sends the cancellation request built from the stored verifyCodeEntity. Each cancellation result
 * reloads the bank list, while the rating and comment from the launching intent are only forwarded
 * to UnsubscribeActivity.
 */
package cn.privabex.trwuliu.driver.business.mine.set.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.unsubscribe.UnsubscribePresenter;
import app.unsubscribe.UnsubscribeView;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeBankEntity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeVerifyCodeEntity;
import cn.privabex.trwuliu.driver.body.UnsubscribeAccountRequest;
import cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.UnsubscribeActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog2;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialogBuilder;
import cn.privabex.trwuliu.driver.popdialog.UnsubscribeBankPopup;
import cn.privabex.trwuliu.driver.popdialog.SecurityVerifyCodePopup;

import com.umeng.union.R;

import java.util.List;

public class SecurityCenterActivity extends DriverBasePActivity<UnsubscribeView, UnsubscribePresenter<UnsubscribeView>> implements UnsubscribeView {

    private TextView descriptionText;
    private TextView titleText;
    private RelativeLayout backLayout;

    private ConstraintLayout unsubscribeLayout;
    private ConstraintLayout bankLayout;

    /**
     * Read from the launching intent and forwarded unchanged; stays 0 when the extra is absent.
     */
    private float score;
    private String comment;

    /**
     * Replaced only when a non-empty list arrives, so a null or empty reply leaves the previous
     * value (null at first) in place.
     */
    private List<UnsubscribeBankEntity> bankList;
    /**
     * Latest verification-code reply; its two serial numbers are copied into the cancellation
     * request.
     */
    private UnsubscribeVerifyCodeEntity verifyCodeEntity;

    /**
     * Kept as a field so confirmUnsubscribeAccount can close it once the cancellation request
     * returns.
     */
    private SecurityVerifyCodePopup verifyCodePopup;

    private void showVerifyCodePopup() {
        // A new popup is built on every call, and the field always points at the newest one.
        verifyCodePopup = new SecurityVerifyCodePopup(this);
        verifyCodePopup.setOnClickListener(new SecurityVerifyCodePopup.VerifyListener() {
            @Override
            public void onConfirm(String code) {
                // Without a code reply there are no serial numbers to send, so the confirm is
                // dropped silently.
                if (verifyCodeEntity == null) {
                    return;
                }
                UnsubscribeAccountRequest accountRequest = new UnsubscribeAccountRequest();
                accountRequest.setVerifyCode(code);
                accountRequest.setCorpSerno(verifyCodeEntity.getCorpSerno());
                accountRequest.setSmsSendNo(verifyCodeEntity.getSmsSendNo());

                // The outcome comes back through confirmUnsubscribeAccount.
                presenter.unsubscribeAccount(accountRequest);

            }

            @Override
            public void onResend() {
                // Resend passes false where the first request in showConfirmDialog passes true;
                // either reply arrives in unsubscribeVerifyCode.
                presenter.requestVerifyCode(false);
            }

            @Override
            public void onDismiss() {
                verifyCodePopup.dismiss();
            }
        });

        verifyCodePopup.showBottom();

    }

    private void openBankPicker() {
        UnsubscribeBankPopup bankPopup = new UnsubscribeBankPopup(this);
        // Uses the list from the last non-empty bank reply.
        bankPopup.setBanks(bankList);
        bankPopup.setListener(new UnsubscribeBankPopup.OnBankSelectListener() {
            @Override
            public void onBankSelected(UnsubscribeBankEntity unsubscribeBankEntity) {
                // The picker closes before branching, so only the following dialog stays on
                // screen.
                bankPopup.dismiss();
                if (unsubscribeBankEntity == null) {
                    return;
                }
                // A remaining balance only gets a warning instead of the cancellation flow
                if (unsubscribeBankEntity.getBalance() > 0) {
                    showWarningDialog();
                } else {
                    showConfirmDialog();
                }
            }

            @Override
            public void onCancel() {
                bankPopup.dismiss();
            }
        });
        bankPopup.showBottom();
    }

    private void showConfirmDialog() {
        ConfirmDialog2 dialog2 = new ConfirmDialog2(this);
        dialog2.setTitle(getResources().getString(R.string.unsubscribe_account_title)).setContentText(getResources().getString(R.string.unsubscribe_bank_content))
                .setConfirmText(getResources().getString(R.string.confirm_account_action)).setCancelText(getResources().getString(R.string.unsubscribe_bank_cancel))
                .setListener(new ConfirmDialog2.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog2.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog2.dismiss();
                        // The reply lands in unsubscribeVerifyCode, which opens the code popup on
                        // success.
                        presenter.requestVerifyCode(true);
                    }
                }).showBottom();
    }

    /**
     * Only acknowledges the balance; no request follows from this dialog.
     */
    private void showWarningDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setTitleText(getResources().getString(R.string.unsubscribe_account_title)).setDescText(getResources().getString(R.string.unsubscribe_bank_balance))
                .setButtonText(getResources().getString(R.string.i_got_it))
                .setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        builder.dismissDialog();
                    }
                }).show();
    }

    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            score = intent.getFloatExtra("star", 0);
            comment = intent.getStringExtra("comment");
        }

        // Every bank-list reload in this class passes the same argument 4; the reply arrives in
        // updateUnsubscribeAccount.
        presenter.requestBankList(4);

    }

    private void initListener() {
        unsubscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the rating and comment exactly as they were received.
                Intent intent = new Intent(SecurityCenterActivity.this, UnsubscribeActivity.class).putExtra("star", score).putExtra("comment", comment);
                startActivity(intent);
            }
        });

        bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBankPicker();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        descriptionText = findViewById(R.id.tv_description);
        titleText = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.rl_back);
        unsubscribeLayout = findViewById(R.id.cl_unsubscribe);

        bankLayout = findViewById(R.id.cl_bank);

        descriptionText.setText(getResources().getString(R.string.back));
        titleText.setText(getResources().getString(R.string.security_center));

    }

    @Override
    protected UnsubscribePresenter<UnsubscribeView> createPresenter() {
        return new UnsubscribePresenter<>();
    }

    @Override
    public void confirmUnsubscribeAccount(Boolean isSuccess) {
        if (verifyCodePopup != null && verifyCodePopup.isShowing()) {
            verifyCodePopup.dismiss();
        }
        presenter.requestBankList(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_security_center);
        initView();
        initData();
        initListener();
    }

    @Override
    public void unsubscribeVerifyCode(UnsubscribeVerifyCodeEntity unsubscribeVerifyCodeEntity, boolean isSuccess) {
        // Stored even on failure or when null, and a null here makes the popup's confirm return
        // early.
        this.verifyCodeEntity = unsubscribeVerifyCodeEntity;
        // Success with a null reply or an empty SMS send number reloads the bank list instead of
        // asking for a code, and a failed request does nothing beyond storing the reply.
        if (isSuccess && (unsubscribeVerifyCodeEntity == null || TextUtils.isEmpty(unsubscribeVerifyCodeEntity.getSmsSendNo()))) {
            presenter.requestBankList(4);
        } else if (isSuccess) {
            showVerifyCodePopup();
        }
    }

    @Override
    public void updateUnsubscribeAccount(List<UnsubscribeBankEntity> unsubscribeBankEntities) {
        if (unsubscribeBankEntities != null && unsubscribeBankEntities.size() > 0) {
            bankList = unsubscribeBankEntities;
            // Clears any earlier selection so the picker opens with nothing checked.
            for (UnsubscribeBankEntity bankEntity : unsubscribeBankEntities) {
                bankEntity.setChecked(false);
            }
            bankLayout.setVisibility(View.VISIBLE);
        } else {
            // A null or empty reply hides the row, so the picker cannot be opened from it.
            bankLayout.setVisibility(View.GONE);
        }
    }
}
