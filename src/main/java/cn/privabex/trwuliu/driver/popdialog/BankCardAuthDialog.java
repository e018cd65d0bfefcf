package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 银行卡认证：填银行预留手机号，获取短信验证码（authFlag 1为短信）后提交认证
 */
public class BankCardAuthDialog extends BottomPopupWindow implements View.OnClickListener {
    /**
     * 短信验证
     */
    private static final int AUTH_FLAG_SMS = 1;
    private final Context context;
    private TextView closeButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendButton;
    private TextView submitButton;
    private CountDownTimer timer;
    private BankCardAuthListener listener;

    public BankCardAuthDialog(Context context) {
        super(context, false);
        this.context = context;
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_bank_card_auth, null);
        closeButton = view.findViewById(R.id.tv_close);
        phoneEdit = view.findViewById(R.id.et_phone);
        codeEdit = view.findViewById(R.id.et_code);
        sendButton = view.findViewById(R.id.tv_send);
        submitButton = view.findViewById(R.id.tv_submit);
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        return view;
    }

    /**
     * 清空输入、停止倒计时
     */
    public void init() {
        phoneEdit.setText("");
        codeEdit.setText("");
        resetSendButton();
    }

    public void initView() {
        init();
    }

    public void setOnClickListener(BankCardAuthListener listener) {
        this.listener = listener;
    }

    /**
     * 正在发送验证码
     */
    public void showLoading() {
        sendButton.setEnabled(false);
        sendButton.setTextColor(0xFF666666);
        sendButton.setText("发送中...");
    }

    /**
     * 验证码已发送，60秒后可重新获取
     */
    public void startCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        sendButton.setEnabled(false);
        sendButton.setTextColor(0xFF666666);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setText((millisUntilFinished / 1000 + 1) + "秒");
            }

            @Override
            public void onFinish() {
                resetSendButton();
            }
        }.start();
    }

    private void resetSendButton() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        sendButton.setEnabled(true);
        sendButton.setTextColor(0xFF3377FF);
        sendButton.setText("获取验证码");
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
        String phone = phoneEdit.getText().toString().trim();
        if (v == closeButton) {
            if (listener != null) {
                listener.onDismiss();
            } else {
                dismiss();
            }
        } else if (v == sendButton) {
            if (phone.length() != 11) {
                Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onSendCode(phone, AUTH_FLAG_SMS);
            }
        } else if (v == submitButton) {
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onAuthSubmit(phone, code);
            }
        }
    }

    /**
     * 各页面实现的方法名不一：获取验证码 onSendCode → onVerifyCodeSubmit，提交 onAuthSubmit → onAuthRequest
     */
    public interface BankCardAuthListener {
        /**
         * 关闭
         */
        void onDismiss();

        default void onSendCode(String tel, int authFlag) {
            onVerifyCodeSubmit(tel, authFlag);
        }

        default void onVerifyCodeSubmit(String tel, int authFlag) {
        }

        default void onAuthSubmit(String tel, String code) {
            onAuthRequest(tel, code);
        }

        default void onAuthRequest(String tel, String code) {
        }
    }
}
