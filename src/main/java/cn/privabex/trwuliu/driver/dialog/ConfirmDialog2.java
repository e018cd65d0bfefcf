package cn.privabex.trwuliu.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

/**
 * 标题、内容加取消/确定的提示框，可复用：reset()后重新设置文字，setListener()最后调用并显示。
 * 点击按钮不自动关闭，由调用方dismiss
 */
public class ConfirmDialog2 implements View.OnClickListener {
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private ConfirmDialogListener listener;

    /**
     * 各页面实现的方法名不一：onConfirm 转给 onConfirmClick，onCancel 转给 onCancelClick
     */
    public interface ConfirmDialogListener {
        default void onConfirm() {
            onConfirmClick();
        }

        default void onConfirmClick() {
        }

        default void onCancel() {
            onCancelClick();
        }

        default void onCancelClick() {
        }
    }

    public ConfirmDialog2(Context context) {
        View root = View.inflate(context, R.layout.dialog_confirm2, null);
        titleView = root.findViewById(R.id.tv_title);
        contentView = root.findViewById(R.id.tv_content);
        cancelButton = root.findViewById(R.id.tv_cancel);
        confirmButton = root.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCancelable(false);
    }

    /**
     * 恢复默认文字
     */
    public void reset() {
        titleView.setText("");
        contentView.setText("");
        cancelButton.setText("取消");
        confirmButton.setText("确定");
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessage(String message) {
        contentView.setText(message);
    }

    public void setContentText(String content) {
        setMessage(content);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == confirmButton) {
            listener.onConfirm();
        } else if (v == cancelButton) {
            listener.onCancel();
        }
    }
}
