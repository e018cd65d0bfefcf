package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.PasswordInputView;

import cn.privabex.trwuliu.driver.R;

/**
 * 设置支付密码时再次输入确认，输满6位回调onInputFinish
 */
public class PasswordVerifyDialog extends BottomPopupWindow implements View.OnClickListener {
    private TextView closeButton;
    private PasswordInputView passwordInput;
    private PasswordVerifyListener listener;

    public PasswordVerifyDialog(Context context) {
        super(context, false);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_password_verify, null);
        closeButton = view.findViewById(R.id.tv_close);
        passwordInput = view.findViewById(R.id.password_input);
        closeButton.setOnClickListener(this);
        passwordInput.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputCompleted(String text) {
                if (listener != null) {
                    listener.onInputFinish(text);
                }
            }
        });
        return view;
    }

    public void setListener(PasswordVerifyListener listener) {
        this.listener = listener;
    }

    public void setOnInputListener(OnInputListener listener) {
        setListener(listener);
    }

    public void clearPassword() {
        passwordInput.setText("");
    }

    public void clearInput() {
        clearPassword();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }
    }

    public interface PasswordVerifyListener {
        void onInputFinish(String password);
    }

    public interface OnInputListener extends PasswordVerifyListener {
    }
}
