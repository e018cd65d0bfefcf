/*
 * Lets a driver pay a fuel station from an oil-fee account balance, by amount or, for the dayi
 * supplier, by quantity. loadData reads the station, price and supplier from the launching Intent,
 * warns when a reference point is more than 5 km away, and loads the account balances. The chosen
 * account's bankType, oilAccountNo, oilBalance and companyId fields then drive validation and the
 * request body. The pay button checks the input against that balance. It then either hands dayi
 * orders to RefuelingOrderActivity, or runs server calls for the pay password (or for an SMS code
 * and password setup) before a newlink or gas payment request. A success screen started with
 * request code 10001 closes this screen when it returns.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceBean;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.NewlinkPayEntity;
import cn.privabex.trwuliu.driver.bean.NewlinkPayResult;
import cn.privabex.trwuliu.driver.body.PayGasMoney;
import cn.privabex.trwuliu.driver.body.PayNewLinkMoney;
import cn.privabex.trwuliu.driver.business.mine.fuel.pay.RefuelingOrderActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.BalanceDetailsPopup;
import cn.privabex.trwuliu.driver.popdialog.CancelDialog;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog3;
import cn.privabex.trwuliu.driver.popdialog.PasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.PayPasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付天然气
 */
public class PayGasActivity extends BaseActivity {
    private String stationCode;//加气站编码
    private String stationName;//加气站名称
    /**
     * Coordinates from the lat and lon extras, 0.0 when absent. They are one end of the distance
     * check and are forwarded unchanged to RefuelingOrderActivity.
     */
    private double latitude, longitude;
    /**
     * Unit price from the price extra. It is shown with a ¥ prefix, multiplied by the quantity in
     * the dayi balance check, and sent as offer price or price in the payment body.
     */
    private double price;//单价
    private Intent intent;
    //金额
    private EditText amountEdit;
    private Button payButton;
    private String formattedAmount = "0.00";
    private TextView stationNameText, backTitleText, titleText, priceText, fuelTypeText;
    //余额
    private TextView balanceText;
    //切换账户
    private TextView switchAccountView, dayiHintView;
    private RelativeLayout backLayout;
    private ImageView brandIcon;
    //账户列表
    private List<AccountBalanceEntity.Details> accountDetails;
    //选中的明细
    private AccountBalanceEntity.Details selectedDetails;
    //支付主体
    private int bankType;
    //油账户
    private String oilAccountNo;
    //主体余额
    private double oilBalance;
    //主体
    private long companyId;
    private TextView maxAmountText;
    private View dividerView;
    /**
     * Dialogs are kept as fields so the request callbacks and onDestroy can dismiss them.
     * passwordDialog and setPasswordDialog are built once and reused; verifyCodeDialog is rebuilt
     * every time it is shown.
     */
    private VerifyCodePopup verifyCodeDialog;
    private PasswordInputPopup passwordDialog;
    private PayPasswordInputPopup setPasswordDialog;

    //验证码
    private String smsCode;
    //支付密码
    private String payPassword;
    //供应商
    private String supplierCode, unit;
    //枪号
    private String gunNo;
    //价格
    private String gunPrice;
    /**
     * Oil product from the oilNo extra, sent only in the newlink payment body.
     */
    private String oilNo;//油品
    //货源id
    private String goodsId;
    // type = 1 加油，其他为天然气
    private int stationType;
    /**
     * Reference point as strings from the Intent. If either is null, checkStationDistance returns
     * at once; otherwise both must parse as doubles.
     */
    private String emphasisLat;
    private String emphasisLon;

