/*
 * Wraps a DiyDialog with two buttons and forwards their clicks to an OnDialogClickListener. The
 * dialog is built lazily: show() inflates the layout and creates the dialog only on first use,
 * then reuses both, so later calls reshow the same dialog. Neither button closes the dialog
 * itself, so the listener decides, for example by calling dismiss().
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.camera.ActionThrottle;

import cc.solrevel.zdialoglib.DiyDialog;
import cn.privabex.trwuliu.driver.R;

public class ConfirmDialogHolder implements View.OnClickListener {
    private TextView dismissButton;
    private TextView confirmButton;
    private DiyDialog dialog;
    private OnDialogClickListener listener;
    private final Context context;
    private TextView titleView;
    private View contentView;

    public interface OnDialogClickListener {

        void onDismiss();

        void onConfirm();
    }

    public ConfirmDialogHolder(Context context) {
        this.context = context;
    }

    /**
     * Calling this before show() does nothing because the dialog does not exist yet.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public ConfirmDialogHolder show() {
        // The content view and the button bindings are built once, and later show() calls keep the
        // same views and click handlers.
        if (contentView == null) {
            this.contentView = LayoutInflater.from(context).inflate(R.layout.driver_layout_frozen_money_dialog, null);
            this.dismissButton = (TextView) contentView.findViewById(R.id.tv_sure);
            this.confirmButton = (TextView) contentView.findViewById(R.id.confirm_button6);
            this.titleView = (TextView) contentView.findViewById(R.id.message_view);
            this.dismissButton.setOnClickListener(this);
            this.confirmButton.setOnClickListener(this);
        }
        if (dialog == null) {
            this.dialog = new DiyDialog(context, contentView);
            // Back press and outside touches cannot close the dialog, so closing it is left to
            // dismiss().
            this.dialog.setCancelable(false);
            this.dialog.setWidthPercent(86);
            this.dialog.setCanceledOnTouchOutside(false);
        }
        // Skips show() while the dialog is already visible, so repeated calls do not stack it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // 防止重复点击
        if (ActionThrottle.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_sure:
                // With no listener set, a click does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            case R.id.confirm_button6:
                // The confirm button does not dismiss either; any reaction, including closing, is
                // up to onConfirm().
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
