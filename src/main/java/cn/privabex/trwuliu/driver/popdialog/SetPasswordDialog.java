package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

/**
 * 设置登录密码的底部弹框
 * type：1 验证码登录后首次设置（可跳过），2 忘记密码后重设
 */
public class SetPasswordDialog extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private Context context;
    private TextView titleText;
    private ImageView closeIcon;
    private EditText passwordEdit;
    private EditText confirmEdit;
    private Button submitButton;
    private TextView skipText;
    private SetPasswordListener listener;

    public interface SetPasswordListener {
        void onSubmit(String password);

        void onCancel();

        void onSkip();
    }

    public SetPasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(SetPasswordListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        passwordEdit.setText("");
        confirmEdit.setText("");
        if (type == 1) {
            titleText.setText("设置登录密码");
            skipText.setVisibility(View.VISIBLE);
        } else {
            titleText.setText("重置登录密码");
            skipText.setVisibility(View.GONE);
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_pwd_set_pop, null);
        titleText = view.findViewById(R.id.tv_title);
        closeIcon = view.findViewById(R.id.iv_close);
        passwordEdit = view.findViewById(R.id.et_password);
        confirmEdit = view.findViewById(R.id.et_password_confirm);
        submitButton = view.findViewById(R.id.btn_submit);
        skipText = view.findViewById(R.id.tv_skip);
        closeIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        skipText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_skip:
                if (listener != null) {
                    listener.onSkip();
                }
                break;
            case R.id.btn_submit:
                String password = passwordEdit.getText().toString();
                if (password.length() < 6) {
                    ToastUtil.showMessage("密码不能少于6位", context);
                    return;
                }
                if (!password.equals(confirmEdit.getText().toString())) {
                    ToastUtil.showMessage("两次输入的密码不一致", context);
                    return;
                }
                if (listener != null) {
                    listener.onSubmit(password);
                }
                break;
            default:
                break;
        }
    }
}
