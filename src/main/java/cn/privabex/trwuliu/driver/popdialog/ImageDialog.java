/*
 * Shows a fixed dialog layout with a close icon and a confirm button inside a DiyDialog at 85%
 * width, with back-press cancelling and outside-touch cancelling both turned off. Taps on the two
 * controls go through onClick to the ImageDialogListener. Neither tap closes the dialog, so the
 * listener has to call dismiss().
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;

public class ImageDialog implements View.OnClickListener
{
    private View contentView;
    private DiyDialog dialog;
    private ImageView closeButton;
    private TextView confirmButton;
    private Context context;
    private ImageDialogListener listener;

    public ImageDialog(Context context) {
        this.context = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_image, null);
            closeButton = contentView.findViewById(R.id.iv_cancel);
            confirmButton = contentView.findViewById(R.id.btn_confirm);

            closeButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }

        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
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
        return dialog != null && dialog.isShowing();
    }

    /**
     * Returns this so that setListener can be chained with show() right after construction.
     */
    public ImageDialog setListener(ImageDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Calling show() while the dialog is already visible does nothing, so repeated calls never
     * stack a second show.
     */
    public ImageDialog show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cancel) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (v.getId() == R.id.btn_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public interface ImageDialogListener {
        void onConfirm();
        void onClose();
    }
}
