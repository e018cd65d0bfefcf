/*
 * Dialog at 76% width holding a close button; it can be hidden only through that button or a call
 * to dismissDialog. Back presses and outside taps leave it open.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;
import cn.privabex.trwuliu.driver.R;

/**
 * 点击关闭按钮后消失的弹窗
 * <p>
 */
public class WaitDialog {
    private DiyDialog dialog;
    private final TextView closeButton;

    public WaitDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.wait_dialog, null);
        closeButton = contentView.findViewById(R.id.tv_close);

        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            dialog.setWidthPercent(76);
            // setCancelable(false) blocks the back key, and setCanceledOnTouchOutside(false)
            // blocks outside taps, so the close button is the only way for the user to leave.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        setupClickListener();
    }

    private void setupClickListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public WaitDialog show() {
        if (dialog != null) {
            dialog.show();
        }
        return this;
    }
}
