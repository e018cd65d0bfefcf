package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

/**
 * 手机号+密码登录的底部弹框，可切换到验证码登录、忘记密码
 */
public class LoginTypeDialog extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private Context context;
    private ImageView closeIcon;
    private TextView backText;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private TextView forgetText;
    private TextView codeLoginText;
    private LoginTypeListener listener;

    public interface LoginTypeListener {
        void onCloseClick();

        void onAgreementClick();

        void onBackClick();

        void onForgetPasswordClick();

        void onCodeLoginClick();

        /**
         * 其他手机号登录
         */
        void onOtherLoginClick();

        void onPasswordLogin(String phoneNumber, String password);
    }

    public LoginTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(LoginTypeListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_pwd_login_pop, null);
        closeIcon = view.findViewById(R.id.iv_close);
        backText = view.findViewById(R.id.tv_back);
        phoneEdit = view.findViewById(R.id.et_phone);
        passwordEdit = view.findViewById(R.id.et_password);
        loginButton = view.findViewById(R.id.btn_login);
        agreeCheckBox = view.findViewById(R.id.cb_agreement);
        agreementText = view.findViewById(R.id.tv_agreement);
        forgetText = view.findViewById(R.id.tv_forget_pwd);
        codeLoginText = view.findViewById(R.id.tv_code_login);
        closeIcon.setOnClickListener(this);
        backText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        codeLoginText.setOnClickListener(this);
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
            case R.id.tv_back:
                dismiss();
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case R.id.tv_agreement:
                if (listener != null) {
                    listener.onAgreementClick();
                }
                break;
            case R.id.tv_forget_pwd:
                if (listener != null) {
                    listener.onForgetPasswordClick();
                }
                break;
            case R.id.tv_code_login:
                if (listener != null) {
                    listener.onCodeLoginClick();
                }
                break;
            case R.id.btn_login:
                String phone = phoneEdit.getText().toString().replaceAll(" ", "");
                String password = passwordEdit.getText().toString();
                if (phone.length() < 11) {
                    ToastUtil.showMessage("请输入正确的手机号", context);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showMessage("请输入密码", context);
                    return;
                }
                if (!agreeCheckBox.isChecked()) {
                    ToastUtil.showMessage("请先阅读并同意《用户服务协议》", context);
                    return;
                }
                if (listener != null) {
                    listener.onPasswordLogin(phone, password);
                }
                break;
            default:
                break;
        }
    }
}
