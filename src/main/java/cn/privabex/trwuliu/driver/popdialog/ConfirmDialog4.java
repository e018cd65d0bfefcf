package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 标题、内容加两个按钮的弹框：左边是确认按钮，右边（主题色）是取消按钮，点击后不自动关闭
 */
public class ConfirmDialog4 implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView titleView, messageView;
    private final TextView confirmButton, cancelButton;
    private ConfirmDialogListener listener;

    public ConfirmDialog4(Context context) {
        View view = View.inflate(context, R.layout.dialog_confirm4, null);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_content);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        dialog = new DiyDialog(context, view);
        dialog.setWidthPercent(75);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public ConfirmDialog4 setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog4 setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public ConfirmDialog4 setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public ConfirmDialog4 setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public ConfirmDialog4 setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog4 show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick() || listener == null) {
            return;
        }
        if (v == confirmButton) {
            listener.onConfirm();
        } else if (v == cancelButton) {
            listener.onCancel();
        }
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
