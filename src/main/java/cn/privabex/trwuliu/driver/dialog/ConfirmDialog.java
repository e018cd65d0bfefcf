package cn.privabex.trwuliu.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

/**
 * 标题、内容加取消/确定的提示框，右上角可关闭；点击按钮不自动关闭，由调用方dismiss
 */
public class ConfirmDialog implements View.OnClickListener {
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView closeButton;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onCloseClick();

        void onCancelClick();

        void onConfirmClick();
    }

    public ConfirmDialog(Context context) {
        View root = View.inflate(context, R.layout.dialog_confirm, null);
        closeButton = root.findViewById(R.id.tv_close);
        titleView = root.findViewById(R.id.tv_title);
        contentView = root.findViewById(R.id.tv_content);
        cancelButton = root.findViewById(R.id.tv_cancel);
        confirmButton = root.findViewById(R.id.tv_confirm);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCancelable(false);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == closeButton) {
            listener.onCloseClick();
        } else if (v == cancelButton) {
            listener.onCancelClick();
        } else if (v == confirmButton) {
            listener.onConfirmClick();
        }
    }
}
