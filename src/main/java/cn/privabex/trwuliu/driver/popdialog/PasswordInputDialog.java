package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.PasswordInputView;

import cn.privabex.trwuliu.driver.R;

/**
 * 支付密码输入弹窗：类型1输入支付密码，类型2设置支付密码；输满6位回调
 */
public class PasswordInputDialog extends BottomPopupWindow implements View.OnClickListener {
    private TextView closeButton;
    private TextView titleView;
    private TextView errorView;
    private PasswordInputView passwordInput;
    private OnInputListener onInputListener;
    private PasswordInputListener passwordInputListener;

    public PasswordInputDialog(Context context) {
        super(context, false);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_password_input, null);
        closeButton = view.findViewById(R.id.tv_close);
        titleView = view.findViewById(R.id.tv_title);
        errorView = view.findViewById(R.id.tv_error);
        passwordInput = view.findViewById(R.id.password_input);
        closeButton.setOnClickListener(this);
        passwordInput.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputCompleted(String text) {
                if (onInputListener != null) {
                    onInputListener.onPasswordInput(text);
                }
                if (passwordInputListener != null) {
                    passwordInputListener.onPasswordEntered(text);
                }
            }
        });
        return view;
    }

    /**
     * @param type      1输入支付密码 2设置支付密码
     * @param needError 是否提示上次的输入有误
     */
    public void setType(int type, boolean needError) {
        titleView.setText(type == 2 ? "设置支付密码" : "请输入支付密码");
        errorView.setText(type == 2 ? "两次输入的密码不一致，请重新设置" : "支付密码错误，请重新输入");
        errorView.setVisibility(needError ? View.VISIBLE : View.GONE);
    }

    /**
     * 同setType
     */
    public void setMode(int mode, boolean isAgain) {
        setType(mode, isAgain);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    public void setListener(PasswordInputListener listener) {
        this.passwordInputListener = listener;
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

    public interface OnInputListener {
        void onPasswordInput(String password);
    }

    public interface PasswordInputListener {
        void onPasswordEntered(String password);
    }
}
