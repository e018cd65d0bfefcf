package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.PasswordInputView;

/**
 * 短信验证码弹窗：输满6位回调onInputFinish，倒计时结束后可重新发送（回调onResend）
 */
public class SmsCodeDialog extends a_2 implements View.OnClickListener {
    private TextView closeButton;
    private TextView mobileView;
    private PasswordInputView codeInput;
    private TextView resendButton;
    private CountDownTimer timer;
    private long countDownTime = 60;
    private SmsCodeListener listener;

    public SmsCodeDialog(Context context) {
        super(context, false);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout view = DialogViews.root(context);
        closeButton = new TextView(context);
        TextView titleView = DialogViews.addTitleBar(view, closeButton);
        titleView.setText("短信验证");
        mobileView = DialogViews.content(context);
        view.addView(mobileView);
        codeInput = new PasswordInputView(context);
        codeInput.setId(cn.privabex.trwuliu.driver.R.id.et_verify_code);
        int margin = DialogViews.dp(context, 24);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 48));
        inputParams.setMargins(margin, 0, margin, 0);
        view.addView(codeInput, inputParams);
        resendButton = DialogViews.button(context, "重新发送", true);
        resendButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        resendButton.setPadding(margin, 0, margin, 0);
        view.addView(resendButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DialogViews.dp(context, 56)));
        closeButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        codeInput.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputCompleted(String text) {
                if (listener != null) {
                    listener.onInputFinish(text);
                }
            }
        });
        return view;
    }

    public void setMobile(String mobile) {
        mobileView.setText(TextUtils.isEmpty(mobile) ? "" : "验证码已发送至 " + DialogViews.maskPhone(mobile));
    }

    public void setCountDownTime(long seconds) {
        this.countDownTime = seconds;
    }

    public void setCountDown(int seconds) {
        setCountDownTime(seconds);
    }

    public void setListener(SmsCodeListener listener) {
        this.listener = listener;
    }

    public void setOnSmsListener(OnSmsListener listener) {
        setListener(listener);
    }

    /**
     * 重新开始倒计时
     */
    public void restartCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        resendButton.setEnabled(false);
        resendButton.setTextColor(DialogViews.COLOR_TEXT_GRAY);
        timer = new CountDownTimer(countDownTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendButton.setText((millisUntilFinished / 1000 + 1) + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                resetButton();
            }
        }.start();
    }

    /**
     * 停止倒计时，可以重新发送
     */
    public void resetButton() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        resendButton.setEnabled(true);
        resendButton.setTextColor(DialogViews.COLOR_THEME);
        resendButton.setText("重新发送");
    }

    public void clearInput() {
        codeInput.setText("");
    }

    /**
     * 清空输入并停止倒计时
     */
    public void reset() {
        clearInput();
        resetButton();
    }

    @Override
    public void showBottom() {
        super.showBottom();
        restartCountDown();
    }

    @Override
    public void dismiss() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == closeButton) {
            dismiss();
        } else if (v == resendButton && listener != null) {
            listener.onResend();
        }
    }

    public interface SmsCodeListener {
        /**
         * 重新发送验证码
         */
        void onResend();

        /**
         * 验证码输入完成
         */
        void onInputFinish(String code);
    }

    public interface OnSmsListener extends SmsCodeListener {
    }
}
