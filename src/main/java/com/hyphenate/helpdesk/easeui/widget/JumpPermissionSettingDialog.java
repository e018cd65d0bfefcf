/*
 * Shows a non-cancelable permission dialog from a fixed layout and forwards its confirm and cancel
 * taps to OnPermissionClick after a rapid-click check. The dialog never closes itself on a tap.
 * Callers show it with show(), which skips a dialog that is already showing, and close it with
 * dismiss().
 */
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import com.hyphenate.helpdesk.R;

import app.throttle.ClickThrottle;

public class JumpPermissionSettingDialog implements View.OnClickListener {
    private final Context context;
    private DiyDialog diyDialog;
    private View view;
    private OnPermissionClick onPermissionClick;

    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvConfirm;
    private TextView tvCancel;

    public JumpPermissionSettingDialog(Context context) {
        this.context = context;
        // Both null checks pass in the constructor because the fields start null, so each instance
        // inflates its own layout and builds one dialog.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.driver_layout_permissions_jump_setting_dialog, null);
            tvConfirm = view.findViewById(R.id.tv_confirm);
            tvCancel = view.findViewById(R.id.tv_cancel);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDesc = view.findViewById(R.id.tv_desc);
            tvConfirm.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
        }

        if (diyDialog == null) {
            diyDialog = new DiyDialog(context, view);
            diyDialog.setWidthPercent(Gravity.BOTTOM | Gravity.RIGHT);
            diyDialog.setCancelable(false);
            diyDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void dismiss() {
        if (diyDialog != null) {
            diyDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return diyDialog != null && diyDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle reports as rapid are dropped before the id is checked, so a
        // quick second tap can be ignored.
        if (ClickThrottle.isRapidClick()) return;
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (onPermissionClick != null) {
                onPermissionClick.onConfirm();
            }
        } else if (id == R.id.tv_cancel) {
            if (onPermissionClick != null) {
                onPermissionClick.onCancel();
            }
        }
    }

    /**
     * Returns this so the call can be chained with show().
     */
    public JumpPermissionSettingDialog setOnPermissionClick(OnPermissionClick onPermissionClick) {
        this.onPermissionClick = onPermissionClick;
        return this;
    }

    public JumpPermissionSettingDialog show() {
        if (diyDialog != null && !diyDialog.isShowing()) {
            diyDialog.show();
        }
        return this;
    }

    /**
     * Both callbacks leave the dialog open; the receiver calls dismiss() when it is done.
     */
    public interface OnPermissionClick {
        void onConfirm();
        void onCancel();
    }
}
