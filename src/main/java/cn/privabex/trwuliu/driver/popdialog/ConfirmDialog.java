/*
 * Wraps a DiyDialog holding a two-button confirmation layout at 72% width, which cannot be closed
 * by back press or outside touch. Each click first passes a fast-click filter and then goes to
 * DialogListener: negative_button calls onConfirm and cancel_view calls onCancel. The dialog never
 * closes itself, so callers use dismiss(), and isShowing() lets them check the state first. show,
 * dismiss and setListener return this for chaining.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.hyphenate.helpdesk.R;

/**
 * 确认框
 */
public class ConfirmDialog implements View.OnClickListener {
    private DiyDialog dialog;
    private DialogListener listener;

    private TextView cancelView;
    private TextView confirmView;

    public ConfirmDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_pending_pay_remind_dialog, null);
        cancelView = view.findViewById(R.id.cancel_view);
        confirmView = view.findViewById(R.id.negative_button);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        dialog = new DiyDialog(context, view);
        dialog.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zdialog_bg_white_gray_border));
        dialog.setWidthPercent(72);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public ConfirmDialog dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        return this;
    }

    public boolean isShowing() {
        return (dialog != null && dialog.isShowing());
    }

    public ConfirmDialog setListener(DialogListener listener) {
        this.listener = listener;

        return this;
    }

    public ConfirmDialog show() {
        // dialog is always assigned in the constructor, so this check needs no null test, unlike
        // dismiss().
        if ((!dialog.isShowing())) {
            dialog.show();
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick() flags are dropped before reaching the listener.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            // negative_button maps to onConfirm and cancel_view maps to onCancel. Callers depend
            // on this pairing, not on what the ids are called.
            case R.id.negative_button:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.cancel_view:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    public interface DialogListener {
        void onConfirm();
        void onCancel();
    }
}
