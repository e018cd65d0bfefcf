package cn.privabex.trwuliu.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.popdialog.DialogViews;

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
        LinearLayout root = DialogViews.root(context);
        closeButton = new TextView(context);
        titleView = DialogViews.addTitleBar(root, closeButton);
        contentView = DialogViews.content(context);
        root.addView(contentView);
        cancelButton = DialogViews.button(context, "取消", false);
        confirmButton = DialogViews.button(context, "确定", true);
        DialogViews.addButtonRow(root, cancelButton, confirmButton);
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
    public void j() {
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
