/*
 * Builds a titled confirmation dialog once in the constructor. Callers fill the title, message and
 * button texts and colours through chained setters before show. Unlike CancelDialog, a button tap
 * only notifies the ConfirmDialogListener and leaves the dialog open, so closing needs an explicit
 * dismiss call.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;

/**
 * 带标题的确认对话框
 */
public class ConfirmDialog2 implements View.OnClickListener {
    private Context context;
    private View dialogView;
    private DiyDialog dialog;
    private TextView titleText;
    private TextView contentText;
    private TextView cancelButton;
    private TextView confirmButton;
    private ConfirmDialogListener listener;

    public ConfirmDialog2(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        // On the constructor's call both null checks hold, so the layout is inflated and the
        // dialog built once per instance.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_black_confirm, null);
            titleText = (TextView) dialogView.findViewById(R.id.titleText);
            contentText = (TextView) dialogView.findViewById(R.id.tv_content);
            confirmButton = (TextView) dialogView.findViewById(R.id.confirmButton);
            cancelButton = (TextView) dialogView.findViewById(R.id.cancelButton);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
        if (dialog == null) {
            dialog = new DiyDialog(context, dialogView);
            Drawable normalDrawable = context.getResources()
                    .getDrawable(com.hyphenate.helpdesk.R.drawable.zdialog_bg_white_gray_border);
            dialog.setBackgroundDrawable(normalDrawable);  // 设置对话框背景样式
            // The dialog takes 75 percent of the width and ignores both the back key and outside
            // touches.
            dialog.setWidthPercent(75);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public ConfirmDialog2 setConfirmText(String text) {
        // Null or empty text is ignored and the current label is kept; the content and title
        // setters follow the same rule.
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
        return this;
    }

    public ConfirmDialog2 setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
        return this;
    }

    public ConfirmDialog2 setConfirmTextColor(int color) {
        // The colour is applied unconditionally, with no check on the value.
        confirmButton.setTextColor(color);
        return this;
    }

    public ConfirmDialog2 setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
        return this;
    }

    public ConfirmDialog2 setContentText(String text) {
        if (!TextUtils.isEmpty(text)) {
            contentText.setText(text);
        }
        return this;
    }

    public ConfirmDialog2 setMessage(String text) {
        // This is the same as setContentText, including its empty-text rule.
        return setContentText(text);
    }

    /**
     * 复用前清空标题和内容
     */
    public void reset() {
        // Needed because the setters ignore empty text and so cannot clear an earlier value.
        // Button texts and colours are left as they are.
        titleText.setText("");
        contentText.setText("");
    }

    public ConfirmDialog2 setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog2 setTitleColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    public ConfirmDialog2 setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        return this;
    }

    public ConfirmDialog2 show() {
        // Has no effect if the dialog is already showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    /**
     * 居中对话框，从底部弹出的调用方也走show
     */
    public ConfirmDialog2 showBottom() {
        return show();
    }

    @Override
    public void onClick(View view) {
        // Neither branch dismisses the dialog, and there is no fast-click guard, so each tap
        // reaches the listener.
        switch (view.getId()) {
            case R.id.cancelButton:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.confirmButton:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface ConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }
}
