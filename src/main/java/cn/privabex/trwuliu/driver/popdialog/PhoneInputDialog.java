package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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
 * 输入手机号获取验证码的底部弹框
 * type：1 验证码登录，2 忘记密码，3 其他手机号登录
 */
public class PhoneInputDialog extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private Context context;
    private TextView titleText;
    private ImageView closeIcon;
    private TextView backText;
    private EditText phoneEdit;
    private Button codeButton;
    private View agreementLayout;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private TextView privacyText;
    private TextView switchText;
    private int type;
    private PhoneInputListener listener;

    public interface PhoneInputListener {
        void onCloseClick();

        void onPhoneChanged();

        void onAgreementClick();

        void onPrivacyClick();

        void onBackClick();

        void onSwitchLoginType();

        void onGetVerifyCode(String phoneNumber, int vcodeType);
    }

    public PhoneInputDialog(Context context, boolean touchable, boolean isNeedDelay, boolean isDismiss) {
        super(context, touchable, isNeedDelay, isDismiss);
        this.context = context;
        // 需要输入手机号，弹框要能获取焦点
        setFocusable(true);
    }

    public void setListener(PhoneInputListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
        if (type == 2) {
            titleText.setText("找回密码");
            backText.setVisibility(View.VISIBLE);
            agreementLayout.setVisibility(View.GONE);
            switchText.setVisibility(View.GONE);
        } else {
            titleText.setText(type == 3 ? "其他手机号登录" : "验证码登录");
            backText.setVisibility(View.GONE);
            agreementLayout.setVisibility(View.VISIBLE);
            switchText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_phone_input_pop, null);
        titleText = view.findViewById(R.id.tv_title);
        closeIcon = view.findViewById(R.id.iv_close);
        backText = view.findViewById(R.id.tv_back);
        phoneEdit = view.findViewById(R.id.et_phone);
        codeButton = view.findViewById(R.id.btn_get_code);
        agreementLayout = view.findViewById(R.id.ll_agreement);
        agreeCheckBox = view.findViewById(R.id.cb_agreement);
        agreementText = view.findViewById(R.id.tv_agreement);
        privacyText = view.findViewById(R.id.tv_privacy);
        switchText = view.findViewById(R.id.tv_switch_login);
        closeIcon.setOnClickListener(this);
        backText.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        switchText.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onPhoneChanged();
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
            case R.id.tv_privacy:
                if (listener != null) {
                    listener.onPrivacyClick();
                }
                break;
            case R.id.tv_switch_login:
                if (listener != null) {
                    listener.onSwitchLoginType();
                }
                break;
            case R.id.btn_get_code:
                String phone = phoneEdit.getText().toString().replaceAll(" ", "");
                if (phone.length() < 11) {
                    ToastUtil.showMessage("请输入正确的手机号", context);
                    return;
                }
                // 登录时须先同意协议
                if (type != 2 && !agreeCheckBox.isChecked()) {
                    ToastUtil.showMessage("请先阅读并同意《用户服务协议》", context);
                    return;
                }
                if (listener != null) {
                    listener.onGetVerifyCode(phone, type);
                }
                break;
            default:
                break;
        }
    }
}
