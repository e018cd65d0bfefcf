/*
 * Shows a driver's freight-financing status and sends them to account opening, early settlement,
 * records or bank-card replacement. onCreate binds the views, then initData copies launch extras
 * into fields and calls updateUi, which picks the visible layout from whiteListStatus,
 * identifyPushSuccess and accountStatus. Clicks either open other screens or call the
 * CreditPresenter. Two of those screens return results that rewrite the same fields and refresh
 * the UI. The presenter reports back through applyCreditResult and brivoVanAccount, which show
 * toasts or popups or close the screen. initView must run before initData, because initData writes
 * to backText and updateUi touches most views.
 */
package cn.privabex.trwuliu.driver.business.loans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.ActionThrottle;
import app.credit2.CreditPresenter;
import app.credit2.CreditView;
import app.driver.adapter.StatusBarUtil;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;
import cn.privabex.trwuliu.driver.business.loans.expense.BrivoVanAccountActivity;
import cn.privabex.trwuliu.driver.business.loans.open.OpenFinancingActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.bank.BankCardActivity;
import cn.privabex.trwuliu.driver.business.records.AdvanceRecordsActivity;
import cn.privabex.trwuliu.driver.business.settlement.AdvanceSettlementActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialogPopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup2;
import cn.privabex.trwuliu.driver.view.ToolBarView;

import java.util.List;

/**
 * Serves both as the CreditView the presenter reports to and as the single click listener for
 * every clickable view registered in initView.
 */
