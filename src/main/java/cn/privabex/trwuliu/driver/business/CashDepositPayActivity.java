/*
 * Drives one payment screen with two modes, chosen by whether the launching intent carries an
 * order id: without one it pays a cash deposit, and with one it pays an order's freight or
 * information fee and needs the device location first. Account data from the presenter decides
 * which pay-type rows `initPayTypes` builds, and the confirm button runs `doPay` on whichever row
 * is checked. A balance payment asks whether a pay password exists, then either verifies it or
 * walks through SMS code, a strength check and a repeated entry to set one. A WeChat payment hands
 * a server-built order to the WeChat SDK. Its result is then polled through the presenter from the
 * success event, `onRestart`, a countdown dialog and `PayStatusHandler`, and `statusCheckCount`
 * limits that polling.
 */
package cn.privabex.trwuliu.driver.business;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.privabex.trwuliu.driver.activity.WayBillUpPicActivity;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.AccountInfosEntity;
import cn.privabex.trwuliu.driver.bean.PayTypeEntity;
import cn.privabex.trwuliu.driver.bean.WxPayCheckEntity;
import cn.privabex.trwuliu.driver.bean.WxPayDepositCheckEntity;
import cn.privabex.trwuliu.driver.bean.WxPayRequestEntity;
import cn.privabex.trwuliu.driver.body.AccountPayDepositRequest;
import cn.privabex.trwuliu.driver.body.AccountPayInfoFeeRequest;
import cn.privabex.trwuliu.driver.body.AccountPayRequest;
import cn.privabex.trwuliu.driver.body.Position;
import cn.privabex.trwuliu.driver.body.WxPayDepositRequest;
import cn.privabex.trwuliu.driver.body.WxPayInfoFeeRequest;
import cn.privabex.trwuliu.driver.body.WxPayRequest;
import cn.privabex.trwuliu.driver.event.AccountPayDepositSuccessEvent;
import cn.privabex.trwuliu.driver.event.PayReturnEvent;
import cn.privabex.trwuliu.driver.event.WxPaySuccessEvent;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.PayFailHintPopup;
import cn.privabex.trwuliu.driver.popdialog.CountdownDialog;
import cn.privabex.trwuliu.driver.popdialog.PasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.PayPasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.union.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapter.PayTypeAdapter;
import app.camera.ActionThrottle;
import payment.AccountPayPresenter;
import payment.AccountPayView;

/**
 * 缴纳保证金页面
 */
