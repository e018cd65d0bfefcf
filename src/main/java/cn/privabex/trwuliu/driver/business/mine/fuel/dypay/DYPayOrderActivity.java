/*
 * Runs the checkout screen for a fueling order. The order is paid either from an oil account
 * balance with a six-digit payment password or through WeChat Pay, as chosen by the isPayForWX
 * extra. Order data arrives as intent extras in initData; each step sends a request to
 * PaymentPresenter and continues in the matching PaymentView callback. The account path checks
 * that a pay password exists and that attempts remain, or first sets one up through an SMS code, a
 * strength check and a second entry, then submits the order. The WeChat path gets a prepay order,
 * hands it to the WeChat SDK, and polls the transaction status through a countdown and
 * confirmation dialogs when the user comes back to the screen. Both paths open
 * PayOilSucceedActivity with request code 10001 and finish with RESULT_OK when it returns
 * RESULT_OK.
 */
package cn.privabex.trwuliu.driver.business.mine.fuel.dypay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderPaymentEntity;
import cn.privabex.trwuliu.driver.bean.OilPaymentReturn;
import cn.privabex.trwuliu.driver.bean.WxPayRequestEntity;
import cn.privabex.trwuliu.driver.body.FuelingOrderPaymentRequest;
import cn.privabex.trwuliu.driver.body.OilWriteOffOrderDTO;
import cn.privabex.trwuliu.driver.event.WxPaySuccessEvent;
import cn.privabex.trwuliu.driver.oilfare.PayOilSucceedActivity;
import cn.privabex.trwuliu.driver.popdialog.PasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.CountdownDialog;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmPasswordPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog4;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import driver.payment.AccountDetailAdapter;
import driver.payment.PaymentPresenter;
import driver.payment.PaymentView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class DYPayOrderActivity extends DriverBasePActivity<PaymentView, PaymentPresenter<PaymentView>>
        implements PaymentView, View.OnClickListener {

    /**
     * Holds this activity as a Context; it is set in onCreate.
     */
    private Context context;

    private TextView tvTitle;
    private TextView tvTitleRight;
    private RelativeLayout layoutBack;
    private TextView tvAmount;
    private TextView tvBalanceLabel;
    private ZRecyclerView recyclerView;
    private TextView tvMore;
    private RelativeLayout layoutBalance;
    private TextView tvMaxOrder;
    private LinearLayout layoutAccount;
    private ImageView ivWxCheck;
    private Button btnPay;

    /**
     * Amount shown on screen and parsed with Double.valueOf for the balance and quota comparisons,
     * so it must be a numeric string whenever those comparisons run.
     */
    private String amount;
    /**
     * Sent as the amount field of both payment requests, while amount is only displayed and
     * compared.
     */
    private String totalAmount;
    /**
     * currentOilQuota is what the WeChat option is checked against, and it is shown as the maximum
     * order in WeChat mode.
     */
    private double currentOilQuota, maxOilAccountQuota;
    private double goodsNum;
    /**
     * Fixed at launch and decides which sections are shown. isWxPay below is the live choice that
     * onClick reads when paying.
     */
    private boolean payForWx;
    private String stationId;
    private String goodsId;
    private double lat;
    private double lon;
    private int type;
    private int bankType;
    private String offerPrice;
    /**
     * Defaults to -1 when the extra is absent. Only balance entries with this company id are
     * offered, and the WeChat request sends it as the company id.
     */
    private long billingCid;

    private ArrayList<AccountBalanceEntity.Details> accountDetails;
    private AccountDetailAdapter adapter;
    private ArrayList<OilWriteOffOrderDTO> writeOffOrders;
    /**
     * Stays null until a row is tapped or the top account is preselected. The account path refuses
     * to pay while it is null.
     */
    private AccountBalanceEntity.Details selectedDetails; //选中的账户

    private PasswordInputPopup passwordDialog;
    private VerifyCodePopup verifyCodeDialog;
    private ConfirmPasswordPopup payPwdDialog;
    private MessageDialog4 payConfirmDialog;
    private MessageDialog4 reorderDialog;
    private CountdownDialog countdownDialog;
    /**
     * First password typed during setup, compared with the second entry in confirmPayPassword.
     */
    private String payPassword;
    /**
     * SMS code kept from the verify dialog and sent along with the new password in setPayPassword.
     */
    private String verifyCode;

    private boolean isWxPay = false; //是否选中微信支付
    /**
     * Prepay id of the last WeChat order, set in startWxPay. While it is non-empty, each return to
     * this screen triggers a status poll.
     */
    private String prepayId;
    /**
     * True from onCreate until the first onResume, so the initial resume does not poll.
     */
    private boolean justResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dypay_order);
        context = this;
        // Must be set before the first onResume runs, which is what keeps a launch from starting a
        // poll.
        justResumed = true;
        // initView has to run first because initData writes to the views. initView also registers
        // with the event bus, which onDestroy undoes.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        amount = intent.getStringExtra("amount");
        totalAmount = intent.getStringExtra("totalAmount");
        currentOilQuota = intent.getDoubleExtra("currentOilQuota", 0);
        maxOilAccountQuota = intent.getDoubleExtra("maxOilAccountQuota", 0);
        goodsNum = intent.getDoubleExtra("goodsNum", 0);
        stationId = intent.getStringExtra("stationId");
        goodsId = intent.getStringExtra("goodsId");
        type = intent.getIntExtra("type", 0);
        bankType = intent.getIntExtra("bankType", 0);
        offerPrice = intent.getStringExtra("offerPrice");
        lon = intent.getDoubleExtra("lon", 0);
        lat = intent.getDoubleExtra("lat", 0);
        billingCid = intent.getLongExtra("billingCid", -1);
        payForWx = intent.getBooleanExtra("isPayForWX", false);
        // Anything other than an ArrayList leaves writeOffOrders null, and that null is then set
        // on whichever payment request is built.
        Serializable serializableExtra = intent.getSerializableExtra("writeOffOrders");
        if (serializableExtra instanceof ArrayList) {
            writeOffOrders = (ArrayList) serializableExtra;
        }

        // Two fixed decimals, e.g. a quota of 1234.5 is shown as 1234.50.
        DecimalFormat df2 = new DecimalFormat("###0.00");
        tvAmount.setText(amount);

        // Account mode hides layoutBalance and layoutAccount and asks for balances, which arrive
        // in accountBalanceResult. WeChat mode hides the account list, shows the quota and
        // preselects WeChat without the quota check that tapping the option performs.
        if (!payForWx) {
            layoutBalance.setVisibility(View.GONE);
            layoutAccount.setVisibility(View.GONE);
            presenter.queryAccountBalance();
        } else {
            tvBalanceLabel.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvMaxOrder.setText("最多可下单: " + df2.format(currentOilQuota) + "元");
            isWxPay = true;
            ivWxCheck.setImageResource(R.drawable.icon_selected);
        }

    }

    private void initListener() {
        layoutBack.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        ivWxCheck.setOnClickListener(this);
        // Treats position as the index of the tapped row. Every other row is unchecked, so at most
        // one account is checked.
        recyclerView.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int position, int viewType) {
                if (adapter != null) {
                    int adapterSize = adapter.getData().size();
                    for (int i = 0; i < adapterSize; i++) {
                        // position is used as the index of the clicked row. Every other row is
                        // unchecked, so at most one account stays checked.
                        if (i == position) {
                            selectedDetails = adapter.getData().get(position);
                            // A row is checked only if its oil balance covers amount; e.g. a
                            // balance of 150 against an amount of 200 gives a toast instead.
                            // selectedDetails is assigned to the tapped row before this test.
                            if (selectedDetails.getOilBalance() >= Double.valueOf(amount)) {
                                selectedDetails.setChecked(true);
                                // Picking an account turns the WeChat choice off, so the pay
                                // button takes the account path.
                                isWxPay = false;
                                ivWxCheck.setImageResource(R.drawable.dypay_icon_unselected);
                            } else {
                                ToastUtil.showShortToast("账户余额不足");
                            }
                        } else {
                            final AccountBalanceEntity.Details details = adapter.getData().get(i);
                            details.setChecked(false);
                        }
                    }
                    // Redraws all rows, since the checked flags of several rows may have changed.
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        layoutBack = (RelativeLayout) findViewById(R.id.layout_back);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvBalanceLabel = (TextView) findViewById(R.id.tv_balance_label);
        recyclerView = (ZRecyclerView) findViewById(R.id.recycler_view);
        tvMore = (TextView) findViewById(R.id.tv_more);
        layoutBalance = (RelativeLayout) findViewById(R.id.layout_balance);
        tvMaxOrder = (TextView) findViewById(R.id.tv_max_order);
        layoutAccount = (LinearLayout) findViewById(R.id.layout_account);
        ivWxCheck = (ImageView) findViewById(R.id.iv_wx_check);
        btnPay = (Button) findViewById(R.id.btn_pay);
        tvTitle.setText("确定支付");
        tvTitleRight.setText(getResources().getString(R.string.help_btn));
        // Unregistered again in onDestroy.
        EventBusUtil.getInstance().register(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are ignored for every button handled here.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.btn_pay:
                if (isWxPay) {
                    FuelingOrderPaymentRequest request = new FuelingOrderPaymentRequest();
                    request.setAmount(totalAmount);
                    request.setGoodsNum(String.valueOf(goodsNum));
                    request.setStationId(stationId);
                    // The WeChat request uses bank type 7, against 8 on the account path. Its
                    // company id comes from billingCid rather than from a selected account.
                    request.setBankType(7);
                    request.setGoodsId(goodsId);
                    request.setLat(lat);
                    request.setLon(lon);
                    request.setCurrentPrice(offerPrice);
                    request.setCompanyId(billingCid);
                    request.setWriteOffOrders(writeOffOrders);
                    presenter.payFuelingOrderWx(request);
                } else {
                    // The account path needs a selected account, then continues in
                    // checkExistPayPwd once the presenter answers.
                    if (selectedDetails == null) {
                        showToast("请选择支付账户");
                    } else {
                        presenter.checkExistPayPassword();
                    }
                }

                break;
            case R.id.iv_wx_check:
                // WeChat can be chosen only when currentOilQuota covers amount; e.g. a quota of
                // 100 against 120 is refused. Choosing it leaves any checked row as it is, because
                // isWxPay alone decides the path.
                if (currentOilQuota < Double.valueOf(amount)) {
                    showToast("可用额度不足！");
                } else {
                    isWxPay = true;
                    ivWxCheck.setImageResource(R.drawable.icon_selected);
                }

                break;
        }
    }

    /**
     * Checks a newly entered password in three steps and stops with a toast at the first failure.
     * A password that passes opens the confirmation entry and closes the first entry dialog.
     */
    private void checkPasswordStrength(String pw) {
        if (!Pattern.compile("^\\d{6}$").matcher(pw).matches()) {
            ToastUtil.showShortToast("请输入6位数字");
            return;
        }
        // The backreference rejects six identical digits, such as 888888.
        if (Pattern.compile("^(\\d)\\1+$").matcher(pw).matches()) {
            ToastUtil.showShortToast("支付密码强度过低，不支持相同6位数字");
            if (passwordDialog != null && passwordDialog.isShowing()) {
                passwordDialog.clearPassword();
            }
            return;
        }
        // Parsing each character cannot fail here, because the first check already required six
        // digits.
        List<Integer> pwList = new ArrayList<>();
        for (int i = 0; i < pw.length(); i++) {
            pwList.add(Integer.parseInt(String.valueOf(pw.charAt(i))));
        }
        // Sums the steps between neighbouring digits: +1 for each descent by one and -1 for each
        // ascent by one. Other differences add nothing.
        int mark = 0;//标记大小差值
        int j = 0;
        // j runs one index ahead of i. On the last index j equals i, so that step adds nothing.
        // For 123456 the five pairs each give -1, so mark is -5; 654321 gives +5.
        for (int i = 0; i < pwList.size(); i++) {
            if (i == pwList.size() - 1) {
                j = pwList.size() - 1;
            } else {
                j++;
            }
            if (pwList.get(i) - pwList.get(j) == 1) {
                mark += 1;
            } else if (pwList.get(i) - pwList.get(j) == -1) {
                mark -= 1;
            }
        }
        // Rejects a password only when all five steps run one way by one. For 123465 the steps are
        // -1, -1, -1, 0 and +1, so mark is -2 and the password passes.
        if (Math.abs(mark) == pwList.size() - 1) {
            ToastUtil.showShortToast("支付密码强度过低，不支持连续6位数字");
            if (passwordDialog != null && passwordDialog.isShowing()) {
                passwordDialog.clearPassword();
            }
        } else {
            showPayPwdDialog();
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
        }
    }

    /**
     * Compares the second entry with payPassword. A match sends the password with the stored SMS
     * code and reopens the entry in mode 1 to pay. A mismatch reopens mode 2 with an error tip. In
     * both cases the confirmation popup closes.
     */
    private void confirmPayPassword(String pw2, String smsCode) {
        if (payPassword.equals(pw2)) {
            presenter.setPayPassword(pw2, smsCode);
            // The mode 1 entry opens without waiting for the outcome of setPayPassword, which is
            // reported separately in setPayPwd.
            if (passwordDialog != null && !passwordDialog.isShowing()) {
                showPasswordDialog(1, false);
            }
        } else {
            ToastUtil.showShortToast("请与支付密码保持一致");
            if (passwordDialog != null && !passwordDialog.isShowing()) {
                showPasswordDialog(2, true);
            }
        }
        if (payPwdDialog != null && payPwdDialog.isShowing()) {
            payPwdDialog.dismiss();
        }
    }

    /**
     * Reuses one dialog instance but replaces its texts and listener on every call.
     */
    private void showReorderDialog() {
        if (reorderDialog == null) {
            reorderDialog = new MessageDialog4(this);
        }
        reorderDialog.setTitle("重新下单")
                .setContent("我未完成支付，确认重新下单。")
                .hideSubtitle()
                .setCancelText("确认")
                .setConfirmText("取消")
                .showConfirmButton()
                .setActionListener(new MessageDialog4.ActionListener() {
                    @Override
                    public void onConfirm() {
                        // Goes back to the payment confirmation dialog without cancelling
                        // anything.
                        reorderDialog.dismiss();
                        showPaymentConfirmDialog();
                    }

                    @Override
                    public void onCancel() {
                        reorderDialog.dismiss();
                        // Cancels the WeChat prepay order through the presenter, but only if
                        // startWxPay has recorded an id.
                        if (prepayId != null) {
                            WxPayRequestEntity request = new WxPayRequestEntity();
                            request.setPrepayId(prepayId);
                            presenter.cancelWxPay(request);
                        }
                    }
                })
                .show();
    }

    /**
     * Reached again each time a poll reports status "0". onConfirm leads to the reorder dialog and
     * onCancel starts the status countdown.
     */
    private void showPaymentConfirmDialog() {
        if (payConfirmDialog == null) {
            payConfirmDialog = new MessageDialog4(this);
        }
        payConfirmDialog.setTitle("支付确认")
                .setContent("请在微信内完成支付，并点击【我已完成支付】")
                .setSubtitle("如需更改支付方式或重新下单， 请点击【重新下单】")
                .setCancelText("我已完成支付")
                .setConfirmText("重新下单")
                .showConfirmButton()
                .setActionListener(new MessageDialog4.ActionListener() {
                    @Override
                    public void onConfirm() {
                        payConfirmDialog.dismiss();
                        showReorderDialog();
                    }

                    @Override
                    public void onCancel() {
                        payConfirmDialog.dismiss();
                        showCountdownDialog();
                    }
                })
                .show();
    }

    /**
     * n decides what finished input does: 1 pays from the selected account and 2 records the first
     * entry of a new password. The dialog is reused, cleared and given a fresh listener on each
     * call.
     */
    private void showPasswordDialog(int n, boolean withErrorTip) {
        if (passwordDialog == null) {
            passwordDialog = new PasswordInputPopup(this);
        }
        passwordDialog.clearPassword();
        passwordDialog.updateTip(n, withErrorTip);
        passwordDialog.setPasswordListener(new PasswordInputPopup.PasswordCompleteListener() {
            @Override
            public void onPasswordCompleted(String password) {
                switch (n) {
                    case 1:
                        if (passwordDialog != null) {
                            passwordDialog.dismiss();
                        }
                        FuelingOrderPaymentRequest request = new FuelingOrderPaymentRequest();
                        request.setGoodsNum(String.valueOf(goodsNum));
                        request.setAmount(totalAmount);
                        request.setStationId(stationId);
                        // Both ways into mode 1 start from the pay button after the null check, so
                        // selectedDetails is set here.
                        request.setCompanyId(selectedDetails.getCompanyId());
                        request.setBankType(8);
                        request.setGoodsId(goodsId);
                        request.setPayPassword(password);
                        request.setLat(lat);
                        request.setLon(lon);
                        request.setCurrentPrice(offerPrice);
                        request.setWriteOffOrders(writeOffOrders);
                        presenter.payFuelingOrder(request);
                        break;
                    case 2:
                        payPassword = password;
                        checkPasswordStrength(password);
                        break;
                }
            }
        });
        passwordDialog.showBottom();
    }

    /**
     * Builds a new popup each time, with a 60-second resend countdown. Finished input is checked
     * through checkVerifyCode2 and answered in checkVerifyCode. The resend button asks with 2, so
     * sendVerifyCode only shows a toast.
     */
    private void showVerifyCodeDialog() {
        verifyCodeDialog = new VerifyCodePopup(this);
        verifyCodeDialog.clearPassword();
        verifyCodeDialog.setCountdownSeconds(60L);
        verifyCodeDialog.setVerifyListener(new VerifyCodePopup.VerifyCodeListener() {
            @Override
            public void onInputFinish(String smsCode) {
                verifyCode = smsCode;
                presenter.checkVerifyCode2(smsCode);
            }

            @Override
            public void onConfirm() {
                presenter.sendVerifyCode3(2);
            }
        });
        verifyCodeDialog.showBottom();
    }

    private void showPayPwdDialog() {
        if (payPwdDialog == null) {
            payPwdDialog = new ConfirmPasswordPopup(this);
        }
        payPwdDialog.clearInput();
        payPwdDialog.setListener(new ConfirmPasswordPopup.OnPasswordInputListener() {
            @Override
            public void onInputFinish(String password) {
                confirmPayPassword(password, verifyCode);
            }
        });
        payPwdDialog.showBottom();
    }

    /**
     * Builds a new dialog on every call. After three seconds it queries the WeChat status when
     * prepayId is set, and the answer arrives in oilPaymentWxReturn.
     */
    private void showCountdownDialog() {
        (countdownDialog = new CountdownDialog(this))
                .startCountdown(3)
                .setFinishListener(new CountdownDialog.CountdownListener() {
                    @Override
                    public void onFinish() {
                        countdownDialog.dismissDialog();
                        if (!TextUtils.isEmpty(prepayId)) {
                            presenter.queryOilPaymentWxReturn(prepayId);
                        }
                    }
                })
                .show();
    }

    @Override
    public void fuelingOrderPayment(FuelingOrderPaymentEntity orderPayment) {
        final Intent intent = new Intent(this, PayOilSucceedActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putParcelable("fuelingOrder", orderPayment);
        intent.putExtras(bundle);
        intent.putExtra("from", "ralrirel");
        startActivityForResult(intent, 10001);
    }

    public void fuelingOrderPreview(FuelingOrderEntity fuelingOrderEntity) {
    }

    @Override
    public void fuelingOrderPaymentWx(WxPayRequestEntity wxPayRequest) {
        startWxPay(wxPayRequest);
    }

    /**
     * Ignores a null response. prepayId is recorded before the request is sent, so the next
     * onResume polls this order.
     */
    private void startWxPay(WxPayRequestEntity wxPayRequestEntity) {
        if (wxPayRequestEntity == null) {
            return;
        }
        // The SDK instance is created and the app registered before sendReq. The PayReq fields are
        // copied unchanged from the server response.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        prepayId = wxPayRequestEntity.getPrepayId();
        api.registerApp("YOUR_WX_APP_ID"); //注册微信
        final PayReq request = new PayReq();
        request.appId = wxPayRequestEntity.getAppId();
        request.partnerId = wxPayRequestEntity.getPartnerId();
        request.prepayId = wxPayRequestEntity.getPrepayId();
        request.packageValue = wxPayRequestEntity.getPackageValue();
        request.nonceStr = wxPayRequestEntity.getNonceStr();
        request.timeStamp = wxPayRequestEntity.getTimeStamp();
        request.sign = wxPayRequestEntity.getSign();
        api.sendReq(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(final WxPaySuccessEvent event) {
    }

    @Override
    public void wxPayCancel() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10001) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected PaymentPresenter<PaymentView> createPresenter() {
        return new PaymentPresenter<PaymentView>();
    }

    @Override
    public void checkExistPayPwd(Boolean isExist) {
        if (isExist != null && isExist) {
            presenter.getCheckTimes();
        } else {
            presenter.sendVerifyCode3(1);
        }
    }

    @Override
    public void checkTimes(Integer count) {
        if (count != null && count == 0) {
            ToastUtil.showShortToast("支付密码连续输入错误超限，请在明日再次尝试支付操作");
        } else {
            showPasswordDialog(1, false);
        }
    }

    @Override
    public void sendVerifyCode(int n) {
        if (n == 1) {
            showVerifyCodeDialog();
        } else {
            ToastUtil.showMessage("发送成功", this);
        }
    }

    @Override
    public void resetBtnStatus() {
        if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
            verifyCodeDialog.resetCountdown();
        }
    }

    @Override
    public void checkVerifyCode(Boolean isSuccess) {
        if (isSuccess != null && isSuccess) {
            showPasswordDialog(2, false);
            if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                verifyCodeDialog.dismiss();
            }
        } else {
            ToastUtil.showMessage("验证码有误", this);
        }
    }

    @Override
    public void setPayPwd(Boolean isSuccess) {
        if (isSuccess != null && isSuccess) {//成功
            ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
        } else {
            ToastUtil.showShortToast("设置失败，请稍后重试");
        }
    }

    @Override
    public void accountBalanceResult(AccountBalanceEntity accountBalanceEntity) {
        if (accountBalanceEntity.getDetails() != null && accountBalanceEntity.getDetails().size() > 0) {
            // The list is created once and only appended to.
            if (accountDetails == null) {
                accountDetails = new ArrayList<>();
            }

            for (AccountBalanceEntity.Details details : accountBalanceEntity.getDetails()) {
                if (details.getCompanyId() == billingCid) {
                    details.setCanChecked(true);
                    accountDetails.add(details);
                }
            }
            // With no matching account the adapter stays null, so row taps are ignored and no
            // account can be selected.
            if (accountDetails.size() <= 0) {
                return;
            }
            // Orders accounts by oil balance, largest first. Equal balances compare as 0 through
            // Double.compare.
            Collections.sort(accountDetails, new Comparator<AccountBalanceEntity.Details>() {
                @Override
                public int compare(AccountBalanceEntity.Details arg0, AccountBalanceEntity.Details arg1) {
                    double hits1 = arg0.getOilBalance();
                    double hits2 = arg1.getOilBalance();
                    if (hits1 > hits2) {
                        return -1;
                    } else if (hits1 < hits2) {
                        return 1;
                    } else {
                        return Double.compare(hits2, hits1);
                    }
                }
            });

            if (accountDetails.size() > 0) {
                // Preselects the largest balance only if it covers amount; e.g. balances 300 and
                // 80 with an amount of 100 select 300. If the largest is 90, no row can be checked
                // at all.
                if (accountDetails.get(0).getOilBalance() >= Double.valueOf(amount)) {
                    accountDetails.get(0).setChecked(true);
                    selectedDetails = accountDetails.get(0);
                }
            }

            adapter = new AccountDetailAdapter();
            adapter.setData(accountDetails);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void oilPaymentWxReturn(OilPaymentReturn oilPaymentReturn) {
        if (oilPaymentReturn != null) {
            if (oilPaymentReturn.getTransactionStatus().equals("0")) {
                showPaymentConfirmDialog();
            } else if (oilPaymentReturn.getTransactionStatus().equals("1")) {
                final Intent intent = new Intent(this, PayOilSucceedActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putParcelable("OilPaymentWX", oilPaymentReturn);
                intent.putExtras(bundle);
                intent.putExtra("from", "ralrirel");
                startActivityForResult(intent, 10001);
            } else {
                showToast("支付失败，请重试");
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After sendReq, coming back from WeChat calls onResume with prepayId set and starts the
        // countdown poll. Every later resume repeats it while prepayId stays set.
        if (!TextUtils.isEmpty(prepayId) && !justResumed) {
            showCountdownDialog();
        }
        if (justResumed) justResumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView.
        EventBusUtil.getInstance().unregister(this);
    }
}
