/*
 * Shows a non-cancelable permission dialog whose title and description can be replaced, and
 * forwards its confirm and cancel taps to OnPermissionClick. The setters that change text return
 * this, so they can be chained before show(). Taps never close the dialog themselves, so the
 * receiver calls dismiss(). show() does nothing while the dialog is already showing.
 */
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import com.hyphenate.helpdesk.R;

public class PermissionDialog implements View.OnClickListener {
    private final Context context;
    private DiyDialog diyDialog;
    private View view;
    private OnPermissionClick onPermissionClick;

    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvConfirm;
    private TextView tvCancel;

    public PermissionDialog(Context context) {
        this.context = context;
        // The null checks always pass here because the fields start null, so the layout and the
        // dialog are created once per instance.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.driver_layout_permission_dialog, null);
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
        // diyDialog is assigned in the constructor, so it is non-null here.
        return diyDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Unlike JumpPermissionSettingDialog, this dialog does not throttle taps; each tap on a
        // button reaches the listener if one is set.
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
     * Null or empty text keeps the description from the layout; setTitle follows the same rule.
     */
    public PermissionDialog setDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) tvDesc.setText(desc);
        return this;
    }

    /**
     * Returns nothing, so this call cannot sit in the middle of a setter chain.
     */
    public void setOnPermissionClick(OnPermissionClick onPermissionClick) {
        this.onPermissionClick = onPermissionClick;
    }

    public PermissionDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);
        return this;
    }

    public PermissionDialog show() {
        if (diyDialog != null && !diyDialog.isShowing()) {
            diyDialog.show();
        }
        return this;
    }

    public interface OnPermissionClick {
        void onConfirm();
        void onCancel();
    }
}
