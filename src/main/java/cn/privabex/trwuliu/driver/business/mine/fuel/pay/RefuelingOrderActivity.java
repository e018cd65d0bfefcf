/*
 * Shows a fuel order preview and handles payment by pay password, including first-time setup of
 * that password. onCreate reads the order parameters from the Intent and requests a preview, and
 * the preview callback fills the views. The forgot-password button starts a chain of presenter
 * calls and view callbacks. If a password is already set, the remaining tries are checked and the
 * password dialog submits the payment. If none is set, an SMS code is sent and verified, then a
 * new six-digit password is entered, strength-checked, confirmed and saved before the payment
 * dialog opens. A successful payment opens the success screen, and its OK result closes this
 * screen too.
 */
package cn.privabex.trwuliu.driver.business.mine.fuel.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderPaymentEntity;
import cn.privabex.trwuliu.driver.body.FuelingOrderPaymentRequest;
import cn.privabex.trwuliu.driver.oilfare.PayOilSucceedActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmPasswordPopup;
import cn.privabex.trwuliu.driver.popdialog.PasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import fueling.FuelingPresenter;
import fueling.FuelingView;

/*
* 加油订单
* */
public class RefuelingOrderActivity extends DriverBasePActivity<FuelingView, FuelingPresenter<FuelingView>> implements FuelingView {

    private PasswordInputPopup payPwdDialog; // 支付密码弹窗
    private ConfirmPasswordPopup confirmPwdDialog; // 确认支付密码弹窗
    private TextView titleText;
    private TextView subtitleText;
    private RelativeLayout backLayout;
    private TextView vehicleNoText;
    private TextView stationNameText;
    private TextView goodsNameText;
    private TextView goodsCountText;
    private TextView offerPriceText;
    private TextView priceLabelText;
    private TextView realPayText;
    private TextView feeLabelText;
    private TextView discountText;
    private TextView forgotPwdButton;

    /**
     * Order parameters are read once in initData and reused unchanged for both the preview and the
     * payment request.
     */
    private String amount;
    private String stationId;
    private String goodsId;//商品ID
    private double lon; // 经度
    private double lat; // 纬度
    private int bankType;  //银行类型
    private long companyId; // 公司ID
    /**
     * Only chooses the "oil" or "gas" value passed to the success screen.
     */
    private int payType; //1 为油，其他为气

    /**
     * Set when the SMS code is entered, and sent along with the new password in
     * compareAndSubmitPwd.
     */
    private String verifyCode; // 短信验证码
    /**
     * First entry of the new password, compared against the confirmation entry.
     */
    private String newPayPwd; // 新支付密码

    @Override
    protected FuelingPresenter<FuelingView> createPresenter() {
        return new FuelingPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initData because the preview request's callback writes into them.
        setContentView(R.layout.driver_activity_fueling_order);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // 标题 & 返回按钮
        titleText = findViewById(R.id.tv_title);
        subtitleText = findViewById(R.id.tv_right);
        backLayout = findViewById(R.id.back_layout);

        // 车牌 & 油站信息
        vehicleNoText = findViewById(R.id.vehicle_no_view);
        stationNameText = findViewById(R.id.station_name_text);

        // 商品信息
        goodsNameText = findViewById(R.id.tip_text_two);
        goodsCountText = findViewById(R.id.tv_count);
        offerPriceText = findViewById(R.id.offer_price_text);
        priceLabelText = findViewById(R.id.price_label_text);
        realPayText = findViewById(R.id.real_pay_text);

        // 优惠信息
        feeLabelText = findViewById(R.id.fee_label_text);
        discountText = findViewById(R.id.discount_text);

        forgotPwdButton = findViewById(R.id.forgot_pwd_button);

        // 设置标题
        titleText.setText(getResources().getString(R.string.refueling_order_title));
        subtitleText.setText(getResources().getString(R.string.back));
    }

    private void initData() {
        Intent intent = getIntent();
        amount = intent.getStringExtra("amount");
        stationId = intent.getStringExtra("stationId");
        goodsId = intent.getStringExtra("goodsId");
        // Missing numeric extras default to 0.
        lon = intent.getDoubleExtra("lon", 0d);
        lat = intent.getDoubleExtra("lat", 0d);
        bankType = intent.getIntExtra("bankType", 0);
        companyId = intent.getLongExtra("companyId", 0);
        payType = intent.getIntExtra("type", 0);

        // 获取订单预览
        presenter.previewOrder(stationId, goodsId, amount);
    }

