package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.PasswordInputView;

import cn.privabex.trwuliu.driver.R;

/**
 * 短信验证码弹窗：输满6位回调onInputFinish，倒计时结束后可重新发送（回调onResend）
 */
public class SmsCodeDialog extends BottomPopupWindow implements View.OnClickListener {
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
        View view = View.inflate(context, R.layout.popup_sms_code, null);
        closeButton = view.findViewById(R.id.tv_close);
        mobileView = view.findViewById(R.id.tv_phone);
        codeInput = view.findViewById(R.id.et_verify_code);
        resendButton = view.findViewById(R.id.tv_resend);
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
        mobileView.setText(TextUtils.isEmpty(mobile) ? "" : "验证码已发送至 " + mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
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
        resendButton.setTextColor(0xFF666666);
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
        resendButton.setTextColor(0xFF3377FF);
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
