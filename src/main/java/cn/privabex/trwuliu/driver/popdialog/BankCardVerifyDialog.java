/*
 * Wraps an inflated confirm layout in a DiyDialog that back presses and outside touches cannot
 * close, and sends clicks on its confirm button and close icon to one ConfirmListener. The
 * constructor builds the view and dialog and binds both clicks, so show and dismiss work right
 * after construction.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.umeng.union.R;

public class BankCardVerifyDialog implements View.OnClickListener {
    private ConfirmListener listener;
    private View dialogView;
    private Button confirmButton;
    private DiyDialog dialog;
    private ImageView closeIcon;

    public BankCardVerifyDialog(Context context) {
        dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_confirm5, null);
        closeIcon = dialogView.findViewById(R.id.iv_close);
        confirmButton = (Button) dialogView.findViewById(R.id.btn_confirm);
        if (dialog == null) {
            dialog = new DiyDialog(context, dialogView);
            dialog.setWidthPercent(86);
            // With cancelling switched off, the close icon is the only way a user reaches
            // onDismiss.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        bindListeners();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }


    /**
     * Neither click branch calls this, so the listener has to close the dialog itself.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtils reports as too fast is dropped before any callback runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_confirm:
                // A click that comes before setOnClickListener is ignored rather than failing.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.iv_close:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            default:

                break;
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnClickListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {

        void onConfirm();

        void onDismiss();
    }
}