public class CashDepositPayActivity extends DriverBasePActivity<AccountPayView, AccountPayPresenter<AccountPayView>>
        implements AccountPayView, View.OnClickListener {
    private TextView depositText;
    private TextView titleText;
    private RelativeLayout backLayout;
    private TextView subtitleText;
    private TextView confirmButton;
    private TextView infoFeeText;
    private RecyclerView payTypeList;
    private PayTypeAdapter payTypeAdapter;
    private TextPopup setPwdDialog;
    private VerifyCodePopup smsDialog;
    private PasswordInputPopup passwordDialog;

    /**
     * Amount to pay. In deposit mode it comes from the intent and must be positive. In
     * information-fee mode it also comes from the intent, and `doPay` compares it with the
     * selected account's balance.
     */
    private double deposit;

    /**
     * Company id used in order mode to choose which bank account pays; it stays -1 when the intent
     * does not carry it.
     */
    private long billingCid;
    /**
     * Account shown in the balance row and used for the bank type and clipboard copy; it stays
     * null when no account matches, and then no balance row is built.
     */
    private AccountInfosEntity selectedAccount;

    //维护所有支付方式
    private int[] payTypeIcons = new int[]{R.mipmap.income_icon, R.mipmap.wx_icon};
    /**
     * Parallel to the icon array: index i of both describes one pay type. `initPayTypes` and
     * `doPay` both match on the first title string, so all three places must keep the same text.
     */
    private String[] payTypeTitles = new String[]{"运费余额", "微信支付"};
    /**
     * Rows given to the adapter; a row's checked flag is what `doPay` acts on.
     */
    private List<PayTypeEntity> payTypes = new ArrayList<>();

    //权限
    private final int REQUEST_LOCATION_SETTINGS = 99;
    /**
     * Request code matched in `onRequestPermissionsResult`; the settings request code above is
     * passed to the location settings screen.
     */
    private final int REQUEST_LOCATION_PERMISSION = 101;
    //运费同步需要的经纬度
    private double latitude;
    /**
     * The location fields are filled only by the listener in `startLocation7` and copied into
     * every order-mode request `Position`; until a fix arrives they hold their defaults.
     */
    private double longitude;
    private String address;
    /**
     * Starts empty so `onClick` treats the location as missing until a fix yields text after the
     * district.
     */
    private String detail = "";
    private String county;
    /**
     * 微信支付
     */

    //订单orderId，该参数不为空是运费
    private String orderId;
    //待支付信息费的承运商id
    private long shipperCid;
    /**
     * Read from the intent only in order mode; it selects the information-fee requests over the
     * plain freight requests in both the balance and WeChat branches.
     */
    private boolean isInfoFee;
    private WxPayRequestEntity wxPayRequest;
    /**
     * Set by `payWithWeChat` from the server's order and passed to every later WeChat result
     * query; it stays null until a WeChat order has been placed.
     */
    private String prepayId;
    private CountdownDialog loadingDialog;
    /**
     * Handler built from the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    private PayStatusHandler statusHandler = new PayStatusHandler(this);
    /**
     * Delayed poller for information-fee payment status. It holds the activity only through a weak
     * reference, so a queued message does not keep a finished activity reachable, and it skips the
     * query once the activity has been collected.
     */
    private static class PayStatusHandler extends Handler {
        WeakReference<Activity> activityRef;
        PayStatusHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CashDepositPayActivity activity = (CashDepositPayActivity) activityRef.get();
            // Only `MSG_CHECK_PAY_STATUS` triggers a query; its answer comes back through
            // `wxPayInfoFeeCheck`, which may schedule the next message.
            if(msg.what == MSG_CHECK_PAY_STATUS && activity != null) {
                activity.presenter.wxPayInfoFeeCheck(activity.orderId, activity.shipperCid, activity.prepayId);
            }
        }
    }
    public static final int MSG_CHECK_PAY_STATUS = 1;
    /**
     * Number of status answers handled in the current polling round; `onRestart` and the give-up
     * branch reset it to 0.
     */
    private int statusCheckCount = 0;

    /**
     * view回调
     */
    @Override
    public void wxPayInfoFeeRequest(WxPayRequestEntity data) {// 运费支付 微信下单结果
        // Keeps the order data, then opens WeChat; the outcome arrives later through
        // `WxPaySuccessEvent` or `onRestart`.
        wxPayRequest = data;
        payWithWeChat(data);
    }
    @Override
    public void wxPayInfoFeeCheck(WxPayCheckEntity inputBody) {// 运费支付 微信支付结果
        // The limit is checked before the increment, so five answers are handled (count 1 to 5)
        // and the sixth stops polling with a "still processing" toast without reading its status.
        if(statusCheckCount > 4) {// 支付结果处理中次数达到5，退出循环，关闭等待弹窗
            statusCheckCount = 0;
            if(loadingDialog != null) loadingDialog.dismissDialog();
            statusHandler.removeCallbacksAndMessages(null);
            ToastUtil.showShortToast("支付处理中");
            return;
        }
        statusCheckCount++;
        // A null body or status 3 means still processing; any other status is final, with 4 as
        // success and every other value treated as failure.
        if (inputBody != null && inputBody.getStatus() != 3){//支付完成
            if (inputBody.getStatus() == 4){//成功
                if(loadingDialog != null) loadingDialog.dismissDialog();
                ToastUtil.showShortToast("支付成功，请在提货页面上传磅单");
                Intent intent = new Intent(CashDepositPayActivity.this, WayBillUpPicActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
            } else {//失败
                if(loadingDialog != null) loadingDialog.dismissDialog();
                statusHandler.removeCallbacksAndMessages(null);
                ToastUtil.showShortToast("支付失败，请重试");
                finish();
            }
        } else {//支付处理中
            // Re-queues a query 2000 ms later through `PayStatusHandler`.
            statusHandler.sendEmptyMessageDelayed(MSG_CHECK_PAY_STATUS, 2000);
        }
    }
    @Override
    public void wxPayInfoFeeCheckError() {
        if(loadingDialog != null) loadingDialog.dismissDialog();
        finish();
    }
    @Override
    public void accountPayInfoFeeRequest(Integer inputBody) {//运费账户支付
        // Status 5 is a failure, null or 3 means still processing and starts the same 2000 ms
        // polling, and any other value restarts the loading countdown with `startCountdown(2)`.
        if (inputBody != null && inputBody != 3) {
            if(inputBody == 5) {// 支付失败
                ToastUtil.showShortToast("支付失败,请重新支付");
                finish();
                statusHandler.removeCallbacksAndMessages(null);
            } else {
                if(loadingDialog != null) loadingDialog.startCountdown(2);
            }
        } else {// 支付中
            statusHandler.sendEmptyMessageDelayed(MSG_CHECK_PAY_STATUS, 2000);
        }
    }
    @Override
    public void accountPayInfoFeeRequestError() {
        if(loadingDialog != null) loadingDialog.dismissDialog();
    }
    @Override
    public void wxPayDepositCheckResult(WxPayDepositCheckEntity inputBody) {// 保证金支付
        // The deposit-success event is posted before the status is inspected, so it is also sent
        // when the check returns status 2.
        EventBusUtil.getInstance().post(new AccountPayDepositSuccessEvent());
        // A null body or any status other than 2 closes the screen with RESULT_OK; status 2 only
        // shows a tip and keeps the screen open for another attempt.
        if (inputBody == null) {
            setResult(RESULT_OK);
            finish();
        } else if (inputBody.getTransactionStatus() == 2) {
            ToastUtil.showShortToast(getResources().getString(R.string.businessPageTips7));
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    public void wxPayRequestResult(WxPayRequestEntity data) {// 运费支付 微信下单结果
        payWithWeChat(data);
    }
    @Override
    public void wxPayCheckResult(WxPayCheckEntity inputBody) {// 运费支付 微信支付结果
        if (inputBody == null) {
            finish();
        } else {
            // Pay status 5 keeps the screen open with a tip; a null body or any other status
            // closes it.
            if (inputBody.getPayStatus() == 5) {
                ToastUtil.showShortToast(getResources().getString(R.string.businessPageTips7));
            } else {
                finish();
            }
        }
    }
    @Override
    public void wxPayCheckError() {
        setResult(RESULT_OK);
        finish();
    }
    @Override
    public void hasPayPwdBack(Boolean result) {
        // Reply to `presenter.hasPayPwd()` from `doPay`: an existing password goes to attempt
        // checking, and a missing one starts the set-password flow.
        if (result) showPayPasswordVerify();
        else showSetPayPasswordDialog();
    }
    @Override
    public void setPayPwdBack(Boolean result) {
        if (result) ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
        else ToastUtil.showShortToast("设置失败，请稍后重试");
    }
    @Override
    public void checkCodeBack() {
        //到输入支付密码
        showPayPasswordDialog(2, false);
        // The password dialog opens before the SMS dialog is dismissed.
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
    }
    @Override
    public void wrongPayPwdBack(Integer data) {
        // Data is read as remaining attempts: any non-zero count opens the password dialog in
        // entry mode, and null or 0 blocks payment with a limit message.
        if (data != null && data != 0) {
            showPayPasswordDialog(1, false);
        } else {
            ToastUtil.showShortToast("支付密码连续输入错误超限，请在明日再次尝试支付操作");
        }
    }
    @Override
    public void codeBack(int type) {
        if (type == 1) {
            ToastUtil.showMessage("发送成功", this);
            String tel = DriverInfoUtil.getDriverInfo().getDriverTel();
            // Masks the driver's phone as its first three characters, four asterisks and
            // characters 7 to 10, so the phone string must hold at least 11 characters. Type 1 is
            // the first send from the set-password dialog; any other type is a resend that only
            // restarts the countdown.
            showSmsCodeDialog(tel.substring(0, 3) + "****" + tel.substring(7, 11));
        } else {
            ToastUtil.showMessage("发送成功", this);
            if (smsDialog != null) smsDialog.startCountdown();
        }
    }
    @Override
    public void resetBtnStatus() {
        if (null != smsDialog && smsDialog.isShowing()) {
            smsDialog.resetCountdown();
        }
    }

    /**
     * 运费支付
     */
    private void showPayPasswordVerify() {
        presenter.wrongPayPwd();
    }
    private void showPayPasswordDialog(int type, boolean isOld) {
        if (passwordDialog == null) {
            passwordDialog = new PasswordInputPopup(this);
        }
        // The popup is reused across calls, so the old input is cleared and the listener replaced.
        // The `type` captured here decides what a completed entry does.
        passwordDialog.clearPassword();
        passwordDialog.updateTip(type, isOld);
        passwordDialog.setPasswordListener(new PasswordInputPopup.PasswordCompleteListener() {
            @Override
            public void onPasswordCompleted(String password) {
                // Type 1 pays with the entered password. Type 2 is the first entry of a new
                // password and goes through `checkPasswordStrength`.
                switch (type) {
                    case 1://输入
                        if (passwordDialog != null && passwordDialog.isShowing()) {
                            passwordDialog.dismiss();
                        }
                        // Deposit mode sends the amount and password; order mode routes by
                        // `isInfoFee` to the information-fee or plain freight request.
                        if(TextUtils.isEmpty(orderId)) {
                            AccountPayDepositRequest bankPayBody = new AccountPayDepositRequest();
                            bankPayBody.setAmount(deposit);
                            bankPayBody.setPassword(password);
                            presenter.payAccountDeposit(bankPayBody);
                        } else {
                            if (isInfoFee) requestAccountInfoFee(password);
                            else requestAccountPay(password);
                        }
                        break;
                    case 2://设置
                        // Kept so `confirmPayPassword` can compare it with the second entry.
                        firstPassword = password;
                        checkPasswordStrength(password);
                        break;
                }
            }
        });
        passwordDialog.showBottom();
    }
    private void requestAccountInfoFee(String password) {//运费账户支付
        showLoadingDialog();
        AccountPayInfoFeeRequest request = new AccountPayInfoFeeRequest();
        Position position = new Position();
        position.setLat(latitude);
        position.setLon(longitude);
        position.setAddr(address);
        position.setDetail(detail);
        position.setCounty(county);
        request.setOrderId(orderId);
        request.setShipperCid(shipperCid);
        request.setPosition(position);
        request.setPassword(password);
        // Uses the selected account's bank type, falling back to 6 when no account was matched.
        request.setPayBankType(selectedAccount != null ? selectedAccount.getBankType() : 6);

        presenter.accountPayInfoFee(request);
    }
    private void requestAccountPay(String password) {//运费账户支付
        AccountPayRequest request = new AccountPayRequest();
        Position position = new Position();
        position.setLat(latitude);
        position.setLon(longitude);
        position.setAddr(address);
        position.setDetail(detail);
        position.setCounty(county);
        request.setOrderId(orderId);
        request.setPosition(position);
        request.setPassword(password);

        presenter.payAccount(request);
    }

    /**
     * 账户支付
     */
    public void bankBalanceResult(AccountBalanceEntity inputBody) {}

    /**
     * 获取数据
     */
    @Override
    public void getCashDepositResult(Float inputBody) {
        // Shows the deposit amount fetched for freight mode, then loads accounts so the pay types
        // can be built.
        depositText.setText(String.format("%s", inputBody));
        presenter.getBankAccounts();
    }
    public void getBankBalanceError() {
        ToastUtil.showShortToast(getResources().getString(R.string.toast_8));
        initPayTypes();
    }
    @Override
    public void getBankAccountResult(List<AccountInfosEntity> inputBody) {
        if (inputBody == null) {
            ToastUtil.showShortToast(getResources().getString(R.string.toast_8));
            initPayTypes();
            return;
        }

        // Deposit mode takes the first account with bank type 6 and company type 0; order mode
        // looks for the account of the billing company.
        if (TextUtils.isEmpty(orderId)) {
            if (inputBody.size() > 0) {
                for (AccountInfosEntity item : inputBody) {
                    if (item != null && item.getBankType() == 6 && item.getCompanyType() == 0) {
                        selectedAccount = item;
                        break;
                    }
                }
            }
        } else {//运费需要使用指定账户支付
            //排序
            Collections.sort(inputBody, new Comparator<AccountInfosEntity>() {
                @Override
                public int compare(AccountInfosEntity o1, AccountInfosEntity o2) {
                    // Sorts by main balance in descending order, so when several accounts share
                    // the billing company id the loop below picks the one with the highest
                    // balance, for example 500.0 before 120.0.
                    return Double.compare(o2.getMainBalance(), o1.getMainBalance());
                }
            });
            // Leaves `selectedAccount` null when no account has the billing company id, and
            // `initPayTypes` then omits the balance row.
            for (AccountInfosEntity item : inputBody) {
                if (item != null && item.getCompanyId() == billingCid){
                    selectedAccount = item;
                    break;
                }
            }
        }

        // Runs on both the empty-match and matched paths so the WeChat row always appears.
        initPayTypes();
    }

    /**
     * dialog pop
     */
    //设置支付密码
    private void showSetPayPasswordDialog() {
        if (setPwdDialog == null) {
            setPwdDialog = new TextPopup(this);
        }
        // The popup's cancel button is relabelled to send an SMS code; confirm only closes it.
        setPwdDialog.setTitleVisible(false).setCancelText(getResources().getString(R.string.sendMsg)).setListener(new TextPopup.TextPopupListener() {
            @Override
            public void onConfirm() {
                setPwdDialog.dismiss();
            }
            @Override
            public void onTitleClick() {
            }
            @Override
            public void onCancel() {
                // Type 1 marks the first send, so `codeBack` opens the code-entry dialog.
                sendSmsCode(1);
                setPwdDialog.dismiss();
            }
        });
        setPwdDialog.showBottom();
    }
    private void showSmsCodeDialog(String phone) {
        // Created anew on each call, replacing any earlier instance held in `smsDialog`.
        smsDialog = new VerifyCodePopup(this);
        smsDialog.setPhoneNumber(phone);
        smsDialog.setCountdownSeconds(60L);
        smsDialog.setVerifyListener(new VerifyCodePopup.VerifyCodeListener() {
            @Override
            public void onConfirm() {
                sendSmsCode(2);
            }
            @Override
            public void onInputFinish(String code) {
                // The code is saved because `setPayPwd` needs it after both password entries are
                // done.
                verifyCode = code;
                checkSmsCode(code);
            }
        });
        smsDialog.showBottom();
    }
    private void showLocationSettingDialog() {
        TitleDescDialog dialog = new TitleDescDialog(this);
        // The listener is attached to the instance that `show()` returns, while `dismiss` is
        // called on the original instance.
        TitleDescDialog show = dialog.show();
        show.setTitle(getResources().getString(R.string.locationServiceTitle))
                .setDesc(getResources().getString(R.string.say))
                .setRightButtonText(getResources().getString(R.string.jumpSettings))
                .setLeftButtonText(getResources().getString(R.string.conCancel))
                .setListener(new TitleDescDialog.TitleDescListener() {
                    @Override
                    public void onLeftClick() {
                        ToastUtil.showShortToast(getResources().getString(R.string.toast_9));
                        CashDepositPayActivity.this.finish();
                    }
                    @Override
                    public void onRightClick() {
                        // Opens the system location settings with `REQUEST_LOCATION_SETTINGS`; the
                        // left button closes the whole screen.
                        Intent intent =  new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent,REQUEST_LOCATION_SETTINGS);
                        dialog.dismiss();
                    }
                });
    }
    // 验证支付密码
    private void showPasswordInputDialog() {
        if (passwordInputDialog == null) {
            passwordInputDialog = new PayPasswordInputPopup(this);
        }
        // Second entry of a new password; it is checked together with the saved SMS code.
        passwordInputDialog.clearInput();
        passwordInputDialog.setListener(new PayPasswordInputPopup.OnPasswordInputListener() {
            @Override
            public void onInputFinish(String password) {
                confirmPayPassword(password, verifyCode);
            }
        });

        passwordInputDialog.showBottom();
    }
    // 加载超时
    private void showLoadingDialog() {
        if(loadingDialog == null) {
            loadingDialog = new CountdownDialog(this);
        }
        // When the countdown finishes, the dialog closes and the information-fee result is
        // queried, but only in order mode with a positive shipper id, so deposit and plain freight
        // payments get no query from here.
        loadingDialog.startCountdown(1).setFinishListener(new CountdownDialog.CountdownListener() {
            @Override
            public void onFinish() {
                //倒计时结束后查询支付结果
                loadingDialog.dismissDialog();
                if (!TextUtils.isEmpty(orderId)) {
                    if(shipperCid > 0){
                        presenter.wxPayInfoFeeCheck(orderId, shipperCid, prepayId);
                    }
                }
            }
        }).show();
    }

    /**
     * other
     */
    private void checkSmsCode(String code) {
        presenter.checkVerifyCode(code);
    }

    private void checkPasswordStrength(String password) {
        // The pattern accepts exactly six digits; anything else only shows a toast and keeps the
        // dialog.
        if (Pattern.compile("^\\d{6}$").matcher(password).matches()) {//满足6位数字正则表达式
            // The back-reference pattern rejects one digit repeated, such as 111111.
            if (Pattern.compile("^(\\d)\\1+$").matcher(password).matches()) {//满足相同6位数字正则表达式
                ToastUtil.showShortToast("支付密码强度过低，不支持相同6位数字");
                if (passwordDialog != null && passwordDialog.isShowing()) {
                    passwordDialog.clearPassword();
                }
            } else {
                // Converts each character to its digit for the neighbour comparison below.
                ArrayList<Integer> passwordList = new ArrayList<>();
                for (int i = 0; i < password.length(); i++) {
                    passwordList.add(Integer.parseInt(String.valueOf(password.charAt(i))));
                }
                int sum = 0;
                // Each digit is compared with the next one (`j` runs one ahead), and the last
                // digit with itself, which adds 0. Plus one is counted when a digit is one more
                // than the next and minus one when it is one less.
                for (int i = 0, j = 0; i < passwordList.size(); i++) {
                    if (i == passwordList.size() - 1) {
                        j = passwordList.size() - 1;
                    } else {
                        j = j + 1;
                    }
                    if (passwordList.get(i) - passwordList.get(j) == 1) {
                        sum++;
                    } else if (passwordList.get(i) - passwordList.get(j) == -1) {
                        sum--;
                    }
                }
                // A full run scores five in one direction. For 123456 the sum reaches -5 and for
                // 654321 it reaches +5, so both are rejected. For 123457 the last pair differs by
                // 2, the sum is -4, and the password passes.
                if (Math.abs(sum) == passwordList.size() - 1) {
                    ToastUtil.showShortToast("支付密码强度过低，不支持连续6位数字");
                    if (passwordDialog != null && passwordDialog.isShowing()) {
                        passwordDialog.clearPassword();
                    }
                } else {
                    if (passwordDialog != null && passwordDialog.isShowing())
                        passwordDialog.dismiss();
                    // A passing first entry moves on to the confirmation popup.
                    showPasswordInputDialog();
                }
            }
        } else {
            ToastUtil.showShortToast("请输入6位数字");
        }
    }
    private String firstPassword;
    private PayPasswordInputPopup passwordInputDialog;
    private String verifyCode;
    /**
     * Called when the confirmation entry completes. `firstPassword` is set before this popup can
     * appear, because it opens only from `checkPasswordStrength`.
     */
    private void confirmPayPassword(String secondPassword, String code) {
        if (firstPassword.equals(secondPassword)) {
            submitPayPassword(secondPassword, code);
            // When the entries match, the new password is submitted with the SMS code, and the
            // entry dialog reopens for paying if it is not already visible.
            if (passwordDialog != null && !passwordDialog.isShowing()) {
                showPayPasswordDialog(1, false);
            }
        } else {
            ToastUtil.showShortToast("请与支付密码保持一致");
            // When they differ, entry restarts in set mode with `isOld` true; the confirmation
            // popup is dismissed in both cases.
            if (passwordDialog != null && !passwordDialog.isShowing()) {
                showPayPasswordDialog(2, true);
            }
        }

        if (passwordInputDialog != null && passwordInputDialog.isShowing()) {
            passwordInputDialog.dismiss();
        }
    }
    private void requestLocationPermissions(List<String> listPermission) {
        if (listPermission == null) return;
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.authorization))
                .setDesc(getResources().getString(R.string.locationAccess))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismissDialog();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismissDialog();
                        // Only the permissions found missing are requested; the answer arrives in
                        // `onRequestPermissionsResult`.
                        String[] permissionArr = listPermission.toArray(new String[listPermission.size()]);
                        ActivityCompat.requestPermissions(CashDepositPayActivity.this, permissionArr, REQUEST_LOCATION_PERMISSION);
                    }
                });
        dialog.showDialog();
    }
    private void startLocation7(boolean isPay) {
        // Tears down any earlier client and listener so two location sessions do not run together.
        AmapLocationUtil.getInstance().onDestroy();
        // Continuous, high-accuracy updates with address lookup; updates stop only when an address
        // containing the district arrives.
        AmapLocationUtil.getInstance().getAMapLocationClientOption().setNeedAddress(true).setWifiScan(true)
                .setOnceLocation(false)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(AMapLocation aMapLocation) {//位置已发生变化，aMapLocation为新位置
                // Every update overwrites the stored coordinates, address and area code, even one
                // that does not end the session.
                county = aMapLocation.getAdCode();
                address = aMapLocation.getAddress();
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                String district = aMapLocation.getDistrict();
                // Without a usable address containing the district, the session keeps running and
                // `detail` keeps its old value.
                if (!TextUtils.isEmpty(address) && address.contains(district)) {
                    // 地址可能以区县结尾，此时没有详细地址
                    String[] parts = address.split(district);
                    // The district is used as a regex separator and the text after it becomes the
                    // detail. When the address ends with the district, split drops the empty tail,
                    // `parts` holds one element, and the detail stays empty.
                    detail = parts.length > 1 ? parts[1] : "";
                    // After stopping, a fix requested by the pay button continues into `doPay`.
                    AmapLocationUtil.getInstance().stopLocation();
                    //运费保证金
                    if (isPay) doPay();
                }
            }

            @Override
            public void onFail(AMapLocation aMapLocation) {

            }
        }).startLocation(this);
    }
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network location alone makes this return false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    private void ensureLocationReady(final boolean isPay) {
        List<String> listPermission = new ArrayList<>();
        // Fine and coarse location are checked separately, and only the missing ones are
        // requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            listPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            listPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // Missing permissions end this call after the prompt. After a later grant,
        // `onRequestPermissionsResult` starts location with `isPay` false, so the user must press
        // pay again.
        if (!listPermission.isEmpty()) {
            requestLocationPermissions(listPermission);
        } else {
            if (isGpsEnabled()) {
                //运费保证金
                startLocation7(isPay);
            } else {
                // GPS off shows the settings dialog and does not start location.
                showLocationSettingDialog();
                ToastUtil.showMessage("GPS未开启!", this);
            }
        }
    }
    private void showPayFailHint() {
        final PayFailHintPopup popup = new PayFailHintPopup(this);
        popup.setListener(new PayFailHintPopup.OnConfirmListener() {
            @Override
            public void onConfirm() {
                popup.dismiss();
            }
        });
        popup.showBottom();
    }
    private void sendSmsCode(int type) {
        presenter.sendCode(type);
    }
    private void submitPayPassword(String password, String code) {
        presenter.setPayPwd(password, code);
    }

    /**
     * 微信支付
     */
    private void requestWxPayInfoFee() {
        WxPayInfoFeeRequest request = new WxPayInfoFeeRequest();
        Position position = new Position();
        position.setLat(latitude);
        position.setLon(longitude);
        position.setAddr(address);
        position.setDetail(detail);
        position.setCounty(county);
        request.setOrderId(orderId);
        request.setShipperCid(shipperCid);
        request.setPosition(position);
        presenter.wxPayInfoFeeRequest(request);
    }
    private void requestWxPay() {
        WxPayRequest request = new WxPayRequest();
        Position position = new Position();
        position.setLat(latitude);
        position.setLon(longitude);
        position.setAddr(address);
        position.setDetail(detail);
        position.setCounty(county);
        request.setOrderId(orderId);
        request.setPosition(position);
        presenter.wxPayRequest(request);
    }
    private void payWithWeChat(WxPayRequestEntity data) {
        if (data == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        prepayId = data.getPrepayId();//微信支付结果主动查询时用
        api.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = data.getAppId();
        request.partnerId = data.getPartnerId();
        request.prepayId = data.getPrepayId();
        request.packageValue = data.getPackageValue();
        request.nonceStr = data.getNonceStr();
        request.timeStamp = data.getTimeStamp();
        request.sign = data.getSign();
        // `prepayId` was stored first, so later result queries can be made even if the SDK call
        // fails to open WeChat.
        api.sendReq(request);
    }

    private void initData() {
        titleText.setText(getResources().getString(R.string.depositPayment));
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // An empty order id means deposit mode, where a missing or non-positive amount (default
        // -1) closes the screen with a toast.
        if(TextUtils.isEmpty(orderId)) {
            deposit = intent.getDoubleExtra("deposit", -1);
            if (deposit > 0) {
                depositText.setText(String.format("%s", deposit));
                presenter.getBankAccounts();
            } else {
                ToastUtil.showShortToast(getResources().getString(R.string.toastDataException));
                finish();
            }
        } else {
            // Order mode starts locating at once without paying, so a fix may already exist when
            // the user presses pay.
            ensureLocationReady(false);
            isInfoFee = intent.getBooleanExtra("infoFee", false);
            billingCid = intent.getLongExtra("billingCid", -1);
            if(isInfoFee) {//信息费支付
                shipperCid = intent.getLongExtra("shipperCid", -1);
                deposit = intent.getDoubleExtra("deposit", -1);
                depositText.setText(String.format("%s", deposit));
                infoFeeText.setText(getResources().getString(R.string.infoFeePayment));
                presenter.getBankAccounts();
            } else {//运费保证金支付
                // Plain freight mode fetches its amount from the server; `getCashDepositResult`
                // then loads the accounts.
                presenter.getCashDeposit();
            }
        }
    }
    private void initListener() {
        confirmButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        payTypeAdapter.setListener(new PayTypeAdapter.PayTypeClickListener() {
            @Override
            public void onPrimaryClick(int position) {
                // Single choice: every row is cleared, then the tapped position is checked.
                List<PayTypeEntity> data = payTypeAdapter.getData();
                if(data == null) return;
                for (PayTypeEntity payType: data) {
                    if (payType==null) continue;
                    payType.setChecked(false);
                }
                data.get(position).setChecked(true);
                payTypeAdapter.notifyDataSetChanged();
            }
            @Override
            public void onSecondaryClick() {
                showPayFailHint();
            }

            @Override
            public void onTertiaryClick() {
                if(selectedAccount != null){
                    // Copies the selected account's number; nothing happens when no account was
                    // chosen.
                    CopyUtil.copyToClipboard(CashDepositPayActivity.this, selectedAccount.getAccountNo());
                    ToastUtil.showShortToast(getResources().getString(R.string.copySuccess));
                }
            }
        });
    }

    private void initPayTypes() {
        // Appends to `payTypes` without clearing it.
        for (int i = 0; i < payTypeIcons.length; i++) {
            String title = payTypeTitles[i];
            PayTypeEntity payType = null;
            // The balance row is added only with a selected account and starts checked; the WeChat
            // row is always added unchecked.
            if("运费余额".equals(title)) {
                if(selectedAccount != null) {
                    payType = new PayTypeEntity();
                    payType.setResId(payTypeIcons[i]);
                    payType.setTitle(title);
                    payType.setAccountName(selectedAccount.getCompanyName());
                    payType.setAccountNo(selectedAccount.getAccountNo());
                    payType.setAmount(selectedAccount.getMainBalance());
                    payType.setChecked(true);
                }
            } else {
                payType = new PayTypeEntity();
                payType.setResId(payTypeIcons[i]);
                payType.setTitle(title);
                payType.setChecked(false);
            }
            if(payType != null) payTypes.add(payType);
        }
        // When only one row was built it is checked, so with no account the WeChat row becomes the
        // default.
        if(payTypes.size() <= 1) payTypes.get(0).setChecked(true);
        payTypeAdapter.setData(payTypes);
        payTypeAdapter.notifyDataSetChanged();
    }
    private void doPay() {
        if(payTypes == null) return;
        for (PayTypeEntity payType: payTypes) {
            if (payType==null) continue;
            // Only checked rows act; because `onPrimaryClick` keeps one checked, one payment path
            // runs per press.
            if(!payType.isChecked()) continue;
            String title = payType.getTitle();
            if("运费余额".equals(title)) {
                umengBuriedPoint(null, UmengUtil.CLICK_CASH_DEPOSIT_PAY);
                // Compares the displayed account balance with `deposit`; a shortfall shows a toast
                // and sends no request.
                if(payType.getAmount() < deposit) {
                    ToastUtil.showShortToast(getResources().getString(R.string.toast_2));
                } else {
                    // Starts the password chain; payment is sent later from the password dialog in
                    // entry mode.
                    presenter.hasPayPwd();
                }
            } else {
                // WeChat deposits send only the amount; order-mode WeChat payments include the
                // current `Position`.
                if(TextUtils.isEmpty(orderId)) {
                    WxPayDepositRequest request = new WxPayDepositRequest();
                    request.setMicroProgram(false);
                    request.setAmount(deposit);
                    presenter.wxPayDeposit(request);
                } else {
                    if (isInfoFee) requestWxPayInfoFee();
                    else requestWxPay();
                }
            }
        }
    }
    private void initView() {
        depositText = (TextView) findViewById(R.id.deposit_text);
        titleText = (TextView) findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        payTypeList = (RecyclerView) findViewById(R.id.pay_type_list);
        infoFeeText = (TextView) findViewById(R.id.deposit_subtitle_text);

        payTypeAdapter = new PayTypeAdapter();
        payTypeList.setAdapter(payTypeAdapter);
        // Registered here and unregistered in `onDestroy`, so `WxPaySuccessEvent` is received for
        // this screen's whole life.
        EventBusUtil.getInstance().register(this);
    }
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(WxPaySuccessEvent event) {
        // Deposit results are queried by prepay id, information-fee results by order, shipper and
        // prepay id behind the loading dialog, and plain freight by order id only.
        if(TextUtils.isEmpty(orderId)) {
            presenter.wxPayDepositCheck(prepayId);
        } else {
            if (isInfoFee) {
                showLoadingDialog();
                presenter.wxPayInfoFeeCheck(orderId, shipperCid, prepayId);
            }
            else presenter.wxPayCheck(orderId);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_deposit_pay);
        initView();
        initData();
        initListener();
    }
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored so a payment is not started twice.
        if (ActionThrottle.isFastClick()) return;
        switch (v.getId()) {
            case R.id.confirm_btn:// 支付
                // In order mode a missing address or detail triggers a fresh fix that ends in
                // `doPay`; an address ending at the district leaves `detail` empty, so every press
                // re-locates.
                if(!TextUtils.isEmpty(orderId)
                        && (TextUtils.isEmpty(address) || TextUtils.isEmpty(detail))) {// 运费保证金
                    ensureLocationReady(true);
                } else {
                    doPay();
                }
                break;
            case R.id.rl_back://返回
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A sticky `PayReturnEvent` is posted on every destroy, whatever the payment outcome, then
        // location is released.
        EventBusUtil.getInstance().postSticky(new PayReturnEvent());
        AmapLocationUtil.getInstance().onDestroy();
        EventBusUtil.getInstance().unregister(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_LOCATION_PERMISSION){
            // An empty result array ends the screen with a toast; any single denial counts as
            // denied.
            if (grantResults.length > 0) {
                boolean flag = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    // A full grant only starts locating; payment is not started here.
                    startLocation7(false);
                } else {
                    // On denial, the settings-jump dialog appears only when
                    // `Utils.shouldShowRequestPermissionRationale` returns true for the location
                    // permissions; otherwise nothing more happens.
                    if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.locationPers)) {
                        showJumpPermissionSettingDialog();
                    }
                }
            } else {
                //未知情况
                ToastUtil.showShortToast("定位权限未开启！");
                finish();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        umengPageStart(UmengUtil.PAGE_CASH_DEPOSIT);
    }
    @Override
    protected void onPause() {
        super.onPause();
        umengPageEnd(UmengUtil.PAGE_CASH_DEPOSIT);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen, such as from WeChat, re-queries the result. A positive shipper
        // id marks an information-fee order and starts a new polling round from zero.
        if(!TextUtils.isEmpty(orderId)) {
            if(shipperCid > 0) {
                statusCheckCount = 0;
                showLoadingDialog();
                presenter.wxPayInfoFeeCheck(orderId, shipperCid, prepayId);
            } else {
                presenter.wxPayCheck(orderId); //微信支付结果主动查询,运费支付
            }
        } else {
            // Deposit mode queries only after a WeChat order was placed, which is when `prepayId`
            // is set.
            if (!TextUtils.isEmpty(prepayId)) {
                presenter.wxPayDepositCheck(prepayId); //保证金支付结果主动查询
            }
        }
    }
    @Override
    protected AccountPayPresenter<AccountPayView> createPresenter() {
        return new AccountPayPresenter<>();
    }
    @Override
    public void payAccountResult(Integer inputBody) {//运费保证金支付
        // Deposit mode reads 1 as success and 2 as failure; order mode reads 4 as success, 5 as
        // failure and 3 as processing. Any other code shows nothing and keeps the screen open.
        if (TextUtils.isEmpty(orderId)) {
            if (inputBody == 1){
                ToastUtil.showShortToast("保证金支付成功");
                EventBusUtil.getInstance().post(new AccountPayDepositSuccessEvent());
                setResult(RESULT_OK);
                finish();
            } else if(inputBody == 2){
                ToastUtil.showShortToast("保证金支付失败,请重新支付");
            }
        } else {
            // Order-mode success and processing both close the screen, and only success shows a
            // toast.
            if (inputBody == 4){
                ToastUtil.showShortToast("保证金支付成功");
                finish();
            } else if(inputBody == 5){
                ToastUtil.showShortToast("保证金支付失败,请重新支付");
            } else if(inputBody == 3){
                ToastUtil.showShortToast("保证金支付中");
                finish();
            }
        }
    }
}
