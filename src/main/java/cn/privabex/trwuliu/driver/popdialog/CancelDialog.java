/*
 * Wraps a confirmation dialog with cancel and confirm buttons, built once in the constructor, then
 * shown and dismissed through chained calls. Each button tap passes a fast-click check, informs
 * the CancelDialogListener if one is set, and then dismisses the dialog.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 取消确认对话框
 */
public class CancelDialog implements View.OnClickListener {
    private View contentView;
    TextView cancelButton;
    TextView confirmButton;
    private final Context context;
    private DiyDialog dialog;

    public CancelDialog(Context context) {
        this.context = context;
        // 视图尚未创建时才初始化
        if (contentView == null) {
            // The buttons are wired before the dialog is built because DiyDialog takes this
            // inflated view as its content.
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel, null);
            cancelButton = (TextView) contentView.findViewById(R.id.cancelButton);
            confirmButton = (TextView) contentView.findViewById(R.id.confirmButton);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }
        // 对话框尚未创建时才初始化
        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            Drawable normalDrawable = context.getResources()
                    .getDrawable(com.hyphenate.helpdesk.R.drawable.zdialog_bg_white_gray_border);
            dialog.setBackgroundDrawable(normalDrawable);  // 设置对话框背景样式
            // The dialog takes 75 percent of the width. The back key and outside touches cannot
            // close it, so it closes only through the buttons or dismiss().
            dialog.setWidthPercent(75);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public CancelDialog dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return this;
    }

    public CancelDialog setListener(CancelDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public CancelDialog show() {
        // Calling show on a dialog that is already open does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored. The listener runs before dismiss, so it is called while
        // the dialog is still open.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cancelButton:
                if (listener != null) {
                    listener.onCancel();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.confirmButton:
                if (listener != null) {
                    listener.onConfirm();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    public interface CancelDialogListener {
        void onCancel();

        void onConfirm();
    }

    private CancelDialogListener listener;
}