public class LogisticsLoanActivity extends DriverBasePActivity<CreditView, CreditPresenter<CreditView>>
        implements CreditView, View.OnClickListener {
    /**
     * First branch point of updateUi (2 versus everything else). In onClick, the values 3, 4 and 5
     * make confirm/retry open the qualification popup instead of OpenFinancingActivity.
     */
    private int whiteListStatus;
    private String remark;
    private LinearLayout advanceRecordsLayout;
    private LinearLayout advanceSettlementLayout;
    /**
     * Shown as "¥ " followed by the double's default text, so 1500 displays as "¥ 1500.0".
     */
    double amount;
    private TextView amountText;
    private String backName;
    private TextView backText;
    /**
     * Starts at 1, but initData replaces it with the extra (default also 1) unless the intent is
     * null.
     */
    private int accountStatus = 1;
    private FrameLayout fl_loadingLayout;
    private ConstraintLayout cl_statusLayout;
    private LinearLayout ll_cardInfoLayout;
    private ImageView statusImage;
    private ToolBarView toolBar;
    /**
     * Created on first use in showTipPopup and reused afterwards; its listeners reach it through
     * getTipPopup.
     */
    private ConfirmDialogPopup tipPopup;
    private TextView statusTitle;
    private TextView statusMessage;
    private boolean creditUnpass;
    private String errMessage;
    /**
     * Created lazily in showConfirmPopup and dismissed when applyCreditResult reports success.
     */
    private MessagePopup2 bottomPopup;
    private boolean identifyPushSuccess;
    private CreditInfoBean creditInfo;
    private ImageView closeImage;
    private String bankName; //收款卡
    private String bankNo; //卡号
    private TextView receiptAccountText; //当前收款账号
    private TextView bankCardText;
    private TextView confirmButton;
    private TextView retryButton;
    /**
     * Sent as the "type" extra when the expense dialog opens BrivoVanAccountActivity.
     */
    public static final int DEDUCTION_PAGE_TYPE = 1; //抵扣运费结算
    @Override
    protected CreditPresenter<CreditView> createPresenter() {
        return new CreditPresenter<>();
    }

    @Override
    public void applyCreditResult(Boolean success) {
        // success is unboxed here, so a null value throws NullPointerException instead of reaching
        // either branch.
        if (success) {
            showToast("申请资格提交成功");
            if (bottomPopup != null){
                bottomPopup.dismiss();
            }
            // The bottom popup is dismissed before finish so it does not outlive the closing
            // window.
            finish();
        } else {
            showToast("申请资格提交失败");
        }
    }

    @Override
    public void brivoVanAccount(List<BrivoVanEntity> brivoVanEntityList) {
        // A non-empty list first shows the expense dialog. A null or empty list opens settlement
        // directly.
        if (null != brivoVanEntityList && brivoVanEntityList.size() > 0){
            showBrivoVanDialog();
        }else {
            startActivity(new Intent(this, AdvanceSettlementActivity.class));
        }

    }

    /**
     * Copies the credit fields into this screen's state and then chooses one message; it does not
     * call updateUi. Example: amount 0 shows the no-freight toast and stops. Otherwise,
     * identifyPushSuccess false shows a style-2 tip with no cancel button; account status 0 to 3
     * shows a style-1 tip with cancel and empty content; 4 shows a toast; any other status shows
     * nothing.
     */
    public void getCreditInfo(CreditInfoBean creditInfo) {
        this.creditInfo = creditInfo;

        this.amount = creditInfo.getAmount();

        this.bankNo = creditInfo.getBindCardNo();

        this.whiteListStatus = creditInfo.getWhiteListStatus();

        this.identifyPushSuccess = creditInfo.isIdentifyPushSuccess();

        this.accountStatus = creditInfo.getAccountStatus();

        this.creditUnpass = creditInfo.getCreditUnpass();

        //可提前结算运费
        if (creditInfo.getAmount() <= 0) {
            showToast("当前无可提前结算的运费");
            return;
        }
        // Same value as the accountStatus field just set, read again from the bean.
        int accoutStatus = creditInfo.getAccountStatus();

        //提前打款/抵扣运费
        if (!creditInfo.isIdentifyPushSuccess()){ //物流人脸识别审核

            // Style 2 hides the cancel button, leaving only the confirm text.
            showTipPopup(2, getResources().getString(R.string.advance_settlement_tip_2),
                    getResources().getString(R.string.advance_settlement_tip_3),
                    getResources().getString(R.string.identify_confirm));

        }else {

            if (accoutStatus == 0 || accoutStatus == 1 || accoutStatus == 2 || accoutStatus == 3) {

                showTipPopup(1, getResources().getString(R.string.advance_settlement_tip_1),
                        "", getResources().getString(R.string.i_known));

            }else if (accoutStatus == 4){
                showToast(getResources().getString(R.string.advance_settlement_apply));
            }
        }
    }

    /**
     * Static accessor the anonymous dialog listeners use to reach the shared tipPopup.
     */
    static ConfirmDialogPopup getTipPopup(LogisticsLoanActivity logisticsLoanActivity) {
        return logisticsLoanActivity.tipPopup;
    }

    private void showConfirmPopup() {

        // The popup is reused across calls, but its confirm listener is replaced each time.
        if (bottomPopup == null) {
            bottomPopup = new MessagePopup2(this);
        }

        bottomPopup.setConfirmListener(new MessagePopup2.MessagePopupConfirmListener() {
            @Override
            public void onConfirm() {
                // The outcome arrives asynchronously in applyCreditResult, which dismisses this
                // popup on success.
                presenter.requestCredit();
            }
        });


        bottomPopup.showBottom();
    }

    private void showBrivoVanDialog() {
        // A fresh popup is built on every call; the listeners capture this local to dismiss it.
        MessagePopup messagePopup = new MessagePopup(LogisticsLoanActivity.this);
        messagePopup.setTitle(getResources().getString(R.string.hint_tv))
                .setContentText(getResources().getString(R.string.expense_tip_msg))
                .setConfirmText(getResources().getString(R.string.expense_detail))
                .setCancelText(getResources().getString(R.string.cancel))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        messagePopup.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        messagePopup.dismiss();
                        startActivity(new Intent(LogisticsLoanActivity.this, BrivoVanAccountActivity.class).putExtra("type", DEDUCTION_PAGE_TYPE));
                    }
                }).showBottom();
    }

    /**
     * showStyle 1 shows the cancel button and any other value hides it. Both buttons only dismiss,
     * and the popup is centred over the window's decor view.
     */
    private void showTipPopup(int showStyle, String title, String content, String btnText) {
        if (tipPopup == null) {
            tipPopup = new ConfirmDialogPopup(this);
        }


        // Title, button text, content and listener are overwritten on each call, so a reused popup
        // shows only the latest request.
        tipPopup.setTitle(title)
                .setConfirmText(btnText)
                .setContent(content)
                .setListener(new ConfirmDialogPopup.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        getTipPopup(LogisticsLoanActivity.this).dismiss();
                    }

                    @Override
                    public void onCancel() {
                        getTipPopup(LogisticsLoanActivity.this).dismiss();
                    }
                });
        if (showStyle == 1) {
            tipPopup.setCancelVisibility(View.VISIBLE);
        } else {
            tipPopup.setCancelVisibility(View.GONE);
        }
        tipPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * With a null intent it returns before updateUi, so the views stay as the layout defines them.
     */
    private void initData() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        this.accountStatus = intent.getIntExtra("accountStatus", 1);

        this.creditUnpass = intent.getBooleanExtra("isCreditUnpass", false);

        this.errMessage = intent.getStringExtra("errMessage");

        // The same "backname" extra is read again below into a local that drives the toolbar text.
        this.backName = intent.getStringExtra("backname");

        this.whiteListStatus = intent.getIntExtra("whiteListStatus", 0);

        this.identifyPushSuccess = intent.getBooleanExtra("identifyPushSuccess", false);

        this.amount = intent.getDoubleExtra("amount", 0);

        this.bankName = intent.getStringExtra("bankName");

        this.bankNo = intent.getStringExtra("bankNo");

        this.remark = intent.getStringExtra("remark");

        String backName = intent.getStringExtra("backname");

        // The toolbar back text is replaced only by a non-empty name; otherwise the ToolBarView
        // default stays.
        if (!TextUtils.isEmpty(backName)) {
            this.backText.setText(backName);
        }

        updateUi();
    }

    /**
     * Looks up every view updateUi needs and registers this activity as the click listener for
     * confirm, retry, close, the two entry rows and the bank-card text.
     */
    private void initView() {
        toolBar = findViewById(R.id.toolBar);
        fl_loadingLayout = findViewById(R.id.fl_loadingLayout);
        cl_statusLayout = findViewById(R.id.cl_statusLayout);
        ll_cardInfoLayout = findViewById(R.id.ll_cardInfoLayout);
        statusImage = findViewById(R.id.iv_statusImage);
        statusTitle = findViewById(R.id.tv_statusTitle);
        statusMessage = findViewById(R.id.tv_statusMessage);
        confirmButton = findViewById(R.id.btn_confirm);
        retryButton = findViewById(R.id.btn_retry);
        confirmButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        closeImage = findViewById(R.id.iv_close);

        amountText = findViewById(R.id.tv_amount);

        advanceRecordsLayout = findViewById(R.id.ll_advanceRecords);
        advanceSettlementLayout = findViewById(R.id.ll_advanceSettlement);
        advanceRecordsLayout.setOnClickListener(this);
        advanceSettlementLayout.setOnClickListener(this);

        closeImage.setOnClickListener(this);
        // backText belongs to the toolbar, so toolBar must be bound before this line.
        backText = toolBar.getBackTv();
        toolBar.setVisibility(View.VISIBLE);

        receiptAccountText = findViewById(R.id.tv_receiptAccount);
        bankCardText = findViewById(R.id.tv_bankCard);

        bankCardText.setOnClickListener(this);
    }

    /**
     * Shows exactly one state: a loading layout, a status layout with image, title and optional
     * message/retry, or (account status 5) the card-info layout. Example: whiteListStatus 2,
     * identifyPushSuccess true and accountStatus 5 with bankNo "6222000011112222" shows "****
     * 2222".
     */
    private void updateUi() {
        amountText.setText("¥ " + amount);

        if (whiteListStatus == 2) { //银行放白

            if (identifyPushSuccess) { //物流人脸推送成功

                // Account statuses outside 0 to 5 match no case and leave every view as it was.
                switch (accountStatus) {
                    case 0: //未激活
                    case 1: //页面未填写
                    case 2: //开户审核中
                        StatusBarUtil.applyImmersiveStyle(this);

                        toolBar.setVisibility(View.GONE);
                        fl_loadingLayout.setVisibility(View.VISIBLE);
                        cl_statusLayout.setVisibility(View.GONE);
                        break;
                    case 3: //开户失败
                        StatusBarUtil.applyToolbarStyle(this);

                        toolBar.setVisibility(View.VISIBLE);
                        // Both branches show the status layout; only the non-creditUnpass branch
                        // shows errMessage and the retry button.
                        if (creditUnpass) { //true 征信不通过 ,false 正常展现(开户/开户失败)
                            fl_loadingLayout.setVisibility(View.GONE);
                            cl_statusLayout.setVisibility(View.VISIBLE);

                            statusImage.setImageResource(R.mipmap.icon_credit_unpass);
                            statusTitle.setText("征信未通过");
                            statusMessage.setVisibility(View.VISIBLE);
                            statusMessage.setText("您的征信未通过，禁止开通\n如有疑问，请线下联系中国工商银行");

                            retryButton.setVisibility(View.GONE);

                        } else {
                            fl_loadingLayout.setVisibility(View.GONE);
                            cl_statusLayout.setVisibility(View.VISIBLE);

                            statusImage.setImageResource(R.mipmap.icon_credit_error);
                            statusTitle.setText("开户失败");
                            statusMessage.setVisibility(View.VISIBLE);
                            statusMessage.setText(errMessage);
                            retryButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4: //征信中
                        StatusBarUtil.applyToolbarStyle(this);

                        toolBar.setVisibility(View.VISIBLE);
                        fl_loadingLayout.setVisibility(View.GONE);
                        cl_statusLayout.setVisibility(View.VISIBLE);
                        break;
                    case 5: //开户成功

                        StatusBarUtil.applyToolbarStyle(this);

                        toolBar.setVisibility(View.VISIBLE);
                        fl_loadingLayout.setVisibility(View.GONE);
                        cl_statusLayout.setVisibility(View.GONE);
                        ll_cardInfoLayout.setVisibility(View.VISIBLE);

                        amountText.setText("¥ " + amount);
                        String cardNo = "";
                        if (!TextUtils.isEmpty(bankNo)) {
                            // Only numbers longer than 4 characters are cut. A number of exactly 4
                            // characters leaves cardNo empty.
                            if (bankNo.length() > 4) { //截取卡号的后4位
                                cardNo = bankNo.substring(bankNo.length() - 4);
                            }
                        }

                        // The local copy shadows the field, so truncating to 4 characters leaves
                        // the stored full name intact. A null name is appended as the text "null".
                        String bankName = this.bankName;
                        if (!TextUtils.isEmpty(bankName) && bankName.length() > 4) {
                            bankName = bankName.substring(0, 4);
                        }
                        receiptAccountText.setText("当前收款卡号: **** " + cardNo + " " + bankName);
                }
            } else {
                // Without a successful identity push, it shows the same failure view as account
                // status 3 when creditUnpass is false, regardless of accountStatus.
                fl_loadingLayout.setVisibility(View.GONE);
                cl_statusLayout.setVisibility(View.VISIBLE);

                statusImage.setImageResource(R.mipmap.icon_credit_error);
                statusTitle.setText("开户失败");
                statusMessage.setVisibility(View.VISIBLE);
                statusMessage.setText(errMessage);
                retryButton.setVisibility(View.VISIBLE);
            }

        } else {

            // Every whiteListStatus other than 2 goes through this switch; any value not listed
            // falls to default and shows the loading layout.
            switch (whiteListStatus) {
                case 0:
                case 1:
                case 7:
                    fl_loadingLayout.setVisibility(View.GONE);
                    cl_statusLayout.setVisibility(View.VISIBLE);

                    statusTitle.setText("银行正在审核您的相关\n资质,请耐心等待");
                    break;
                case 3:
                    fl_loadingLayout.setVisibility(View.GONE);
                    cl_statusLayout.setVisibility(View.VISIBLE);
                    statusImage.setImageResource(R.mipmap.icon_credit_error);
                    statusTitle.setText("审核不通过");
                    statusMessage.setVisibility(View.VISIBLE);
                    statusMessage.setText(remark);
                    retryButton.setVisibility(View.VISIBLE);
                    // Retry here leads to showConfirmPopup, because onClick sends whiteListStatus
                    // 3 to the qualification request.
                    retryButton.setText("重新申请");
                    break;
                case 4:
                case 5:
                    StatusBarUtil.applyImmersiveStyle(this);

                    toolBar.setVisibility(View.GONE);
                    fl_loadingLayout.setVisibility(View.VISIBLE);
                    cl_statusLayout.setVisibility(View.GONE);
                    // With status 4 or 5, the confirm button becomes the qualification request,
                    // and onClick routes it to showConfirmPopup.
                    confirmButton.setText("申请融资资格");
                    confirmButton.setBackground(getResources().getDrawable(R.drawable.open_logistics_loan_bg));

                    break;
                case 6:
                    fl_loadingLayout.setVisibility(View.GONE);
                    cl_statusLayout.setVisibility(View.VISIBLE);
                    statusTitle.setText("平台正在审核您的相关\n资质,请耐心等待");
                    break;

                default:

                    StatusBarUtil.applyImmersiveStyle(this);

                    toolBar.setVisibility(View.GONE);
                    fl_loadingLayout.setVisibility(View.VISIBLE);
                    cl_statusLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * data is read without a null check, so both handled paths need the returning screen to supply
     * a result Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on resultCode 10001 whatever the requestCode. It reloads the status fields,
        // marks the identity push as successful and redraws the whole UI.
        if (resultCode == 10001) {
            this.accountStatus = data.getIntExtra("accountStatus", 1);

            this.creditUnpass = data.getBooleanExtra("isCreditUnpass", false);

            this.whiteListStatus = data.getIntExtra("whiteListStatus", 0);

            this.bankNo = data.getStringExtra("bankNo");

            this.bankName = data.getStringExtra("bankName");

            this.identifyPushSuccess = true;

            updateUi();

        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) { //提交成功
                String bankName = data.getStringExtra("bankName");

                // bankNo is stored in the field, but bankName stays local, so a later updateUi
                // still uses the previous bank name.
                bankNo = data.getStringExtra("bankNo");

                String cardNo = "";

                if (!TextUtils.isEmpty(bankNo) && bankNo.length() > 4) {
                    cardNo = bankNo.substring(bankNo.length() - 4);
                }

                if (!TextUtils.isEmpty(bankName) && bankName.length() > 4) {
                    bankName = bankName.substring(0, 4);
                }
                receiptAccountText.setText("当前收款账号: **** " + cardNo + " " + bankName);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // A throttled tap is dropped before any view is checked.
        if (ActionThrottle.isFastClick()) { //防止快速点击
            return;
        }

        switch (v.getId()) {
            case R.id.btn_retry:
            case R.id.btn_confirm:
                // Statuses 3, 4 and 5 ask for qualification through the popup. All other statuses
                // open account opening, whose result comes back with request code 10001.
                if (whiteListStatus == 3 || whiteListStatus == 4 || whiteListStatus == 5) { //提交
                    showConfirmPopup();
                    return;
                }

                startActivityForResult(new Intent(this, OpenFinancingActivity.class).putExtra("title", getResources().getString(R.string.open_account)), 10001);
                break;
            case R.id.ll_advanceRecords:
                startActivity(new Intent(this, AdvanceRecordsActivity.class));
                break;
            case R.id.ll_advanceSettlement:

                // Pending expenses are loaded first, and brivoVanAccount decides whether
                // settlement can open directly.
                presenter.loadBrivoVan(1);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_bankCard: //更换银行卡
                // The current bankNo is passed so the card screen can show it; the new card
                // returns through request code 1001.
                startActivityForResult(new Intent(this, BankCardActivity.class).putExtra("backname",
                        "返回").putExtra("bankNo", bankNo).putExtra("from", "replace").putExtra("type",1), 1001);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_loan);
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        initView();
        initData();
    }
}
