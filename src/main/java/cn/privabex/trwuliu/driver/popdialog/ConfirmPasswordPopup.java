package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.PasswordInputView;

import cn.privabex.trwuliu.driver.R;

/**
 * 支付前输入支付密码确认，输满6位回调onInputFinish
 */
public class ConfirmPasswordPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView closeButton;
    private PasswordInputView passwordInput;
    private OnPasswordInputListener listener;

    public ConfirmPasswordPopup(Context context) {
        super(context, false);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_confirm_password, null);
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

    public void setListener(OnPasswordInputListener listener) {
        this.listener = listener;
    }

    public void clearInput() {
        passwordInput.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }
    }

    public interface OnPasswordInputListener {
        void onInputFinish(String password);
    }
}