    private void initListener() {
        forgotPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry point of the password flow. The answer arrives in checkExistPayPwd.
                presenter.queryPayPwdExists();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 展示支付密码弹窗
     * @param tipType 1 输入支付密码并支付  2 设置新支付密码
     */
    private void showPayPwdDialog(int tipType, boolean needTip) {
        // The dialog is reused across calls. clearPassword and updateTip reset it, and each call
        // sets a new listener that captures this call's tipType.
        if (payPwdDialog == null) {
            payPwdDialog = new PasswordInputPopup(this);
        }
        payPwdDialog.clearPassword();
        payPwdDialog.updateTip(tipType, needTip);
        payPwdDialog.setPasswordListener(new PasswordInputPopup.PasswordCompleteListener() {
            @Override
            public void onPasswordCompleted(String password) {
                switch (tipType) {
                    case 1: // 验证支付密码
                        if (payPwdDialog != null) {
                            payPwdDialog.dismiss();
                        }
                        // 提交支付订单
                        FuelingOrderPaymentRequest request = new FuelingOrderPaymentRequest();
                        // All order fields come from the Intent values, not from the preview. Only
                        // the password is new.
                        request.setGoodsNum(amount);
                        request.setStationId(stationId);
                        request.setCompanyId(companyId);
                        request.setBankType(bankType);
                        request.setGoodsId(goodsId);
                        request.setPayPassword(password);
                        request.setLat(lat);
                        request.setLon(lon);
                        presenter.submitPayment(request);
                        break;
                    case 2: // 设置支付密码
                        // Kept so the confirmation dialog can compare the second entry with it.
                        newPayPwd = password;
                        // 校验强度
                        checkPayPwdStrength(password);
                        break;
                }
            }
        });
        payPwdDialog.showBottom();
    }

    private VerifyCodePopup verifyCodeDialog;
    private void showVerifyCodeDialog() {
        // Unlike the password dialogs, a new dialog is built on each call, so its countdown starts
        // fresh.
        verifyCodeDialog = new VerifyCodePopup(this);
        verifyCodeDialog.clearPassword();
        // Sixty-second countdown, which resetBtnStatus resets while the dialog is showing.
        verifyCodeDialog.setCountdownSeconds(60L);
        verifyCodeDialog.setVerifyListener(new VerifyCodePopup.VerifyCodeListener() {
            @Override
            public void onInputFinish(String code) {
                verifyCode = code;
                presenter.checkVerifyCode3(code);
            }

            @Override
            public void onConfirm() {
                // Resend request with type 2. sendVerifyCode answers it with a toast instead of
                // opening another dialog.
                presenter.sendVerifyCode4(2);
            }
        });
        verifyCodeDialog.showBottom();
    }

    private void showConfirmPwdDialog() {
        if (confirmPwdDialog == null) {
            confirmPwdDialog = new ConfirmPasswordPopup(this);
        }
        confirmPwdDialog.clearInput();
        confirmPwdDialog.setListener(new ConfirmPasswordPopup.OnPasswordInputListener() {
            @Override
            public void onInputFinish(String code) {
                // verifyCode is the code entered earlier in the SMS dialog.
                compareAndSubmitPwd(code, verifyCode);
            }
        });
        confirmPwdDialog.showBottom();
    }

    private void checkPayPwdStrength(String pwd) {
        // Requires exactly six ASCII digits. Anything else only shows a toast and leaves the
        // dialog open.
        if (!Pattern.compile("^\\d{6}$").matcher(pwd).matches()) {
            ToastUtil.showShortToast("请输入6位数字");
            return;
        }

        // 校验数字重复 和 连续
        // 不允许 纯数字连续和重复
        if (Pattern.compile("^(\\d)\\1+$").matcher(pwd).matches()) {
            ToastUtil.showShortToast("支付密码强度过低，不支持相同6位数字");
            if (payPwdDialog != null && payPwdDialog.isShowing()) {
                payPwdDialog.clearPassword();
            }
            return;
        }

        // 监测数字是否连续
        List<Integer> pwdList = new ArrayList<>();
        // Converts each character to its digit value. The format check above guarantees only 0 to
        // 9 here.
        for (int i = 0; i < pwd.length(); i++) {
            pwdList.add(Integer.parseInt(String.valueOf(pwd.charAt(i))));
        }

        int count = 0; // 判断数字是否连续的计数
        int nextNum; // 下一次循环的数字
        // Sums the direction of each adjacent pair: +1 for a step down, -1 for a step up, 0
        // otherwise. The last index is compared with itself, which adds 0. For 123456 the five
        // steps up give -5, and for 654321 the five steps down give +5.
        for (int i = 0; i < pwdList.size(); i++) {
            if (i == pwdList.size() - 1) {
                nextNum = pwdList.size() - 1; // 最后一个数字与自身比较，避免越界
            } else {
                nextNum = i + 1;
            }

            if (pwdList.get(i) - pwdList.get(nextNum) == 1) {
                count = count + 1; // 如果发现是连续递减数字，则计数+1
            } else if (pwdList.get(i) - pwdList.get(nextNum) == -1) {
                count = count - 1; // 如果发现是连续递增数字，则计数-1
            }
        }

        // 全部相邻数字连续递增或递减
        if (Math.abs(count) == pwdList.size() - 1) {
            ToastUtil.showShortToast("支付密码强度过低，不支持连续6位数字");
            if (payPwdDialog != null && payPwdDialog.isShowing()) {
                payPwdDialog.clearPassword();
            }
            return;
        }

        // 支付密码符合强度要求，继续确认
        showConfirmPwdDialog();

        // 关闭密码输入弹窗
        if (payPwdDialog != null) {
            // This dismissal matters because compareAndSubmitPwd reopens the entry dialog only
            // when it is not showing.
            payPwdDialog.dismiss();
        }
    }

    /**
     * 比对两次支付密码
     */
    private void compareAndSubmitPwd(String pwd, String verifyCode) {
        // A match saves the new password together with the SMS code and reopens the entry dialog
        // in pay mode. A mismatch reopens it in set mode with the tip shown, so the user enters
        // the new password again.
        if (newPayPwd.equals(pwd)) {
            presenter.setPayPwd3(pwd, verifyCode);
            // 提交后展示支付弹窗
            if (payPwdDialog != null && !payPwdDialog.isShowing()) {
                showPayPwdDialog(1, false);
            }
        } else {
            ToastUtil.showShortToast("请与支付密码保持一致");

            // 支付密码不一致时重新设置
            if (payPwdDialog != null && !payPwdDialog.isShowing()) {
                showPayPwdDialog(2, true);
            }
        }

        // 关闭确认弹窗
        if (confirmPwdDialog != null && confirmPwdDialog.isShowing()) {
            confirmPwdDialog.dismiss();
        }
    }

    @Override
    public void sendVerifyCode(int type) {
        // Type 1 is the first send and opens the code dialog. Other types are resends and only
        // confirm with a toast.
        if (type == 1) {
            showVerifyCodeDialog();
        } else {
            ToastUtil.showMessage("发送成功", this);
        }
    }

    // 重置验证码按钮状态
    @Override
    public void resetBtnStatus() {
        if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
            verifyCodeDialog.resetCountdown();
        }
    }

