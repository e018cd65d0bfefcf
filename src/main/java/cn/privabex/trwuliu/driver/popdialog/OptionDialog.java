package cn.privabex.trwuliu.driver.popdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

/**
 * 车源召集弹窗：去看看/关闭，带"继续提醒"开关
 */
public class OptionDialog implements View.OnClickListener {
    private final Dialog dialog;
    private final TextView confirmButton;
    private final TextView closeButton;
    private OptionDialogListener listener;

    public OptionDialog(Context context) {
        View root = View.inflate(context, R.layout.dialog_option, null);
        closeButton = root.findViewById(R.id.tv_close);
        CheckBox toggle = root.findViewById(R.id.cb_remind);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onToggle(isChecked);
                }
            }
        });
        confirmButton = root.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(false);
    }

    /**
     * 相对屏幕中心的偏移
     */
    public void setPosition(int x, int y) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = x;
            params.y = y;
            window.setAttributes(params);
        }
    }

    public void setOnClickListener(OptionDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == confirmButton) {
            listener.onConfirm();
        } else if (v == closeButton) {
            listener.onDismiss();
        }
    }

    public interface OptionDialogListener {
        void onConfirm();

        void onToggle(boolean isOn);

        void onDismiss();
    }
}
