package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

/**
 * 输入6位短信验证码的底部弹框，输满6位即回调
 * type：1 登录，2 忘记密码
 */
public class VerifyCodeDialog extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private static final int CODE_LENGTH = 6;
    private ImageView closeIcon;
    private TextView titleText;
    private TextView phoneText;
    private EditText codeEdit;
    private TextView resendText;
    private CountDownTimer countDownTimer;
    private VerifyCodeListener listener;

    public interface VerifyCodeListener {
        void onCloseClick();

        void onCodeEntered(String verifyCode);

        void onResendClick();
    }

    public VerifyCodeDialog(Context context) {
        super(context);
    }

    public void setListener(VerifyCodeListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        titleText.setText(type == 2 ? "找回密码" : "输入验证码");
    }

    public void setPhoneNumber(String phoneNumber) {
        phoneText.setText("验证码已发送至 " + phoneNumber);
    }

    /**
     * 60秒倒计时，结束后可重新获取
     */
    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        resendText.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendText.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                resendText.setText("重新获取");
                resendText.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * 每次弹出清空上次输入并开始倒计时（验证码刚发送成功）
     */
    @Override
    public void showBottom() {
        codeEdit.setText("");
        startCountdown();
        super.showBottom();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_input_six_code_pop, null);
        closeIcon = view.findViewById(R.id.iv_close);
        titleText = view.findViewById(R.id.tv_title);
        phoneText = view.findViewById(R.id.tv_phone);
        codeEdit = view.findViewById(R.id.et_code);
        resendText = view.findViewById(R.id.tv_resend);
        closeIcon.setOnClickListener(this);
        resendText.setOnClickListener(this);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onCodeEntered(s.toString());
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            case R.id.tv_resend:
                if (listener != null) {
                    listener.onResendClick();
                }
                break;
            default:
                break;
        }
    }
}
