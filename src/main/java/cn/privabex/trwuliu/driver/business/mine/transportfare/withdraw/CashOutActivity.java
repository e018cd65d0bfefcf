/*
 * Runs the withdrawal screen. It loads the account balance and main bank card, lets the driver
 * pick a card and enter an amount, and moves a withdrawal through a chain of presenter calls and
 * view callbacks. A submit click checks the amount locally, then presenter.withdrawValidator
 * answers in withdrawValidatorResult. That either splits the amount at once or first runs
 * risk-control face verification through FaceVerifyCallback and FaceVerifyResultCallback.
 * distributeTransfer spreads the amount over the per-company balances into transferDetails, and
 * when a pay password is entered in type-1 mode, each non-null slice is sent as its own
 * WithdrawRequest. The fields bankType, bankDetails, bankTotals, cardId, bankName and bankCardNo
 * are shared state these steps read; the balance and card results fill them.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.MainBankCardEntity;
import cn.privabex.trwuliu.driver.bean.TransferEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawValidatorEntity;
import cn.privabex.trwuliu.driver.body.WithdrawRequest;
import cn.privabex.trwuliu.driver.body.WithdrawValidatorRequest;
import cn.privabex.trwuliu.driver.business.mine.transportfare.addcard.AddBankCardActivity;
import cn.privabex.trwuliu.driver.business.waybill.correlation.CorrelationWayBillActivity;
import cn.privabex.trwuliu.driver.popdialog.TransferConfirmDialog;
import cn.privabex.trwuliu.driver.popdialog.RiskControlDialog;
import cn.privabex.trwuliu.driver.popdialog.PasswordVerifyDialog;
import cn.privabex.trwuliu.driver.popdialog.PendingOrderDialog;
import cn.privabex.trwuliu.driver.popdialog.BankDetailDialog;
import cn.privabex.trwuliu.driver.popdialog.BankCardSelectDialog;
import cn.privabex.trwuliu.driver.popdialog.PasswordInputDialog;
import cn.privabex.trwuliu.driver.popdialog.SetPayPasswordDialog;
import cn.privabex.trwuliu.driver.popdialog.SmsCodeDialog;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.NumberUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

//提现页面
public class CashOutActivity extends DriverBasePActivity<CashOutView, CashOutPresenter<CashOutView>>
        implements CashOutView, View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleTv;
    private TextView backNameTv;
    private TextView tv_balance;
    private RelativeLayout rlayout_select_bankcrad;
    private ImageView img_bankcard_logo;//银行logo图标
    private TextView tv_bankcard_name;
    private TextView tv_withdraw_all;
    private TextView tv_order_num;
    private EditText et_balance;
    private View view_line;
    private Button btn_submit;
    private Intent intent;
    private TextView tv_bankcard_detail;
    private double maxWithdrawable;//最大可提现金额
    private double totalWithheld;//待收款项总计
    private String smsCode;
    /**
     * Order ids handed to CorrelationWayBillActivity from the pending-payment dialog; replaced on
     * every balance load.
     */
    private List<String> pendingPayOrderIds;
    /**
     * Id of the chosen card as text, set by the main-card load or by a pick in the card dialog; an
     * empty value stops a submit with a toast.
     */
    private String cardId;
    /**
     * Cards shown in the selection dialog; the field is final, so showCards clears and refills
     * this same list instead of replacing it.
     */
    private final List<BankCardEntity> bankCards = new ArrayList<>();
    private BankCardSelectDialog bankCardDialog;
    private ZSwipeRefreshLayout refreshLayout;
    private SetPayPasswordDialog setPayPasswordDialog;
    private net.grandcentrix.tray.AppPreferences preferences;
    /**
     * Number of the chosen card; its last four characters are shown after bankName, and spaces are
     * stripped before it goes into a WithdrawRequest.
     */
    private String bankCardNo;
    private String bankName;
    private PasswordInputDialog passwordInputDialog;
    private PasswordVerifyDialog passwordVerifyDialog;
    private SmsCodeDialog smsCodeDialog;
    /**
     * First entry of a new pay password, kept until the second entry in the verify dialog is
     * compared with it in confirmPayPassword.
     */
    private String firstPassword;
    /**
     * Slices of the current withdrawal, one per company balance, built by distributeTransfer; the
     * type-1 password listener sends one request per slice.
     */
    private List<AccountBalanceEntity.Details> transferDetails;
    /**
     * Per-company balances of the current bankType only, filtered from the balance response in
     * setAccountBalance.
     */
    private List<AccountBalanceEntity.Details> bankDetails;
    /**
     * Totals per bank type from the balance response; the entry whose bank type equals bankType
     * gives the withdrawable limit.
     */
    private List<AccountBalanceEntity.BankTotal> bankTotals;
    private BankDetailDialog  bankDetailDialog;
    /**
     * Bank type taken from the starting intent, -1 when absent; it filters balances, picks the
     * detail dialog title and goes into every request.
     */
    private int bankType;
    private TextView tv_title;

    /**
     * @describe 校验提现金额的输入格式，小数点后不超过2位
     **/
    private final InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A point typed into an empty field becomes "0.", so afterTextChanged's
            // Double.parseDouble gets "0." instead of a lone ".", which it would reject with a
            // NumberFormatException.
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            // With a point already present, substring(index) holds the point plus its decimals;
            // length 3 means two decimals, e.g. "12.34", and returning "" then drops the new
            // input.
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                if (dest.toString().substring(index).length() == 3) {
                    return "";
                }
            }
            // Returning null keeps the typed text as it is.
            return null;
        }
    };

    /**
     * 弹出待收款项dialog
     */
    private void showPendingOrderDialog() {
        PendingOrderDialog pendingOrderDialog = new PendingOrderDialog(this);

        pendingOrderDialog.build().setOnClickListener(new PendingOrderDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                pendingOrderDialog.close();
                // Opens the waybill list with the pending order ids from the last balance load;
                // the label "提现" is passed as the back title.
                startActivity(new Intent(CashOutActivity.this, CorrelationWayBillActivity.class)
                        .putExtra("backName", "提现")
                        .putStringArrayListExtra("pendingPayOrderIds", (ArrayList<String>) pendingPayOrderIds));
            }

            @Override
            public void onDismiss() {
                pendingOrderDialog.close();
            }
        });
    }

    /**
     * 显示支付密码输入弹窗
     *
     * @param type 类型：1输入支付密码提现 2设置支付密码
     */
    private void showPasswordInputDialog(final int type, boolean needError) {
        // One dialog is reused, but the password is cleared and the type and listener reset on
        // each call, so the listener always sees the type of this call.
        if (passwordInputDialog == null) {
            passwordInputDialog = new PasswordInputDialog(this);
        }
        passwordInputDialog.clearPassword();
        passwordInputDialog.setType(type, needError);
        passwordInputDialog.setOnInputListener(new PasswordInputDialog.OnInputListener() {
            @Override
            public void onPasswordInput(String pwd) {
                // Type 1 pays out: each non-null slice in transferDetails becomes its own withdraw
                // call with the same password and card. Type 2 keeps the entry as firstPassword
                // and runs the strength check.
                switch (type) {
                    case 1:
                        if (passwordInputDialog != null && passwordInputDialog.isShowing()) {
                            passwordInputDialog.dismiss();
                        }
                        if (transferDetails != null) {
                            for (AccountBalanceEntity.Details detail : transferDetails) {
                                if (detail != null)
                                    withdraw(detail.getWithdrawable(), cardId, pwd, detail.getCompanyId());
                            }
                        }
                        break;
                    case 2:
                        firstPassword = pwd;
                        checkPayPassword(pwd);
                        break;
                }
            }
        });
        passwordInputDialog.showBottom();
    }

    /**
     * 弹出短信验证码弹窗
     */
    private void showSmsCodeDialog(String mobile) {
        // A new dialog is built each time; resends use code type 2, whose answer in codeBack
        // restarts the 60-second countdown.
        smsCodeDialog = new SmsCodeDialog(this);
        smsCodeDialog.setMobile(mobile);
        smsCodeDialog.setCountDownTime(60L);
        smsCodeDialog.setOnSmsListener(new SmsCodeDialog.OnSmsListener() {
            @Override
            public void onResend() {
                //重新获取验证码
                requestCode(2);
            }

            @Override
            public void onInputFinish(String code) {
                // Kept so confirmPayPassword can send it along with the new password.
                smsCode = code;
                //校验验证码
                verifySmsCode(code);
            }
        });
        smsCodeDialog.showBottom();
    }

    /**
     * @describe 显示二次确认密码弹窗
     **/
    private void showPasswordVerifyDialog() {
        // Second entry of a new password; it goes, with the stored SMS code, to
        // confirmPayPassword.
        if (passwordVerifyDialog == null) {
            passwordVerifyDialog = new PasswordVerifyDialog(this);
        }
        passwordVerifyDialog.clearPassword();
        passwordVerifyDialog.setOnInputListener(new PasswordVerifyDialog.OnInputListener() {
            @Override
            public void onInputFinish(String pwd) {
                confirmPayPassword(pwd, smsCode);
            }
        });
        passwordVerifyDialog.showBottom();
    }

    /**
     * 显示银行卡列表弹窗
     */
    private void showBankCardSelectDialog() {
        if (bankCardDialog == null) {
            bankCardDialog = new BankCardSelectDialog(this);
        }
        bankCardDialog.setBankCards(bankCards);
        bankCardDialog.setOnSelectListener(new BankCardSelectDialog.OnSelectListener() {
            @Override
            public void onItemClick(int position) {
                // Picking a card shows its icon, loaded over http with both caches off, and sets
                // bankName, bankCardNo and cardId, which the submit click and withdraw read.
                Glide.with(CashOutActivity.this)
                        .load("http://" + bankCards.get(position).getBankIcon())
                        .skipMemoryCache(true)
                        .placeholder(R.mipmap.ic_cashout_card)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop().into(img_bankcard_logo);//加载图片
                img_bankcard_logo.setVisibility(View.VISIBLE);
                bankName = bankCards.get(position).getBankName();
                bankCardNo = bankCards.get(position).getBankCardNo();
                // Shows the name with the last four characters of the number, e.g. a number ending
                // 1234 gives "Name(1234)"; the number needs at least four characters.
                tv_bankcard_name.setText(bankName + "(" + bankCardNo.substring(bankCardNo.length() - 4) + ")");
                cardId = bankCards.get(position).getId() + "";
                bankCardDialog.dismiss();
            }

            @Override
            public void onItemDelete(int position) {
            }

            @Override
            public void onItemEdit(int position) {
            }

            @Override
            public void onAddCard() {
                // Request code 1009 brings a successful card add back to onActivityResult, which
                // reloads the main card.
                startActivityForResult(new Intent(CashOutActivity.this, AddBankCardActivity.class)
                        .putExtra("backname", "提现"), 1009);
                bankCardDialog.dismiss();
            }
        });
        bankCardDialog.showBottom();
    }

    /**
     * 提现
     */
    private void submitWithdraw(WithdrawRequest withdrawRequest) {
        // The user id comes from the preferences created in setContrl, or "" when unset.
        String userId = preferences.getString(MyContents.ID, "");
        presenter.submitWithdraw(withdrawRequest, userId);
    }

    /**
     * Passes the same request to presenter.uniqueRequest; uniqueRequestNoResult calls this to send
     * it again.
     */
    private void uniqueRequest(WithdrawRequest withdrawRequest) {
        presenter.uniqueRequest(withdrawRequest);
    }

    /**
     * @describe 分配提现金额， 如果大于最大可提现金额提示金额不足
     **/
    final void distributeTransfer(double money) {
        if (bankDetails == null && bankTotals == null)
            return;
        // The limit is the withdrawable of the bankTotal entry with this bankType; with no match
        // it stays 0 and every positive amount is refused.
        double maxWithdraw = 0;
        for (AccountBalanceEntity.BankTotal bankTotal : bankTotals) {
            if (bankTotal != null) {
                if (bankTotal.getBankType() == bankType)
                    maxWithdraw = bankTotal.getWithdrawable();
            }
        }
        if (money > maxWithdraw) {
            ToastUtil.showShortToast("可转账金额不足");
            return;
        }
        // Fills the amount from the company balances in list order: temp is the running total
        // taken so far, sum what is still missing before this balance. Balances of 0 or less are
        // skipped. E.g. balances 300, 500, 200 and money 600: 300 is taken whole (temp 300), then
        // 500 makes temp 800 ≥ 600, so an entry for the missing 300 from the second company is
        // added and the loop stops.
        double temp = 0;
        transferDetails = new ArrayList<>();
        for (AccountBalanceEntity.Details detail : bankDetails) {
            double w = detail.getWithdrawable();
            if (w > 0) {
                double sum = NumberUtils.sub(money, temp);
                temp = NumberUtils.add(temp, w);
                if (temp >= money) {
                    AccountBalanceEntity.Details tempEntity = new AccountBalanceEntity.Details();
                    // A new entry holds the partial amount, so the matching entry in bankDetails
                    // keeps its own full figure.
                    tempEntity.setWithdrawable(sum);
                    tempEntity.setBankType(bankType);
                    tempEntity.setCompanyName(detail.getCompanyName());
                    tempEntity.setCompanyId(detail.getCompanyId());
                    transferDetails.add(tempEntity);
                    break;
                } else
                    transferDetails.add(detail);
            }
        }
        // A split over several companies is shown for approval first; a single slice goes straight
        // to confirmTransfer.
        if (transferDetails.size() > 1)
            showTransferConfirmDialog(transferDetails);
        else
            confirmTransfer();
    }

    /**
     * 校验短信验证码
     */
    private void verifySmsCode(String code) {
        presenter.checkSmsCode(code);
    }

    /**
     * 校验支付密码强度
     */
    private void checkPayPassword(String password) {
        // Only exactly six digits pass this first test; anything else gets the "enter 6 digits"
        // toast and the dialog stays open.
        Pattern pattern = Pattern.compile("^\\d{6}$");
        if (pattern.matcher(password).matches()) {
            // The back-reference matches six equal digits such as 111111, which are refused.
            String regex = "^(\\d)\\1+$"; //匹配数字相同6位
            Pattern p = Pattern.compile(regex);
            if (p.matcher(password).matches()) {
                ToastUtil.showShortToast("支付密码强度过低，不支持相同6位数字");
                if (passwordInputDialog != null && passwordInputDialog.isShowing()){
                    passwordInputDialog.clearPassword();
                }
                return;
            }
            // temp adds 1 for each step down by one between neighbours and subtracts 1 for each
            // step up; the last digit is compared with itself and adds nothing. 123456 gives -5
            // and 654321 gives +5, both equal to size - 1 after abs, so they are refused; 121212
            // gives -1 and passes.
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < password.length(); i++) {
                list.add(Integer.parseInt(String.valueOf(password.charAt(i))));
            }
            int temp = 0;
            for (int i = 0, j = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    j = list.size() - 1;
                } else {
                    j = i + 1;
                }
                if (list.get(i) - list.get(j) == 1) {
                    temp++;
                } else if (list.get(i) - list.get(j) == -1) {
                    temp--;
                }
            }
            temp = Math.abs(temp);
            if (temp == list.size() - 1) {
                ToastUtil.showShortToast("支付密码强度过低，不支持连续6位数字");
                if (passwordInputDialog != null && passwordInputDialog.isShowing()){
                    passwordInputDialog.clearPassword();
                }
                return;
            }
            // Only a password that passed both tests reaches the second-entry dialog.
            if (passwordInputDialog != null && passwordInputDialog.isShowing())
                passwordInputDialog.dismiss();
            //显示二次密码校验弹窗
            showPasswordVerifyDialog();
        } else {
            ToastUtil.showShortToast("请输入6位数字");
        }
    }

    /**
     * @describe 校验两次支付密码是否正确设置支付密码
     **/
    private void confirmPayPassword(String password, String smsCode) {
        // On a match the password is saved with the SMS code and the input dialog, when not
        // already showing, reopens in pay mode. On a mismatch it reopens in set mode with its
        // error shown. Either way the verify dialog closes.
        if (firstPassword.equals(password)) {
            setPayPassword(password, smsCode);
            if (passwordInputDialog != null && !passwordInputDialog.isShowing())
                showPasswordInputDialog(1, false);
        } else {
            ToastUtil.showShortToast("请与支付密码保持一致");
            if (passwordInputDialog != null && !passwordInputDialog.isShowing())
                showPasswordInputDialog(2, true);
        }
        if (passwordVerifyDialog != null && passwordVerifyDialog.isShowing()) {
            passwordVerifyDialog.dismiss();
        }
    }

    private void sendSmsCode() {
        // Despite its name, this first asks whether a pay password exists; hasPayPwdBack then
        // decides between entering it and setting one.
        presenter.checkPayPwdStatus();
    }

    /**
     * @describe 获取银行卡列表
     **/
    private void loadBankCards() {
        // The answer arrives in showCards.
        presenter.getBankCards(true, null);
    }

    /**
     * @describe 获取主卡信息
     **/
    private void loadMainCard() {
        // The answer arrives in getMainCard.
        presenter.getMainCard();
    }

    private void confirmTransfer() {
        // Runs with transferDetails already built by distributeTransfer.
        presenter.confirmTransfer();
    }

    /**
     * 开始人脸识别SDK
     *
     * @param data   AFRConfig实体
     * @param amount 实际提现金额
     * @param token  自定义订单号
     */
    private void startFaceVerify(AFRConfigEntity data, double amount, String token) {
        // The bundle carries the SDK input built from the server's AFRConfig values, with the
        // driver's phone number as the user id, plus display, voice and upload options. Results
        // come back through FaceVerifyCallback, which keeps amount, config and token for the later
        // steps.
        Bundle bundle = new Bundle();
        //必传的值，初始化SDK
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                data.getFaceId(), //传入活脸ID
                data.getOrderNo(),  //传入订单号
                data.getAppid(), //传入appId
                "1.0.0", //传入版本号
                data.getOpenApiNonce(),  //传入openApiNonce
                DriverInfoUtil.getDriverInfo().getDriverTel(), //传入openApiUserId ,用于标识用户
                data.getOpenApiSign(), //签名校验
                FaceVerifyStatus.Mode.GRADE,
                data.getLicence());//传入licence
        //可选的设置
        bundle.putSerializable("inputData", inputData); //检测界面需要的数据
        bundle.putBoolean("showSuccessPage", false); // 是否显示刷脸成功界面
        bundle.putBoolean("showFailPage", false); // 是否显示刷脸失败界面
        bundle.putString("colorMode", "white"); //检测界面主题颜色模式
        bundle.putBoolean("videoUpload", true);//是否需要上传视频
        bundle.putBoolean("playVoice", true);//是否需要语音播报
        bundle.putString("compareType", "idCard");//比对类型
        bundle.putBoolean("isEnableLog", true); // 是否开启日志
        //在需要启动刷脸界面的地方调用刷脸SDK
        WbCloudFaceVerifySdk.getInstance().initSdk(CashOutActivity.this, bundle, new FaceVerifyCallback(this, amount, data, token));
    }

    /**
     * @describe 提现（实际执行转账交易）
     **/
    private void withdraw(double amount, String cardId, String payPassword, long companyId) {
        // Each call sends one slice; bank name, number and type come from the shared fields, so
        // they reflect the card chosen at the moment of password entry.
        WithdrawRequest withdrawRequest = new WithdrawRequest();
        withdrawRequest.setAmount(amount);
        withdrawRequest.setPayPassword(payPassword);
        withdrawRequest.setCompanyId(companyId);
        withdrawRequest.setWithdraw(true);
        withdrawRequest.setBankName(bankName);
        withdrawRequest.setBankNo(bankCardNo.replace(" ", ""));
        withdrawRequest.setAccountName(DriverInfoUtil.getDriverInfo().getDriverName());
        withdrawRequest.setBankType(bankType);
        submitWithdraw(withdrawRequest);
    }

    /**
     * @describe 获取短信验证码
     * @param type 接口调用类型 1：首次获取验证码 2：重新获取验证码
     **/
    private void requestCode(int type) {
        // The answer arrives in codeBack with the same type.
        presenter.getSmsCode(type);
    }

    /**
     * @describe 设置支付密码
     **/
    private void setPayPassword(String pwd, String smsCode) {
        presenter.setPayPassword(pwd, smsCode);
    }

    private void showRiskControlDialog(final double amount) {
        RiskControlDialog riskControlDialog = new RiskControlDialog(this);
        riskControlDialog.build();
        riskControlDialog.setOnClickListener(new RiskControlDialog.OnRiskListener() {
            @Override
            public void onConfirm() {
                riskControlDialog.dismiss();
                // Confirming asks the presenter for the face-verification config; the answer comes
                // to getAFRConfigResult.
                presenter.getAFRConfig(5, amount, "v1.0");
            }

            @Override
            public void onCancel() {
                riskControlDialog.dismiss();
            }
        });
        riskControlDialog.showBottom();
    }

    /**
     * @describe 弹出银行卡账户明细dialog
     **/
    private void showBankDetailDialog() {
        if (bankDetailDialog == null){
            bankDetailDialog = new BankDetailDialog(this);
        }
        // A title is set only for bank types 1, 6 and 9; any other type keeps whatever title the
        // reused dialog already has.
        if (bankType == 1) {
            bankDetailDialog.setTitle("您 中信银行 的运费账户明细如下");
        } else if (bankType == 6) {
            bankDetailDialog.setTitle("您 光大银行 的运费账户明细如下");
        } else if (bankType == 9) {
            bankDetailDialog.setTitle("您 平安银行 的运费账户明细如下");
        }
        // Shows the per-company balances of the current bank type.
        bankDetailDialog.setData(bankType, bankDetails);
        bankDetailDialog.setOnCloseListener(new BankDetailDialog.OnCloseListener() {
            @Override
            public void onClose() {
                bankDetailDialog.dismiss();
            }
        });
        bankDetailDialog.showBottom();
    }

    /**
     * 弹出设置支付密码窗口
     */
    private void showSetPayPasswordDialog() {
        if (setPayPasswordDialog == null) {
            setPayPasswordDialog = new SetPayPasswordDialog(this);
        }
        setPayPasswordDialog.setCancelable(false).setContent(getResources().getString(R.string.dialog_set_pay_password_content))
                .setOnSetListener(new SetPayPasswordDialog.OnSetListener() {
                    @Override
                    public void onCancel() {
                        setPayPasswordDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // Confirm requests the first SMS code (type 1), which leads on to codeBack
                        // and the code dialog.
                        requestCode(1);
                        setPayPasswordDialog.dismiss();
                    }

                    @Override
                    public void onSkip() {
                    }
        });
        setPayPasswordDialog.showBottom();
    }




    /**
     * 显示转账确认dialog
     */
    private void showTransferConfirmDialog(List<AccountBalanceEntity.Details> details){
        TransferConfirmDialog transferConfirmDialog = new TransferConfirmDialog(this);
        // Lists the split per company; confirming continues to confirmTransfer.
        transferConfirmDialog.setDetails(details);
        transferConfirmDialog.setOnConfirmListener(new TransferConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                transferConfirmDialog.dismiss();
                confirmTransfer();
            }
        });
        transferConfirmDialog.showBottom();
    }

    @Override
    protected CashOutPresenter<CashOutView> createPresenter() {
        return new CashOutPresenter<>();
    }

    @Override
    public void codeBack(int type) {
        // Type 1 is the first send: it opens the code dialog with the phone masked, e.g.
        // 12345678901 gives 123****8901, which needs at least 11 characters. Any other type is a
        // resend and restarts the countdown of the existing dialog.
        if (type == 1) {
            ToastUtil.showMessage("发送成功", CashOutActivity.this);
            String tel = DriverInfoUtil.getDriverInfo().getDriverTel();
            showSmsCodeDialog(tel.substring(0, 3) + "****" + tel.substring(7, 11));
        } else {
            ToastUtil.showMessage("发送成功", CashOutActivity.this);
            if (smsCodeDialog != null)
                smsCodeDialog.restartCountDown();
        }
    }

    @Override
    public void hasPayPwdBack(boolean hasPwd) {
        // With a password the driver enters it to pay; without one, the set-password dialog starts
        // the SMS-code chain.
        if (hasPwd) {
            showPasswordInputDialog(1, false);
        } else {
            showSetPayPasswordDialog();
        }
    }

    @Override
    public void setPayPwdBack(boolean success) {
        if (success) {
            ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
        } else {
            ToastUtil.showShortToast("设置失败，请稍后重试");
        }
    }

    @Override
    public void wrongPayPwdBack(int remainCount) {
        // With 0 tries left the attempt ends with a toast; otherwise the input dialog opens again
        // in pay mode.
        if (remainCount == 0) {
            ToastUtil.showShortToast("支付密码连续输入错误超限，请在明日再次尝试支付操作");
        } else {
            showPasswordInputDialog(1, false);
        }
    }

    @Override
    public void resetBtnStatus() {
        // Acts only on a visible code dialog.
        if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
            smsCodeDialog.resetButton();
        }
    }

    @Override
    public void cashOutBack(TransferEntity transferEntity) {
        ToastUtil.showMessage("提现申请成功", this);
        if (passwordInputDialog != null && passwordInputDialog.isShowing()) {
            passwordInputDialog.dismiss();
        }
        // Request code 1888: when the success screen returns RESULT_OK, onActivityResult passes it
        // on and closes this screen too.
        startActivityForResult(new Intent(this, PaySucceedActivity.class)
                .putExtra("money", transferEntity.getTransactionAmount())
                .putExtra("name", transferEntity.getBankAccountName())
                .putExtra("cardNum", transferEntity.getBankAccountNo())
                .putExtra("bankName", transferEntity.getBankName())
                .putExtra("time", transferEntity.getTransactionTime())
                .putExtra("backname", "我的"), 1888);
    }

    public void uploadImgBack(UploadImageEntity imgEntity) {

    }

    @Override
    public void showCards(ArrayList<BankCardEntity> result) {
        // The dialog is opened first with the current list and then refilled from the result.
        showBankCardSelectDialog();
        if (result.size() > 0) {
            bankCards.clear();
            for (BankCardEntity bankCardEntity : result) {
                // Cards whose isChecked is 3 are left out, as in getMainCard.
                if (bankCardEntity != null && bankCardEntity.getIsChecked() != 3) {
                    if (bankCards != null)
                        bankCards.add(bankCardEntity);
                }
            }
            // Marks the entry whose id equals cardId so the current choice is highlighted; cardId
            // has to parse as a long here.
            for (int i = 0; i < bankCards.size(); i++) {
                BankCardEntity entity = bankCards.get(i);
                if (entity != null && cardId != null && Long.valueOf(cardId).longValue() == entity.getId()) {
                    bankCards.get(i).setSelect(true);
                } else {
                    bankCards.get(i).setSelect(false);
                }
            }
            bankCardDialog.setBankCards(bankCards);
        } else {
            // No cards: a type-1 placeholder entry is added and the dialog switches to its no-card
            // state.
            BankCardEntity entity = new BankCardEntity();
            entity.setType(1);
            bankCards.add(entity);
            bankCardDialog.setHasCard(false);
        }
        if (bankCardDialog != null && !bankCardDialog.isShowing()) {
            bankCardDialog.showBottom();
        }
    }

    @Override
    public void getMainCard(MainBankCardEntity mainCard) {
        // A missing main card, or one with isChecked 3, leaves the card fields untouched, so the
        // driver has to pick a card before submitting.
        if (mainCard != null) {
            if (mainCard.getIsChecked() != 3) {
                Glide.with(CashOutActivity.this).load("http://" + mainCard.bankIcon)
                        .placeholder(R.mipmap.ic_cashout_card)
                        .error(R.mipmap.ic_cashout_card)
                        .into(img_bankcard_logo);//加载图片
                img_bankcard_logo.setVisibility(View.VISIBLE);
                bankName = mainCard.bankName;
                bankCardNo = mainCard.bankCardNo;
                tv_bankcard_name.setText(bankName + "(" + bankCardNo.substring(bankCardNo.length() - 4) + ")");
                cardId = mainCard.id;
            }
        }
    }

    @Override
    public void checkCodeBack() {
        showPasswordInputDialog(2, false);
        if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
            smsCodeDialog.dismiss();
        }
    }

    @Override
    public void setAccountBalance(AccountBalanceEntity entity) {
        // The refresh spinner stops whether or not data came back.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        if (entity == null)
            return;
        // bankDetails is rebuilt on every load from the details of the current bankType only.
        bankDetails = new ArrayList<>();
        bankTotals = entity.getBankTotal();
        for (AccountBalanceEntity.Details detail : entity.getDetails()) {
            if (detail.getBankType() == bankType) {
                bankDetails.add(detail);
            }
        }
        // With no matching total, maxWithdrawable keeps its previous value.
        for (AccountBalanceEntity.BankTotal bankTotal : bankTotals) {
            if (bankTotal.getBankType() == bankType)
                maxWithdrawable = bankTotal.getWithdrawable();
        }
        pendingPayOrderIds = entity.getPendingPayOrderIds();
        totalWithheld = entity.getTotalWithheld();
        // E.g. 12345.6 shows as "¥ 12,345.60" and in the hint as "可用金额12,345.60元".
        DecimalFormat df = new DecimalFormat("#,##0.00");
        tv_balance.setText("¥ " + df.format(maxWithdrawable));
        et_balance.setHint("可用金额" + df.format(maxWithdrawable) + "元");
        // A withheld total above 0 shows the tappable line that opens the pending-order dialog.
        if (totalWithheld > 0) {
            tv_order_num.setVisibility(View.VISIBLE);
            tv_order_num.setText("有 " + df.format(totalWithheld) + " 元不可转出到卡");
        } else {
            tv_order_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveAFRResultDone(Boolean data) {
    }

    @Override
    public void getAFRConfigResult(AFRConfigEntity data, double amount, String customOrderNum) {
        // Face verification starts only when a face id came back; otherwise nothing further
        // happens.
        if (data == null)
            return;
        if (!TextUtils.isEmpty(data.getFaceId())) {
            startFaceVerify(data, amount, customOrderNum);
        }
    }

    @Override
    public void checkVerifyStatusResult(CheckVerifyEntity entity, Double amount, String customOrderNum) {
        if (entity == null)
            return;
        // Status false with no message starts verification through the presenter; status true goes
        // straight to the split; false with a message only shows that message.
        if (!entity.getStatus() && entity.getMsg() == null) {
            presenter.startVerify(amount, customOrderNum);
        } else {
            if (entity.getStatus()) {
                distributeTransfer(amount);
            } else {
                ToastUtil.showShortToast(entity.getMsg());
            }
        }
    }

    @Override
    public void getBalanceError() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    @Override
    public void withdrawValidatorResult(WithdrawValidatorEntity entity, double amount) {
        // A failed four-element check stops with the server's message. With risk control on, the
        // amount passes through the risk dialog and face verification before it reaches
        // distributeTransfer.
        if (!entity.isFourElementCheck()) {
            ToastUtil.showShortToast(entity.getMsg());
            return;
        }
        if (entity.isRiskControl()) { //开启风控
            showRiskControlDialog(amount); //风控校验弹窗
        } else { //未开启风控
            distributeTransfer(amount);
        }
    }

    @Override
    public void uniqueRequestNoResult(WithdrawRequest withdrawRequest) {
        uniqueRequest(withdrawRequest);
    }

    public void init() {
        // Binds views and the pull-to-refresh, which reloads the balance; onCreate runs this
        // before setContrl, which uses these views.
        backLayout = (RelativeLayout) findViewById(R.id.public_back_rlayout);
        titleTv = (TextView) findViewById(R.id.public_title_tv);
        backNameTv = (TextView) findViewById(R.id.public_right_tv);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        rlayout_select_bankcrad = (RelativeLayout) findViewById(R.id.rlayout_select_bankcrad);
        img_bankcard_logo = (ImageView) findViewById(R.id.img_bankcard_logo);
        tv_bankcard_name = (TextView) findViewById(R.id.tv_bankcard_name);
        tv_withdraw_all = (TextView) findViewById(R.id.tv_withdraw_all);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        view_line = findViewById(com.hyphenate.helpdesk.R.id.view_line);
        tv_bankcard_detail = (TextView) findViewById(R.id.tv_bankcard_detail);
        et_balance = (EditText) findViewById(R.id.et_balance);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_title = (TextView) findViewById(R.id.tv_bankcard_title);

        refreshLayout = (ZSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getAccountBalance();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1888 is the success screen and 1009 the add-card screen; other results are ignored.
        if (requestCode == 1888) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }else if (requestCode == 1009){
            if (resultCode == Activity.RESULT_OK){
                loadMainCard();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://提现
                // The checks run in this order: amount entered, card chosen, amount above 0,
                // amount not above maxWithdrawable, then the time-based limit.
                String input = et_balance.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.showMessage("请输入提现金额", this);
                    return;
                }
                if (TextUtils.isEmpty(cardId)){
                    ToastUtil.showMessage("请选择银行卡", this);
                    return;
                }
                BigDecimal textValue = new BigDecimal(input);
                double money = !TextUtils.isEmpty(input)?Double.valueOf(input):0;
                if (money <= 0) {
                    ToastUtil.showMessage("转账金额应大于0元", this);
                    return;
                }
                if (maxWithdrawable < money) {
                    ToastUtil.showMessage("最多提现" + (maxWithdrawable) + "元", this);
                    return;
                }
                BigDecimal limit = new BigDecimal(50000);
                BigDecimal onlimit = new BigDecimal(2000000);

                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the window is Monday to
                // Friday, hours 8 through 17. Inside it only amounts over 2,000,000 are refused;
                // outside it any amount of 50,000 or more is refused, e.g. 49999.99 passes and
                // 50000 does not.
                Calendar rightNow = Calendar.getInstance();
                int week = rightNow.get(Calendar.DAY_OF_WEEK);
                int hour = rightNow.get(Calendar.HOUR_OF_DAY);
                if (week > 1 && week < 7 && hour < 18 && hour > 7) {
                    if (onlimit.compareTo(textValue) == -1) { // textValue 大于 onlimit
                        ToastUtil.showShortToast("单笔最大限额为2,000,000元");
                        return;
                    }
                } else {
                    if (limit.compareTo(textValue) == -1 || limit.compareTo(textValue) == 0) { 
                        ToastUtil.showShortToast("当前非工作时间，单笔提现最大限额为49999元");
                        return;
                    }
                }

                // The validator request carries the chosen card and amount; the answer arrives in
                // withdrawValidatorResult together with the amount.
                double amount = Double.valueOf(input);
                //校验四要素
                WithdrawValidatorRequest validatorRequest = new WithdrawValidatorRequest();
                if (!TextUtils.isEmpty(cardId)) {
                    validatorRequest.setCardId(Long.valueOf(cardId));
                }
                validatorRequest.setBankName(bankName);
                validatorRequest.setWithdraw(true);
                validatorRequest.setBankNo(bankCardNo);
                validatorRequest.setAmount(amount);
                validatorRequest.setAccountName(DriverInfoUtil.getDriverInfo().getDriverName());
                presenter.withdrawValidator(validatorRequest, amount);
                break;
            case R.id.public_back_rlayout:
                finish();
                break;
            case R.id.rlayout_select_bankcrad:
                loadBankCards();
                break;
            case R.id.tv_withdraw_all:
                // Fills in the full limit as plain text, e.g. 1234.5, and puts the cursor at its
                // end.
                et_balance.setText(maxWithdrawable + "");
                et_balance.setSelection(et_balance.getText().toString().length());
                break;
            case R.id.tv_order_num:
                //弹出待收款项
                showPendingOrderDialog();
                break;
            case R.id.tv_bankcard_detail:
                //弹出银行卡账户详情
                showBankDetailDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init binds the views before setContrl wires them; then the main card and the balance are
        // requested.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        init();
        setContrl();
        loadMainCard();
        presenter.getAccountBalance();
    }

    @Override
    protected void onDestroy() {
        // Closes each dialog that was created, so none stays open on the finished activity.
        super.onDestroy();
        if (bankCardDialog != null)
            bankCardDialog.dismiss();
        if (passwordInputDialog != null)
            passwordInputDialog.dismiss();
        if (passwordVerifyDialog != null)
            passwordVerifyDialog.dismiss();
        if (smsCodeDialog != null)
            smsCodeDialog.dismiss();
        if (setPayPasswordDialog != null)
            setPayPasswordDialog.dismiss();
        if (bankDetailDialog != null)
            bankDetailDialog.dismiss();
    }

    public void setContrl() {
       // preferences is created here, so submitWithdraw needs setContrl to have run.
       preferences = new net.grandcentrix.tray.AppPreferences(this);
        intent = getIntent();
        titleTv.setText("提现");
        if (!TextUtils.isEmpty(intent.getStringExtra("backname"))) {
            backNameTv.setText(intent.getStringExtra("backname"));
        }
        // bankType comes from the caller, -1 when absent; 6 gets its own card-info title, and
        // every other value gets the default one.
        bankType = intent.getIntExtra("bankType", -1);
        if (bankType == 6) {
            tv_title.setText(getResources().getString(R.string.bank_card_info_trcb_title));
        }else {
            tv_title.setText(getResources().getString(R.string.bank_card_info_cci_title));
        }
        // The filter keeps typed amounts to at most two decimals.
        et_balance.setFilters(new InputFilter[]{amountFilter});
        backLayout.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        rlayout_select_bankcrad.setOnClickListener(this);
        tv_withdraw_all.setOnClickListener(this);
        tv_order_num.setOnClickListener(this);
        tv_bankcard_detail.setOnClickListener(this);

        // Submit stays off until the amount field has text.
        btn_submit.setClickable(false);
        btn_submit.setEnabled(false);
        //输入金额变化时更新提交按钮状态
        et_balance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text switches to the active style and turns clicking on; empty text
                // restores the grey style and turns clicking off.
                if (!TextUtils.isEmpty(et_balance.getText().toString().trim())
                        && !TextUtils.isEmpty(s)) {
                    btn_submit.setBackgroundResource(R.drawable.shape_btn_submit_bg);
                    btn_submit.setTextColor(Color.parseColor("#F7BB00"));
                    view_line.setBackgroundColor(getResources().getColor(R.color.yellow_dddd5b));
                    btn_submit.setClickable(true);
                    btn_submit.setEnabled(true);
                } else {
                    btn_submit.setTextColor(Color.parseColor("#ffffff"));
                    btn_submit.setBackgroundResource(R.drawable.shape_btn_unsubmit_bg);
                    view_line.setBackgroundColor(getResources().getColor(R.color.gay8c8c8c));
                    btn_submit.setClickable(false);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable s) {
                // Amounts above 150000 are replaced by "150000.00"; that setText fires the watcher
                // again, but the new value no longer exceeds the cap, so it stops there.
                String editable = s.toString();
                if (!TextUtils.isEmpty(editable)){
                    if (Double.parseDouble(editable) > 150000.00){
                        et_balance.setText("150000.00");
                        showToast("最大输入金额150000");
                    }
                }
            }
        });
    }

}