    @Override
    public void checkVerifyCode(Boolean success) {
        // A null result counts as failure. On success the entry dialog opens in set-password mode
        // before the code dialog closes.
        if (success != null && success) {
            showPayPwdDialog(2, false);

            // 关闭验证码弹窗
            if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                verifyCodeDialog.dismiss();
            }
        } else {
            ToastUtil.showMessage("验证码有误", this);
        }
    }

    @Override
    public void setPayPwd(Boolean success) {
        // A null result counts as failure. compareAndSubmitPwd has already reopened the payment
        // dialog, whichever result arrives.
        if (success != null && success) {
            ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
        } else {
            ToastUtil.showShortToast("设置失败，请稍后重试");
        }
    }

    @Override
    public void checkExistPayPwd(Boolean exists) {
        // A null answer counts as no password and starts the SMS setup path.
        if (exists != null && exists) { // 已设置支付密码
            // 校验密码重试次数
            presenter.queryTimes();
        } else { // 未设置支付密码
            presenter.sendVerifyCode4(1);
        }
    }

    @Override
    public void checkTimes(Integer times) {
        // Only an explicit 0 blocks payment. A null or any other count opens the password dialog
        // in pay mode.
        if (times != null && times == 0) {
            ToastUtil.showShortToast("支付密码连续输入错误超限，请在明日再次尝试支付操作");
        } else {
            showPayPwdDialog(1, false);
        }
    }

    @Override
    public void fuelingOrderPayment(FuelingOrderPaymentEntity entity) {
        // The payment result goes to the success screen as a Parcelable under "fuelingOrder".
        Intent intent = new Intent(this, PayOilSucceedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("fuelingOrder", entity);
        intent.putExtras(bundle);
        intent.putExtra("from", payType == 1 ? "oil" : "gas");
        // Request code 10001 is matched in onActivityResult.
        startActivityForResult(intent, 10001);
    }

    @Override
    public void fuelingOrderPreview(FuelingOrderEntity entity) {
        if (entity == null) {
            return;
        }
        // The unit string is used in both the quantity text and the unit price text.
        String measurement = entity.getUnit();
        // Inserts the separator after the first two characters of the plate; a missing or shorter
        // plate is shown as it is.
        String vehicleNo = entity.getVehicleNo() == null ? "" : entity.getVehicleNo();
        if (vehicleNo.length() >= 2) {
            vehicleNoText.setText(new StringBuilder(vehicleNo).insert(2,"･"));
        } else {
            vehicleNoText.setText(vehicleNo);
        }
        stationNameText.setText(entity.getStationName());
        goodsNameText.setText(entity.getGoodsName());
        goodsCountText.setText(entity.getGoodsNum() + " " + measurement + "");
        offerPriceText.setText(entity.getOfferPrice() + " 元/" + measurement);
        realPayText.setText(entity.getRealPayAmount() + " 元");
        discountText.setText(" (已优惠 "+ entity.getDiscountAmount() +"元)");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the success screen closes this screen, and RESULT_OK is passed
        // back to the screen that started it.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
