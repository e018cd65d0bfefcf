/*
 * Bottom sheet for typing an SMS verification code. It shows the masked phone number, reports the
 * completed code from a PasswordInputView, and offers a send button that counts down.
 * startCountdown disables the button and shows the remaining seconds on each tick, then restores
 * it when the timer finishes. resetCountdown and dismiss cancel the timer and clear the input. The
 * context is kept from the constructor because the timer callbacks read colours and strings
 * through it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.PasswordInputView;
import screen.ScreenUtils;

/**
 * 短信验证码
 */
public class SmsCodePopup extends BottomPopupWindow implements View.OnClickListener {

    private TextView changeText;
    private Button confirmButton;
    private RelativeLayout closeLayout;
    private TextView phoneText;
    private PasswordInputView passwordInput;
    private String phoneNumber;

    private ChangePhoneListener phoneListener;
    private VerifyCodeListener verifyListener;
    private CountDownTimer countDownTimer;
    /**
     * The countdown length in milliseconds defaults to 60 seconds and is replaced by
     * setCountdownSeconds.
     */
    private long countdownMillis = 60 * 1000L;
    private Context context;

    public SmsCodePopup(Context context) {
        super(context, false);
        this.context = context;
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.dp2px(context, 46.0F));
        setOutsideTouch(false);
    }

    /**
     * Ticks come every 1000 ms, and the label uses whole seconds by integer division, e.g. 59999
     * ms shows "59秒". Each call creates and starts a new timer, stored in countDownTimer.
     */
    public void startCountdown() {
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                confirmButton.setClickable(false);
                confirmButton.setEnabled(false);
                confirmButton.setText(millisUntilFinished / 1000 + "秒");
                confirmButton.setTextColor(context.getResources().getColor(R.color.font_color_green));
                confirmButton.setBackgroundResource(R.drawable.shape_sendcode_bg);
            }

            @Override
            public void onFinish() {
                confirmButton.setText(context.getResources().getString(R.string.sms_send));
                confirmButton.setClickable(true);
                confirmButton.setEnabled(true);
                confirmButton.setBackgroundResource(R.drawable.button_bg);
                confirmButton.setTextColor(context.getResources().getColor(R.color.white));
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancelling on dismiss stops the timer from changing the button after the sheet is closed,
     * and clearing the input means a reopened sheet starts empty.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        passwordInput.setText("");
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
    }

    /**
     * 重置倒计时
     */
    public void resetCountdown() {
        // Unlike onFinish, which waits for the timer to run out, this puts the button back into
        // its send state at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        passwordInput.setText("");

        confirmButton.setText(context.getResources().getString(R.string.sms_send));
        confirmButton.setClickable(true);
        confirmButton.setEnabled(true);
        confirmButton.setBackgroundResource(R.drawable.button_bg);
        confirmButton.setTextColor(context.getResources().getColor(R.color.white));

    }


    /**
     * 设置倒计时时间
     */
    public void setCountdownSeconds(long seconds) {
        // Seconds become milliseconds, e.g. 90 becomes 90000, and a countdown starts immediately.
        this.countdownMillis = seconds * 1000L;
        startCountdown();
    }

    public void clearPassword() {
        passwordInput.setText("");
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.layout_sms_verify_code_popup_v6, null);

        changeText = contentView.findViewById(R.id.tv_code_change);
        changeText.setOnClickListener(this);
        phoneText = contentView.findViewById(R.id.tv_code_tip);
        confirmButton = contentView.findViewById(R.id.btn_know);
        passwordInput = contentView.findViewById(R.id.pwd_view);
        closeLayout = contentView.findViewById(com.umeng.union.R.id.rl_close);
        closeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // This comes after setOnClickListener, which would otherwise leave the button clickable;
        // the button waits for a countdown cycle before it can be pressed.
        confirmButton.setClickable(false);
        passwordInput.setText("");
        passwordInput.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputCompleted(String code) {
                if (verifyListener != null) {
                    // The completed code is trimmed before it is passed on.
                    verifyListener.onInputFinish(code.trim());
                }
            }
        });


        return contentView;
    }

    public void setPhoneListener(ChangePhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    public void setVerifyListener(VerifyCodeListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public void setPhoneNumber(String phoneNumber) {
        if (phoneNumber != null) {
            // Spaces are removed, then a run of 3+4+4 digits has its middle four masked, e.g. "123
            // 4567 8901" shows "123****8901". Text without such a run is shown unmasked, and a
            // null number changes nothing.
            this.phoneNumber = phoneNumber.replaceAll(" ", "");
            phoneText.setText(this.phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }

    }

    public void setChangeTextVisibility(int visibility) {
        changeText.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_code_change:
                if (phoneListener != null) {
                    phoneListener.onChangePhone();
                }
                break;
            case R.id.btn_know:
                if (verifyListener != null) {
                    verifyListener.onConfirm();
                }
                break;
            // Close dismisses the sheet directly, which also stops the timer; no listener is told.
            case com.umeng.union.R.id.rl_close:

                dismiss();
                break;
        }
    }

    public interface VerifyCodeListener {
        void onConfirm();

        void onInputFinish(String pwd);
    }


    public interface ChangePhoneListener {
        void onChangePhone();
    }


}
