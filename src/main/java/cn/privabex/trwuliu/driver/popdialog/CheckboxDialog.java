/*
 * Wraps a DiyDialog around an inflated prompt layout with a message, a checkbox and confirm and
 * cancel buttons. When either button is tapped, the checkbox state goes to a
 * CheckboxDialogListener. Everything is built in the constructor, so the setters and show can be
 * chained right after it. Neither button closes the dialog; callers dismiss it from the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;
import cn.privabex.trwuliu.driver.R;

/**
 * 带复选框的提示框
 */
public class CheckboxDialog implements View.OnClickListener {

    private View contentView;
    private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;
    private CheckBox checkBox;
    private CheckboxDialogListener listener;
    private DiyDialog dialog;

    public CheckboxDialog(Context context) {
        // contentView is always null on a fresh instance, so the layout is inflated and the
        // buttons are bound once for each object.
        if (contentView == null) {
            //初始化弹出框的布局
            contentView = LayoutInflater.from(context).inflate(R.layout.driver_layout_common_prompt_message_dialog, null);
            confirmButton = contentView.findViewById(R.id.tv_sure);
            messageView = contentView.findViewById(R.id.message_view);
            checkBox = contentView.findViewById(R.id.check_box);
            cancelButton = contentView.findViewById(R.id.contact_text2);
            bindClicks();
        }

        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            // The dialog takes 93 percent of the width and is made non-cancelable, both in general
            // and on an outside touch, so the buttons and the listener are what end it.
            dialog.setWidthPercent(93);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void bindClicks() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Empty or null text is ignored and the layout's existing text stays; setCancelText and
     * setMessage follow the same rule.
     */
    public CheckboxDialog setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
        return this;
    }

    public CheckboxDialog setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
        return this;
    }

    public CheckboxDialog setMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
        }
        return this;
    }

    public void setListener(CheckboxDialogListener listener) {
        this.listener = listener;
    }

    public CheckboxDialog show() {
        if (dialog != null) {
            dialog.show();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both branches report isChecked at the moment of the tap, and taps on other ids are
        // ignored.
        if (v.getId() == R.id.tv_sure) {
            if (listener != null) {
                listener.onConfirm(checkBox.isChecked());
            }
        } else if (v.getId() == R.id.contact_text2) {
            if (listener != null) {
                listener.onCancel(checkBox.isChecked());
            }
        }
    }

    public interface CheckboxDialogListener {

        void onConfirm(boolean checked);

        void onCancel(boolean checked);
    }
}
