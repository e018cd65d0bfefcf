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
 * 短信验证码输入：显示发送到的手机号，输满6位回调onInputFinish；
 * 显示时开始倒计时，倒计时结束后可以点“重新获取”（回调onResend）
 */
public class VerifyCodePopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView closeButton;
    private TextView phoneView;
    private PasswordInputView codeInput;
    private TextView resendButton;
    private CountDownTimer timer;
    private long countdownSeconds = 60;
    private VerifyCodeListener listener;

    public VerifyCodePopup(Context context) {
        super(context, false);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_verify_code, null);
        closeButton = view.findViewById(R.id.tv_close);
        phoneView = view.findViewById(R.id.tv_phone);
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

    public void setPhoneNumber(String phone) {
        phoneView.setText(TextUtils.isEmpty(phone) ? "" : "验证码已发送至 " + phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    public void setCountdownSeconds(long seconds) {
        this.countdownSeconds = seconds;
    }

    public void setVerifyListener(VerifyCodeListener listener) {
        this.listener = listener;
    }

    /**
     * 开始倒计时，倒计时期间不能重新获取
     */
    public void startCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        resendButton.setEnabled(false);
        resendButton.setTextColor(0xFF666666);
        timer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendButton.setText((millisUntilFinished / 1000 + 1) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                resetCountdown();
            }
        }.start();
    }

    /**
     * 停止倒计时，可以重新获取
     */
    public void resetCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        resendButton.setEnabled(true);
        resendButton.setTextColor(0xFF3377FF);
        resendButton.setText("重新获取");
    }

    /**
     * 清空已输入的验证码
     */
    public void clearPassword() {
        codeInput.setText("");
    }

    public void clearCode() {
        clearPassword();
    }

    public void resetInput() {
        clearPassword();
    }

    @Override
    public void showBottom() {
        super.showBottom();
        startCountdown();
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

    public interface VerifyCodeListener {
        /**
         * 验证码输入完成
         */
        void onInputFinish(String code);

        /**
         * 点击重新获取（onConfirm）
         */
        default void onResend() {
            onConfirm();
        }

        default void onConfirm() {
        }
    }
}
