/*
 * Shows a centered dialog that cannot be cancelled and asks for a permission, with a title, a
 * description and two buttons whose texts can be changed. The view and the DiyDialog are built in
 * the constructor, so every setter works before show is called. Button taps go to the
 * PermissionListener after fast repeat taps are dropped.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

public class PermissionDialog implements View.OnClickListener {
    private final Context context;
    private View view;
    private TextView confirmButton;
    private TextView cancelButton;
    private DiyDialog dialog;
    private PermissionListener listener;
    private TextView titleText;
    private TextView descText;

    public PermissionDialog(Context context) {
        this.context = context;

        // The view and the dialog are built here, so every setter below can be called right after
        // construction.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
            confirmButton = view.findViewById(R.id.tv_confirm);
            cancelButton = view.findViewById(R.id.tv_cancel);
            titleText = view.findViewById(com.umeng.union.R.id.tv_title);
            descText = view.findViewById(com.umeng.union.R.id.tv_desc);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
        if (dialog == null) {
            dialog = new DiyDialog(context, view);
            // The dialog takes 85 percent of the width, and neither the back key nor an outside
            // tap closes it.
            dialog.setWidthPercent(85);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        // The constructor always creates the dialog, so this call never sees null.
        return dialog.isShowing();
    }

    public PermissionDialog setDesc(String desc) {
        // Each text setter ignores empty or null input, keeps the current text, and returns this
        // for chaining.
        if (!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        }
        return this;
    }

    /**
     * Returns void, so it cannot be part of a chain of the other setters.
     */
    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    public PermissionDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        return this;
    }

    public PermissionDialog setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
        return this;
    }

    public PermissionDialog setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
        return this;
    }

    public PermissionDialog show() {
        // Shows the dialog only when it is not already visible, so repeated show calls do no harm.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Neither button dismisses the dialog, so the listener must call dismiss itself.
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    public interface PermissionListener {
        void onCancel();
        void onConfirm();
    }
}