    @Override
    public void init() {
        // Only binds views. Listeners are attached in setContrl and data is filled in by loadData.
        setContentLayout(R.layout.activity_pay_gas);
        backTitleText = (TextView) findViewById(R.id.tv_back_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        stationNameText = (TextView) findViewById(R.id.tv_stationName);
        priceText = (TextView) findViewById(R.id.tv_price);
        dayiHintView = (TextView) findViewById(R.id.dayihint);
        payButton = (Button) findViewById(R.id.btn_pay);
        dividerView = findViewById(R.id.view_line);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        fuelTypeText = (TextView) findViewById(R.id.tv_typer);
        brandIcon = (ImageView) findViewById(R.id.iv_brand_icon);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        switchAccountView = (TextView) findViewById(R.id.tv_switch_account);
        maxAmountText = (TextView) findViewById(R.id.tv_max);
    }

    @Override
    public void loadData() {
        // All station and supplier data come from extras. Missing strings stay null and missing
        // numbers fall back to 0.
        intent = getIntent();
        // The back label keeps its layout text unless a non-empty backname extra is given.
        if (!TextUtils.isEmpty(intent.getStringExtra("backname"))) {
            backTitleText.setText(intent.getStringExtra("backname"));
        }
        goodsId = intent.getStringExtra("goodsId");
        supplierCode = intent.getStringExtra("supplierCode");
        // 1 加油，其他为天然气
        stationType = intent.getIntExtra("stationType", 0);
        stationCode = intent.getStringExtra("stationCode");
        stationName = intent.getStringExtra("stationName");
        unit = intent.getStringExtra("unit");
        latitude = intent.getDoubleExtra("lat", 0.0);
        longitude = intent.getDoubleExtra("lon", 0.0);
        emphasisLat = intent.getStringExtra("emphasisLat");
        emphasisLon = intent.getStringExtra("emphasisLon");
        oilNo = intent.getStringExtra("oilNo");
        price = intent.getDoubleExtra("price", 0.00);
        stationNameText.setText(stationName);
        // The price is concatenated as a raw double, so 7.5 shows as ¥7.5, not ¥7.50.
        priceText.setText("¥" + price);
        //纽麟支付需要加枪号
        if (supplierCode == null || (!"newlink".equals(supplierCode) && !"dayi".equals(supplierCode))) {
            // Any supplier other than newlink or dayi, including a null one, gets the fixed gas
            // title and LNG label, and no gun extras are read.
            titleText.setText("加气付款");
            fuelTypeText.setText("天然气(LNG)");
        } else {
            // Only newlink and dayi read gunPrice and gunNo. stationType 1 shows diesel with the
            // modelName extra; every other value shows LNG.
            gunPrice = intent.getStringExtra("gunPrice");
            gunNo = intent.getStringExtra("gunNo");
            String modelName = intent.getStringExtra("modelName");
            if (stationType == 1) {
                titleText.setText("加油付款");
                //显示加油
                fuelTypeText.setText("柴油" + "(" + modelName + ")");
            } else {
                titleText.setText("加气付款");
                //显示加气
                fuelTypeText.setText("天然气(LNG)");
            }
            // For dayi the input is a quantity, not money. The hint changes, and the max label
            // shows the unit text in bold (style 1 is Typeface.BOLD) and is set non-clickable.
            if ("dayi".equals(supplierCode)) {
                amountEdit.setHint(getResources().getString(R.string.quantity));
                dayiHintView.setVisibility(View.GONE);
                maxAmountText.setClickable(false);
                maxAmountText.setTextColor(this.getResources().getColor(R.color.btn_bg));
                maxAmountText.setTypeface(null, 1);
                maxAmountText.setText(unit);
            }
        }
        //检查离加油站距离
        checkStationDistance();
        // Both calls start independently, so a distance warning does not hold back the balance
        // request.
        loadAccountBalance();
    }

    @Override
    public void setContrl() {
        // The filter limits typed input to two decimals and a value of at most 10000; see
        // amountInputFilter.
        amountEdit.setFilters(new InputFilter[]{amountInputFilter});
        backLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        switchAccountView.setOnClickListener(this);
        maxAmountText.setOnClickListener(this);
        // Pay starts disabled. The watcher below turns it on once the field has text and the
        // account list has loaded.
        payButton.setClickable(false);
        payButton.setEnabled(false);
        amountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // accountDetails stays null until the balance response arrives, so typing before
                // then keeps the button off. The else branch changes only styling and
                // clickability.
                if (!TextUtils.isEmpty(amountEdit.getText().toString().trim()) && !TextUtils.isEmpty(s)
                        && accountDetails != null) {
                    payButton.setBackgroundResource(R.drawable.btn_corner_bg);
                    payButton.setTextColor(Color.parseColor("#F7B500"));
                    dividerView.setBackgroundColor(mContext.getResources().getColor(R.color.color_F7B500));
                    payButton.setClickable(true);
                    payButton.setEnabled(true);
                } else {
                    payButton.setTextColor(Color.parseColor("#ffffff"));
                    payButton.setBackgroundResource(R.drawable.bbb_bg);
                    dividerView.setBackgroundColor(mContext.getResources().getColor(R.color.btn_bg));
                    payButton.setClickable(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 is used for both success screens. Returning from either one closes
        // this payment screen, whatever the result code.
        switch (requestCode) {
            case 10001:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.btn_pay:
                String amountStr = amountEdit.getText().toString().trim();
                // A frozen account stops payment before any amount is looked at.
                if (selectedDetails != null && selectedDetails.isOilAccountFrozen()) {
                    showAccountFrozenDialog();
                    return;
                }
                if ("dayi".equals(supplierCode)) {//数量不能为空/等于0
                    // For dayi the field holds a quantity, and the cost is quantity times price.
                    // For example, 10 × 3.5 = 35, which fails against a balance of 30.
                    if (TextUtils.isEmpty(amountStr) || Double.valueOf(amountStr) <= 0) {
                        ToastUtil.showShortToast("数量不能小于等于0");
                        return;
                    }
                    if ((Double.valueOf(amountStr) * price) > oilBalance) {//判断余额是否足够
                        ToastUtil.showShortToast("余额不足，请选择其他账户");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(amountStr)) {
                        ToastUtil.showMessage("请输入付款金额", mContext);
                        return;
                    }
                    if (formattedAmount.contains(",")) {
                        formattedAmount = formattedAmount.replaceAll(",", "");
                    }
                    BigDecimal zero = new BigDecimal("0");
                    new BigDecimal(formattedAmount);
                    // Commas are removed before parsing. A zero or negative amount ends the click
                    // handling here through break.
                    BigDecimal amount = new BigDecimal(amountStr.replaceAll(",", ""));
                    if (amount.compareTo(zero) < 0 || amount.compareTo(zero) == 0) {
                        ToastUtil.showMessage("金额不能小于等于0", mContext);
                        break;
                    }
                    // Compares as a double against the chosen account's balance. For example,
                    // 120.5 against 100.00 shows the insufficient-balance message.
                    if (Double.valueOf(amountStr) > oilBalance) {
                        ToastUtil.showMessage("油费余额不足", mContext);
                        return;
                    }
                }
                if ("dayi".equals(supplierCode)) {//大易
                    // dayi orders are completed in RefuelingOrderActivity with the station,
                    // quantity, location and selected account. This screen closes right after, so
                    // the password flow never runs for dayi.
                    Intent intent = new Intent(this, RefuelingOrderActivity.class);
                    intent.putExtra("type", stationType);
                    intent.putExtra("stationId", stationCode);
                    intent.putExtra("amount", amountStr);
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("lon", longitude);
                    intent.putExtra("lat", latitude);
                    intent.putExtra("bankType", bankType);
                    intent.putExtra("companyId", companyId);
                    startActivity(intent);
                    finish();
                    break;
                }
                // Every other supplier goes through the pay-password checks, which end in
                // submitPayment.
                checkPasswordSet();
                break;
            case R.id.tv_max:
                // Copies the whole balance into the field; for example, a balance of 256.8 becomes
                // the text 256.8. Nothing happens when the balance is 0.
                if (oilBalance > 0.00) {
                    amountEdit.setText("" + oilBalance);
                }
                break;
            case R.id.tv_switch_account:
                showAccountPicker();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager's stack and dismisses any dialog still open, so
        // none outlives the window.
        AppManager.getAppManager().finishActivity(this);
        if (verifyCodeDialog != null) {
            verifyCodeDialog.dismiss();
        }

        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        if (setPasswordDialog != null) {
            setPasswordDialog.dismiss();
        }
    }

    /**
     * 新联付款
     *
     * @param newlinkMoney
     */
    private void payNewLink(PayNewLinkMoney newlinkMoney) {
        // Posts the body as JSON with the stored token and device id. A failure dismisses the SMS
        // dialog; a success dismisses the password dialog before parsing.
        String accessToken = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");
        String data = new Gson().toJson(newlinkMoney);
        ApiRequests.postJson("driver/oil/v1.0/newlink_payment",
                accessToken, deviceId, data, new LoadingResponseHandler(mContext, "支付中。。。") {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                        if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                            verifyCodeDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        super.onSuccess(jsonString);
                        if (passwordDialog != null && passwordDialog.isShowing()) {
                            passwordDialog.dismiss();
                        }
                        NewlinkPayResult result = new Gson().fromJson(jsonString, NewlinkPayResult.class);
                        if (result != null) {
                            NewlinkPayEntity entity = result.getEntity();
                            // Only code 200 with a non-null entity counts as paid. The parcelable
                            // entity goes to the success screen, whose return through 10001
                            // finishes this activity.
                            if (result.getCode() == 200 && entity != null) {
                                Intent intent = new Intent(mContext, PayOilSucceedActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("entity", entity);
                                intent.putExtras(bundle);
                                intent.putExtra("from", "gas");
                                startActivityForResult(intent, 10001);
                            } else {
                                ToastUtil.showShortToast(result.getMessage().getMessage());
                            }
                        } else {
                            // A response that parses to null is reported as a network error.
                            ToastUtil.showShortToast(getResources().getString(R.string.networkerror));
                        }
                    }
                });
    }

    /**
     * 支付天然气
     *
     * @param payGas
     */
    private void payGas(PayGasMoney payGas) {
        String accessToken = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");
        // Same request pattern as payNewLink but against the gas endpoint. Here the reply is read
        // as raw JSON instead of a result class.
        String data = new Gson().toJson(payGas);
        ApiRequests.postJson("driver/aerate/v2.1/paymentNew",
                accessToken, deviceId, data, new LoadingResponseHandler(mContext, "请求中。。。") {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                        if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                            verifyCodeDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        super.onSuccess(jsonString);
                        if (passwordDialog != null && passwordDialog.isShowing()) {
                            passwordDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                if (passwordDialog != null && passwordDialog.isShowing()) {
                                    passwordDialog.dismiss();
                                }
                                // The success screen gets the amount still shown in the field, not
                                // a value from the server.
                                Intent intent = new Intent(mContext, PayOilSucceedActivity.class)
                                        .putExtra("payMoney", amountEdit.getText().toString().trim())
                                        .putExtra("from", "gas");
                                startActivityForResult(intent, 10001);
                            } else {
                                String message = jsonObject.getJSONObject("message").getString("message");
                                ToastUtil.showMessage(message, mContext);
                            }
                        } catch (Exception e) {
                            // Any problem reading the reply, such as a non-200 code without a
                            // message object, ends in a generic network toast.
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });
    }

    private void checkBalanceAndPay(String captcha) {
        // captcha here is the pay password entered in showPasswordDialog type 1. The method
        // returns silently if balances never loaded, and checks the amount again against the
        // current oilBalance.
        String inputAmount = amountEdit.getText().toString();

        if (accountDetails == null) {
            return;
        }
        double refuelingAmount = Double.valueOf(inputAmount);
        // 余额不够
        if (refuelingAmount > oilBalance) {
            ToastUtil.showMessage("油费余额不足", mContext);
            return;
        }
        // Passes the companyId field on as an argument; both hold the same value at this point.
        submitPayment(captcha, refuelingAmount, companyId);

    }

    private void submitPayment(String captcha, double refuelingAmount, long companyId) {
        // newlink gets its own body with gun number, gun price and oil product. Every other
        // supplier gets the gas body, with type and mode fixed at "1".
        if (supplierCode != null && "newlink".equals(supplierCode)) {//纽麟
            PayNewLinkMoney newlinkMoney = new PayNewLinkMoney();
            newlinkMoney.setCaptcha(captcha);
            newlinkMoney.setGasId(stationCode);
            newlinkMoney.setOilNo(oilNo);
            if (!TextUtils.isEmpty(gunPrice)) {
                // gunPrice is parsed only when present, so a missing extra leaves the body's gun
                // price unset.
                newlinkMoney.setPriceGun(Double.valueOf(gunPrice));
            }
            newlinkMoney.setGunNo(gunNo);
            newlinkMoney.setOfferPrice(price);
            newlinkMoney.setRefuelingAmount(String.valueOf(refuelingAmount));
            newlinkMoney.setCompanyId(companyId);
            newlinkMoney.setBankType(bankType);
            payNewLink(newlinkMoney);
        } else {
            PayGasMoney payGas = new PayGasMoney();
            // Amounts become text through String.valueOf(double), so 100 is sent as 100.0.
            payGas.setTansAmount(String.valueOf(refuelingAmount));
            payGas.setStationName(stationName);
            payGas.setStationCode(stationCode);
            payGas.setPrice("" + price);
            payGas.setType("1");
            payGas.setMode("1");
            payGas.setCaptcha(captcha);
            payGas.setCompanyId(companyId);
            payGas.setBankType(bankType);
            payGas(payGas);
        }
    }

    /**
     * 点击付款
     */
    private void checkPasswordSet() {
        // First step of the password flow. An entity of true means a password exists and leads to
        // the remaining-tries check. false starts the SMS route with showDialog 1, so the code
        // dialog opens once the code is sent.
        String accessToken = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");
        String path = "common/v1.0/pay_password/has_set";
        Map<String, Object> map = new HashMap<>();
        ApiRequests.getRequest(path, accessToken, deviceId, map, new LoadingResponseHandler(this, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showShortToast("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String jsonString) {
                super.onSuccess(jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        boolean entity = jsonObject.getBoolean("entity");
                        if (entity) {
                            //已设置支付密码
                            // 先获取失败次数
                            queryPasswordFailCount();
                        } else {
                            // 未设置支付密码
                            sendVerifyCode(1);
                        }
                    } else {
                        // Non-200 replies show the server's own message text.
                        String message = jsonObject.getJSONObject("message").getString("message");
                        ToastUtil.showMessage(message, mContext);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查支付密码失败次数，如果已达到上限，则提示，如果没达到上限，弹出支付密码框
     */
    private void queryPasswordFailCount() {
        Map<String, Object> map = new HashMap<>();
        ApiRequests.getRequest("common/v1.0/pay_password/remain/fail_count", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), map, new LoadingResponseHandler(this, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        super.onSuccess(jsonString);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                // entity is the number of tries left. At 0 payment is refused;
                                // otherwise the password dialog opens in pay mode (type 1).
                                int entity = jsonObject.getInt("entity");
                                if (entity == 0) { //剩余次数为0，已达到上限
                                    ToastUtil.showShortToast("支付密码连续输入错误超限，请在明日再次尝试支付操作");
                                } else {
                                    //输入支付密码
                                    showPasswordDialog(1, false);
                                }
                            } else {
                                String message = jsonObject.getJSONObject("message").getString("message");
                                ToastUtil.showMessage(message, mContext);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showAccountFrozenDialog() {
        // One-button notice used by the pay click and by the account picker when a frozen account
        // is chosen.
        MessageDialog3 messageDialog = new MessageDialog3(this);
        messageDialog.setContentText("当前账户升级中，暂时无法使用");
        messageDialog.setConfirmText(getResources().getString(R.string.confirm));
        messageDialog.setListener(new MessageDialog3.MessageDialogListener() {


            @Override
            public void onConfirm() {
                messageDialog.dismiss();
            }
        }).show();
    }

    private void showSetPasswordDialog() {
        // Created once and reused. clearInput and a fresh listener on every show make each
        // confirmation start empty.
        if (setPasswordDialog == null) {
            setPasswordDialog = new PayPasswordInputPopup(mContext);
        }
        setPasswordDialog.clearInput();
        setPasswordDialog.setListener(new PayPasswordInputPopup.OnPasswordInputListener() {
            @Override
            public void onInputFinish(String confirmPassword) {
                // The confirmation is compared with payPassword and sent along with the smsCode
                // stored when the code dialog finished.
                confirmPasswordSet(confirmPassword, smsCode);
            }
        });
        setPasswordDialog.showBottom();
    }

    /**
     * 确认密码设置
     *
     * @param confirmPassword
     * @param verifyCode
     */
    private void confirmPasswordSet(String confirmPassword, String verifyCode) {
        // payPassword is set by showPasswordDialog type 2 before this dialog can open, so it is
        // non-null on this path.
        if (payPassword.equals(confirmPassword)) {
            // The set request runs asynchronously, and the pay-mode dialog opens at once without
            // waiting for its answer. On a mismatch the setup-mode dialog reopens with its tip
            // shown. In both cases the dialog opens only if passwordDialog exists and is hidden.
            setPayPasswordRemote(confirmPassword, verifyCode);
            if (passwordDialog != null && !passwordDialog.isShowing()) {
                showPasswordDialog(1, false);
            }
        } else {
            ToastUtil.showShortToast("请与支付密码保持一致");
            if (passwordDialog != null && !passwordDialog.isShowing()) {
                showPasswordDialog(2, true);
            }
        }
        // Closed in both outcomes, so the next dialog is the only one visible.
        if (setPasswordDialog != null && setPasswordDialog.isShowing()) {
            setPasswordDialog.dismiss();
        }
    }

    /**
     * 远程设置支付密码
     *
     * @param password
     * @param verifyCode
     */
    private void setPayPasswordRemote(String password, String verifyCode) {
        // Sends the new password with the SMS code that was already checked. The toast reports
        // whether the server accepted it; nothing else in this screen waits on the answer.
        Map<String, Object> map = new HashMap<>();
        map.put("verifyCode", verifyCode);
        map.put("password", password);
        String jsonString = new Gson().toJson(map);
        ApiRequests.postJson("common/v1.0/pay_password/set", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), jsonString, new LoadingResponseHandler(this, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        super.onSuccess(jsonString);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                boolean entity = jsonObject.getBoolean("entity");
                                if (entity) {
                                    ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
                                } else {
                                    ToastUtil.showShortToast("设置失败，请稍后重试");
                                }
                            } else {
                                String message = jsonObject.getJSONObject("message").getString("message");
                                ToastUtil.showMessage(message, mContext);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 校验验证码
     *
     * @param verifyCode
     */
    private void verifyPayPassword(String verifyCode) {
        // Sends only the SMS code for checking. true opens the setup-mode password dialog and
        // closes the code dialog. A non-200 code resets the countdown so another code can be
        // requested.
        Map<String, Object> map = new HashMap<>();
        map.put("verifyCode", verifyCode);
        String jsonString = new Gson().toJson(map);
        ApiRequests.postJson("common/v1.0/pay_password/verify_code/check", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), jsonString, new LoadingResponseHandler(mContext, "请求中。。。") {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        super.onSuccess(jsonString);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                boolean entity = jsonObject.getBoolean("entity");
                                if (entity) {//验证码验证通过
                                    showPasswordDialog(2, false);//输入密码
                                    if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                                        verifyCodeDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showMessage("验证码有误", mContext);
                                }

                            } else {
                                if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                                    verifyCodeDialog.resetCountdown();
                                }
                                String message = jsonObject.getJSONObject("message").getString("message");
                                ToastUtil.showMessage(message, mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });
    }

    private void showVerifyCodeDialog() {
        // Builds a new popup each time, with a 60-second resend countdown. onConfirm asks for
        // another code with showDialog 2 (toast only). A finished input is stored in smsCode
        // before it is checked.
        verifyCodeDialog = new VerifyCodePopup(mContext);
        verifyCodeDialog.clearPassword();
        verifyCodeDialog.setCountdownSeconds(60L);
        verifyCodeDialog.setVerifyListener(new VerifyCodePopup.VerifyCodeListener() {
            @Override
            public void onConfirm() {//获取验证码
                sendVerifyCode(2);
            }

            @Override
            public void onInputFinish(String passwordStr) {//输入完成验证验证码
                smsCode = passwordStr;
                verifyPayPassword(passwordStr);
            }
        });
        verifyCodeDialog.showBottom();
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(int showDialog) {
        // showDialog 1 opens the code dialog once the server confirms the send. Any other value,
        // as used for resends from that dialog, only shows a toast.
        String accessToken = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");
        String path = "common/v1.0/pay_password/verify_code";
        Map<String, Object> map = new HashMap<>();
        ApiRequests.getRequest(path, accessToken, deviceId, map, new LoadingResponseHandler(mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String jsonString) {
                super.onSuccess(jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        boolean entity = jsonObject.getBoolean("entity");
                        if (entity) {
                            if (showDialog == 1) {
                                showVerifyCodeDialog();
                            } else {
                                ToastUtil.showMessage("发送成功", mContext);
                            }

                        } else {
                            ToastUtil.showShortToast("发送验证码失败，请重试");
                        }
                    } else {
                        String message = jsonObject.getJSONObject("message").getString("message");
                        ToastUtil.showMessage(message, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    // 检查输入的支付密码是否有效
    private void validatePassword(String password) {
        // Accepts exactly six digits but rejects all-equal ones such as 888888 and strict runs
        // such as 123456 or 654321. Any other six digits moves on to the confirmation dialog.
        if (Pattern.compile("^\\d{6}$").matcher(password).matches()) {
            //第一种情况 6个相同的数字
            if (Pattern.compile("^(\\d)\\1+$").matcher(password).matches()) {
                ToastUtil.showShortToast("支付密码强度过低，不支持相同6位数字");
                if (passwordDialog != null && passwordDialog.isShowing()) {
                    passwordDialog.clearPassword();
                }
            } else {
                //第二种情况 连续数字
                List<Integer> digitNumList = new ArrayList<>();
                // Splits the password into digit values; for example, "135790" becomes 1, 3, 5, 7,
                // 9, 0.
                for (int i = 0; i < password.length(); i++) {
                    digitNumList.add(Integer.parseInt(String.valueOf(password.charAt(i))));
                }
                // num adds 1 for each neighbour pair that steps down by one and subtracts 1 for
                // each pair that steps up by one. The last digit is compared with itself, which
                // adds nothing.
                int index = 0; //下一个比较的位置
                int num = 0;//用于两个数比较是否差1
                for (int i = 0; i < digitNumList.size(); i++) {
                    if (i == digitNumList.size() - 1) {
                        index = digitNumList.size() - 1;
                    } else {
                        index = i + 1;
                    }
                    if (digitNumList.get(i) - digitNumList.get(index) == 1) {
                        num++;
                    } else if (digitNumList.get(i) - digitNumList.get(index) == -1) {
                        num--;
                    }
                }
                // Six digits give five pairs, so |num| reaches 5 only when every pair steps the
                // same way. 123456 gives -5 and 654321 gives +5, both rejected; 123465 gives -3
                // and passes.
                if (Math.abs(num) == (digitNumList.size() - 1)) {
                    ToastUtil.showShortToast("支付密码强度过低，不支持连续6位数字");
                    if (passwordDialog != null && passwordDialog.isShowing()) {
                        passwordDialog.clearPassword();
                    }
                } else {
                    // For a valid password, the confirmation dialog opens and the entry dialog is
                    // dismissed, leaving payPassword ready for the comparison.
                    showSetPasswordDialog();
                    if (passwordDialog != null) {
                        passwordDialog.dismiss();
                    }
                }
            }
        } else {
            // Input that is not six digits keeps the dialog open without clearing it.
            ToastUtil.showShortToast("请输入6位数字");
        }
    }

    /**
     * 显示输入密码对话框
     *
     * @param type
     * @param tipShown
     */
    private void showPasswordDialog(int type, boolean tipShown) {
        // One reused popup serves both modes. The listener is replaced on every show, so type
        // always matches the latest call.
        if (passwordDialog == null) {
            passwordDialog = new PasswordInputPopup(mContext);
        }
        passwordDialog.clearPassword();
        passwordDialog.updateTip(type, tipShown);
        passwordDialog.setPasswordListener(new PasswordInputPopup.PasswordCompleteListener() {
            @Override
            public void onPasswordCompleted(String password) {
                // Type 1 pays with the entered password. Type 2 stores it as the new password and
                // checks its strength. Other types do nothing.
                switch (type) {
                    case 1://输入密码支付
                        checkBalanceAndPay(password);
                        if (passwordDialog != null) {
                            passwordDialog.dismiss();
                        }
                        break;
                    case 2://设置支付密码
                        payPassword = password;
                        validatePassword(password);
                        break;
                }
            }
        });
        passwordDialog.showBottom();
    }

    // 检查加油站是否与当前位置距离过远（超过5公里）
    private void checkStationDistance() {
        if (emphasisLat == null || emphasisLon == null) {
            return;
        }
        // AMap returns the straight-line distance in metres, so 5000 means 5 km. For example, 7200
        // m shows the warning.
        float distance = AMapUtils.calculateLineDistance(
                new LatLng(latitude, longitude),
                new LatLng(Double.valueOf(emphasisLat), Double.valueOf(emphasisLon))
        );
        if (distance > 5000) {
            showDistanceWarning();
        }
    }

    /**
     * 显示距离过远提示框
     */
    private void showDistanceWarning() {
        // Confirm leaves the payment screen; cancel only closes the dialog, and the driver can
        // still pay.
        CancelDialog dialog = new CancelDialog(this);
        dialog.setListener(new CancelDialog.CancelDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 加载账户余额信息
     */
    private void loadAccountBalance() {
        Map<String, Object> map = new HashMap<>();
        // The query uses bankType 8. Each returned detail is still labelled by its own bank type
        // further on.
        map.put("bankType", 8);
        ApiRequests.getRequest("common/v2.0/account_balance", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), map, new LoadingResponseHandler(mContext, "请求中。。。") {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        super.onSuccess(jsonString);
                        AccountBalanceBean accountBalanceBean = new Gson().fromJson(jsonString,
                                AccountBalanceBean.class);
                        // updatePayButtonState runs before the entity null check, so text typed
                        // earlier activates the button as soon as code 200 arrives.
                        if (accountBalanceBean.getCode() == 200) {// 余额成功
                            updatePayButtonState();
                            AccountBalanceEntity accountBalance = accountBalanceBean.getEntity();
                            if (accountBalance == null) {
                                return;
                            }
                            List<AccountBalanceEntity.Details> details = accountBalance.getDetails();
                            accountDetails = new ArrayList<>();
                            // Keeps only accounts with a positive oil balance. Null entries are
                            // skipped.
                            for (AccountBalanceEntity.Details detail : details) {
                                //如果账户余额大于0
                                if (detail != null && detail.getOilBalance() > 0.0) {
                                    accountDetails.add(detail);
                                }
                            }

                            // With no usable account, the brand icon and switch link are hidden
                            // and a description replaces the balance. The empty list is non-null,
                            // so the watcher still treats balances as loaded.
                            if (accountDetails == null || accountDetails.size() <= 0) {
                                brandIcon.setVisibility(View.GONE);
                                switchAccountView.setVisibility(View.GONE);
                                balanceText.setTypeface(Typeface.DEFAULT);
                                balanceText.setText(getResources().getString(R.string.pay_gas_description));
                                return;
                            }

                            // Sorts by balance, largest first.
                            Collections.sort(accountDetails, new Comparator<AccountBalanceEntity.Details>() {
                                @Override
                                public int compare(AccountBalanceEntity.Details first, AccountBalanceEntity.Details second) {
                                    return Double.compare(second.getOilBalance(), first.getOilBalance());
                                }
                            });
                            // The default is the first account with companyType 0, otherwise the
                            // largest balance. For example, balances 500 (type 1) and 80 (type 0)
                            // select the 80 account.
                            AccountBalanceEntity.Details detail = accountDetails.get(0);
                            for (AccountBalanceEntity.Details detailStart : accountDetails) {
                                if (detailStart != null && detailStart.getCompanyType() == 0) {
                                    detail = detailStart;
                                    break;
                                }
                            }
                            // These four fields must be set before showSelectedAccount, which
                            // reads bankType to pick the label and icon.
                            bankType = detail.getBankType();
                            oilAccountNo = detail.getOilAccountNo();
                            oilBalance = detail.getOilBalance();
                            companyId = detail.getCompanyId();

                            // 显示选中的账户余额
                            if (!"dayi".equals(supplierCode)) {
                                // The hint shows the balance grouped with two decimals after the
                                // pay_gas_num text; for example, 12345.6 becomes 12,345.60. dayi
                                // keeps its quantity hint.
                                DecimalFormat format = new DecimalFormat("#,##0.00");
                                amountEdit.setHint(String.format("%s%s元", getResources().getString(R.string.pay_gas_num),
                                        format.format(new BigDecimal(oilBalance))));
                            }
                            showSelectedAccount(detail);
                            // 如果只有一个账户，隐藏切换按钮
                            if (accountDetails.size() == 1) {
                                // With a single account there is nothing to switch to. This runs
                                // after showSelectedAccount has just made the link visible, so the
                                // order matters.
                                switchAccountView.setVisibility(View.GONE);
                            }
                        } else {
                            // Non-200 codes show the server message and the no-account layout, and
                            // leave accountDetails null.
                            ToastUtil.showShortToast(accountBalanceBean.getMessage().getMessage());
                            brandIcon.setVisibility(View.GONE);
                            switchAccountView.setVisibility(View.GONE);
                            balanceText.setTypeface(Typeface.DEFAULT);
                            balanceText.setText(getResources().getString(R.string.pay_gas_description));
                        }
                    }
                });
    }

    /**
     * Runs for each edit. Returning null accepts the change; returning an empty string drops it.
     */
    private final InputFilter amountInputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A leading dot becomes 0. when the field is empty.
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            // mlength counts the dot and everything after it: 12.5 gives 2 and 12.50 gives 3. At
            // 3, every further insertion is dropped, wherever the cursor is.
            if (dest.toString().contains(".")) {// .后两位限制
                int index = dest.toString().indexOf(".");
                int mlength = dest.toString().substring(index).length();
                if (mlength == 3) {
                    return "";
                } else {
                    if (mlength == 2) {
                        // Blocks 0.00: with 0.0 already entered, one more 0 would make the value
                        // zero.
                        if ("0.0".equals(dest.toString()) && "0".equals(source)) {
                            ToastUtil.showShortToast("输入数量范围0.01 - 10000之间");
                            return "";
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            } else {// 最大输入金额整数位
                // Without a dot, the new text is taken as the old text with the source appended.
                // For example, 1000 plus 1 gives 10001, which is over 10000 and dropped. A
                // deletion has an empty source, so the old text is what gets checked.
                String inputDigit3 = dest.toString() + source.toString();// 输入之后的结果
                if (TextUtils.isEmpty(inputDigit3)) {
                    return null;
                }
                if (Double.valueOf(inputDigit3) > 10000) {
                    ToastUtil.showShortToast("输入数量范围0.01 - 10000之间");
                    return "";
                } else {
                    return null;
                }
            }
        }
    };

    private void showAccountPicker() {
        // The popup receives the current oilAccountNo and the positive-balance list.
        BalanceDetailsPopup popup = new BalanceDetailsPopup(this, oilAccountNo);
        popup.setDetails(accountDetails);
        popup.setListener(new BalanceDetailsPopup.BalanceItemListener() {
            @Override
            public void onDetailSelected(AccountBalanceEntity.Details details) {
                //此账户不可用
                if (details.isOilAccountFrozen()) {
                    // Choosing a frozen account leaves the popup open and keeps the previous
                    // selection.
                    showAccountFrozenDialog();
                } else {
                    popup.dismiss();
                    // Same field update as in loadAccountBalance, again before showSelectedAccount
                    // because that method reads bankType.
                    bankType = details.getBankType();
                    oilAccountNo = details.getOilAccountNo();
                    oilBalance = details.getOilBalance();
                    companyId = details.getCompanyId();
                    if (!"dayi".equals(supplierCode)) {
                        DecimalFormat format = new DecimalFormat("#,##0.00");
                        amountEdit.setHint(String.format("%s%s元", getResources().getString(R.string.pay_gas_num),
                                format.format(new BigDecimal(oilBalance))));
                    }
                    showSelectedAccount(details);
                }
            }

            @Override
            public void onCancel() {
                popup.dismiss();
            }
        });
        popup.showBottom();
    }

    private void showSelectedAccount(AccountBalanceEntity.Details details) {
        // Records the selection for the frozen check on pay. Clearing the amount makes the watcher
        // switch the pay button off until a new amount is typed.
        selectedDetails = details;
        brandIcon.setVisibility(View.VISIBLE);
        switchAccountView.setVisibility(View.VISIBLE);
        amountEdit.getText().clear();
        DecimalFormat format = new DecimalFormat("#,##0.00");
        // Label and icon follow the bankType field, not details.getBankType(). Values other than
        // 6, 9, 1 and 8 leave the earlier text and icon in place.
        if (bankType == 6) {
            balanceText.setText(String.format("%s%s %s元", getResources().getString(R.string.pay_gas_account_oil),
                    details.getCompanyName(), format.format(details.getOilBalance())));
            Glide.with(this).load(R.drawable.lubiao_icon).into(brandIcon);
        } else if (bankType == 9) {
            balanceText.setText(String.format("%s%s %s元", getResources().getString(R.string.pay_gas_account_oil1),
                    details.getCompanyName(), format.format(details.getOilBalance())));
            Glide.with(this).load(R.drawable.zhonghua_icon).into(brandIcon);
        } else if (bankType == 1) {
            balanceText.setText(String.format("%s%s %s元", getResources().getString(R.string.pay_gas_account_oil2),
                    details.getCompanyName(), format.format(details.getOilBalance())));
            Glide.with(this).load(R.drawable.motor_yellow_icon).into(brandIcon);
        } else if (bankType == 8) {
            balanceText.setText(String.format("平台-%s %s元", details.getCompanyName(),
                    format.format(details.getOilBalance())));
            Glide.with(this).load(R.drawable.oil_icon).into(brandIcon);
        }
    }

    private void updatePayButtonState() {
        // When text is already present, applies the same active styling as the watcher; an empty
        // field leaves the button as it is.
        if (!TextUtils.isEmpty(amountEdit.getText())) {
            payButton.setBackgroundResource(R.drawable.btn_corner_bg);
            payButton.setTextColor(Color.parseColor("#F7B500"));
            dividerView.setBackgroundColor(mContext.getResources().getColor(R.color.color_F7B500));
            payButton.setClickable(true);
        }
    }
}
