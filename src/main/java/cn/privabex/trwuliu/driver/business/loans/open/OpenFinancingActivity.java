/*
 * Collects what a driver needs to open a bank-linked financing account: complete personal details
 * and a chosen receiving card. It then submits them and, when asked, an SMS code. Each onResume
 * reloads driver info through the presenter, and driverICBCInfoResult stores it. The card picked
 * in BankCardActivity arrives in onActivityResult. Both paths call updateSubmitState to gate the
 * submit button. Submitting calls openIcbcAccount, whose result either opens a VerifyCodePopup
 * that sends codes and resend requests back to the presenter, or ends the screen with result 10001
 * carrying the sign status and card details.
 */
package cn.privabex.trwuliu.driver.business.loans.open;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.ICBCAccountEntity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.bank.BankCardActivity;
import cn.privabex.trwuliu.driver.business.personinfo.PersonInfoActivity;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.utils.StringUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.bumptech.glide.Glide;
import com.umeng.union.R;

import app.icbc.IcbcPresenter;
import app.icbc.IcbcView;

public class OpenFinancingActivity extends DriverBasePActivity<IcbcView, IcbcPresenter<IcbcView>> implements IcbcView,
                                                                                                             View.OnClickListener {
    private TextView bankNameText;
    private TextView bankSelectText;
    private TextView bankNumberText;
    private TextView                  statusText;
    /**
     * Set only by driverICBCInfoResult from a non-null response, so it stays null until the first
     * load returns.
     */
    private DriverInfoEntity          driverInfo;
    /**
     * Rebuilt on every hasSendCode call; dismissDialog, reinputPwd and icbcAccountSmsVerifyResult
     * all act on the latest instance.
     */
    private VerifyCodePopup           verifyDialog;
    /**
     * 0 means no card has been chosen. onActivityResult fills it from the "bankId" extra, which
     * also defaults to 0 when absent.
     */
    private long                      bankId;
    private String                    bankNo; //卡号
    /**
     * bankNo and bankName are kept only so they can be handed back to the caller in the finishing
     * result intent.
     */
    private String                    bankName; //收款卡
    private ImageView                 bankIconView;
    private RelativeLayout           bankCardLayout;
    private TextView                  submitButton;

    @Override
    protected IcbcPresenter<IcbcView> createPresenter() {
        return new IcbcPresenter<>();
    }

    private void toPersonInfo() {
        if (driverInfo == null) {
            return;
        }
        // Forwards each stored driver field as an extra so the profile screen opens pre-filled.
        // Nothing happens while driverInfo is still null, e.g. before the first load returns.
        startActivity(new Intent(OpenFinancingActivity.this, PersonInfoActivity.class).putExtra("backName", "返回").putExtra("profession", driverInfo.getProfession()).putExtra("maritalStatus", driverInfo.getMaritalStatus()).putExtra("credentials", driverInfo.getCredentials()).putExtra("liveAddr", driverInfo.getLiveAddr()).putExtra("liveAddrDetail", driverInfo.getLiveAddrDetail()).putExtra("liveCounty", driverInfo.getLiveCounty()).putExtra("name", driverInfo.getDriverName()).putExtra("tel", driverInfo.getDriverTel()));
    }

    /**
     * Enables submit only when a card is chosen and driver info is complete. Submit stays
     * disabled while driverInfo is not loaded.
     */
    private void updateSubmitState() {
        // For example, bankId 0 gives the gray, unclickable button whatever driverInfo holds,
        // while bankId 12 with isIcbcInfoIsWhole() true gives the yellow, clickable one.
        if (bankId == 0 || driverInfo == null || !driverInfo.isIcbcInfoIsWhole()) {
            submitButton.setBackground(getResources().getDrawable(R.drawable.rectangle_gray_r16));
            submitButton.setTextColor(getResources().getColor(R.color.white));
            submitButton.setClickable(false);
        } else {
            submitButton.setBackground(getResources().getDrawable(R.drawable.rectangle_yellow_r16));
            submitButton.setTextColor(getResources().getColor(R.color.color_21221F));
            submitButton.setClickable(true);
        }
    }

    private void initData() {
        // Runs from onResume, so driver info is fetched again each time the screen comes back to
        // the front, for instance after the profile screen closes.
        presenter.loadDriverIcbcInfo();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        bankCardLayout = findViewById(R.id.rl_activity_openfinancing_bank_card);
        bankIconView = findViewById(R.id.iv_activity_openfinancing_bank_icon);
        bankNameText = findViewById(R.id.tv_activity_openfinancing_bank_name);
        bankNumberText = findViewById(R.id.tv_activity_openfinancing_bank_number);
        bankSelectText = findViewById(R.id.tv_activity_openfinancing_bank);
        statusText = findViewById(R.id.tv_activity_openfinancing_infostatus);
        submitButton = findViewById(R.id.tv_activity_openfinancing_submit);
        TextView titleView = findViewById(R.id.tv_title);
        LinearLayout personInfoLayout = findViewById(R.id.llayout_activity_openfinancing_personal_info);
        LinearLayout bankLayout = findViewById(R.id.llayout_activity_openfinancing_bank);
        TextView backLayout = findViewById(R.id.tv_title_back);


        personInfoLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        statusText.setOnClickListener(this);
        bankSelectText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        String s = getIntent().getStringExtra("title");
        // A non-empty "title" extra overrides the default title string.
        titleView.setText(TextUtils.isEmpty(s) ? getResources().getString(R.string.text_open_financing_title) : s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openfinancing);
        // No data load here; the first fetch happens in onResume, which follows onCreate.
        initView();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100010 is handled and requestCode is not checked, so any other result
        // leaves the earlier card choice in place.
        if (resultCode == 100010) {
            String bankNo = data.getStringExtra("bankNo");
            // A missing bankId extra yields 0, which keeps submit disabled in updateSubmitState.
            bankId = data.getLongExtra("bankId", 0);
            this.bankNo = bankNo;
            this.bankName = data.getStringExtra("bankName");
            bankCardLayout.setVisibility(View.VISIBLE);
            bankNumberText.setText(StringUtil.formatBankCardNum(bankNo));
            bankNameText.setText(data.getStringExtra("bankName"));
            bankSelectText.setText("已选择");
            bankSelectText.setTextColor(getResources().getColor(R.color.color_389F0D));
            Glide.with(this).load(UrlFormatUtil.formatUrl(data.getStringExtra("bankIcon"))).into(bankIconView);
            updateSubmitState();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_activity_openfinancing_personal_info:
            case R.id.tv_activity_openfinancing_infostatus:
                //个人资料
                toPersonInfo();
                break;
            case R.id.llayout_activity_openfinancing_bank:
            case R.id.tv_activity_openfinancing_bank:
            case R.id.rl_title_back_content:
                //银行卡管理
                startActivityForResult(new Intent(OpenFinancingActivity.this, BankCardActivity.class).putExtra("backname", "返回").putExtra("from", "open").putExtra("type", 1), 1001);
                break;
            case R.id.tv_activity_openfinancing_submit:
                //提交
                if(bankId <= 0){
                    showToast(getResources().getString(R.string.text_select_bank_card_hint));
                    return;
                }
                if (!driverInfo.isIcbcInfoIsWhole()) {
                    showToast(getResources().getString(R.string.text_driver_info_incomplete));
                    return;
                }
                if (driverInfo != null) {
                    // Sends the stored driver fields together with the chosen card id; the reply
                    // arrives in openIcbcAccountResult.
                    presenter.openIcbcAccount(driverInfo.getProfession(), driverInfo.getMaritalStatus(), driverInfo.getCredentials(), driverInfo.getLiveAddr(), driverInfo.getLiveCounty(), driverInfo.getLiveAddrDetail(), bankId);
                }
                break;
            case R.id.tv_title_back:
                finish();
                break;
        }
    }

    @Override
    public void driverICBCInfoResult(DriverInfoEntity response) {
        if (response != null) {
            driverInfo = response;
            // Only the complete branch calls updateSubmitState; the incomplete branch changes just
            // the status label and its color.
            if (response.isIcbcInfoIsWhole()) {
                statusText.setText("已完善");
                statusText.setTextColor(getResources().getColor(R.color.infomation_green));
                updateSubmitState();
            } else {
                statusText.setText("未完善");
                statusText.setTextColor(getResources().getColor(R.color.infomation_red));
            }
        }
    }

    @Override
    public void openIcbcAccountResult(ICBCAccountEntity response) {
        if (response != null) {
            // Sign status 1 or 2 moves to the SMS step. Any other value, say 3, finishes at once
            // with that status in the result.
            if (response.getSignStatus() == 1 || response.getSignStatus() == 2) {
                //为1或2标识需要发送短信
                hasSendCode(true);

            } else {
                Intent intent = new Intent();
                intent.putExtra("accountStatus", response.getSignStatus());
                intent.putExtra("isCreditUnpass", response.isCreditUnpass());
                // whiteListStatus is always 2 in both finishing paths.
                intent.putExtra("whiteListStatus", 2);
                intent.putExtra("bankNo", bankNo);
                intent.putExtra("bankName", bankName);
                // The caller receives result code 10001 with the card number and name saved from
                // onActivityResult.
                setResult(10001, intent);
                finish();
            }

        }
    }

    @Override
    public void dismissDialog(String result) {
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }

    //为1或2标识需要发送短信
    @Override
    public void hasSendCode(boolean isSend) {
        // isSend is not read; a fresh popup is built and shown on every call.
        verifyDialog = new VerifyCodePopup(this);
        verifyDialog.setCountdownSeconds(180);
        // The phone number comes from DriverInfoUtil's cached driver info, not from the driverInfo
        // field loaded on this screen.
        verifyDialog.setPhoneNumber(DriverInfoUtil.getDriverInfo().getDriverTel());
        verifyDialog.setVerifyListener(new VerifyCodePopup.VerifyCodeListener() {
            @Override
            public void onInputFinish(String code) {
                // The entered code goes to the presenter, and the outcome comes back in
                // icbcAccountSmsVerifyResult.
                presenter.verifyIcbcSms(code);
            }

            @Override
            public void onConfirm() {
                //再次发送验证码
                presenter.resendIcbcSms();
            }
        });
        verifyDialog.showBottom();
    }

    @Override
    public void icbcAccountSmsVerifyResult(ICBCAccountEntity response) {
        // The popup is dismissed before the response is checked, so a null response closes it but
        // leaves the screen open.
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
        if (response != null) {
            Intent intent = new Intent();
            intent.putExtra("accountStatus", response.getSignStatus());
            intent.putExtra("isCreditUnpass", response.isCreditUnpass());
            intent.putExtra("whiteListStatus", 2);
            intent.putExtra("bankNo", bankNo);
            intent.putExtra("bankName", bankName);
            setResult(10001, intent);
            finish();
        }
    }

    @Override
    public void reinputPwd() {
        if (verifyDialog != null) {
            // Restarts the countdown on the current popup; nothing happens if no popup has been
            // built yet.
            verifyDialog.resetCountdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume lets the status label and submit state pick up profile changes
        // made on PersonInfoActivity.
        initData();
    }


}
