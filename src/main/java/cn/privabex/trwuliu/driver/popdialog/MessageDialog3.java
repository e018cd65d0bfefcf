/*
 * Simple message dialog built on DiyDialog. The constructor inflates a layout with a text and a
 * confirm button, then creates a dialog that back presses and outside taps cannot cancel. Setters
 * change the text and the listener and return this for chaining, while show and dismiss forward to
 * the dialog. Tapping confirm only notifies the listener after a ClickUtils throttle check, so the
 * listener must call dismiss to close it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

// 普通提示消息框
public class MessageDialog3 implements View.OnClickListener {

    TextView confirmButton;
    private DiyDialog dialog;
    private View contentView;
    private TextView contentText;
    private MessageDialogListener listener;
    private final Context context;

    public interface MessageDialogListener {
        void onConfirm();
    }

    public MessageDialog3(Context context) {
        this.context = context;
        // Both fields are null on a freshly constructed object, so these blocks always run, once.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_message, null);
            confirmButton = (TextView) contentView.findViewById(R.id.tvConfirm);
            contentText = (TextView) contentView.findViewById(R.id.tv_desc);
            confirmButton.setOnClickListener(this);
        }

        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            dialog.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zdialog_bg_white_gray_border));
            dialog.setWidthPercent(Gravity.RIGHT | Gravity.BOTTOM);
            // With both cancel options off, only dismiss() closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public MessageDialog3 dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return this;
    }

    public MessageDialog3 setConfirmText(String text) {
        // Null or empty strings leave the layout's default text in place.
        if (!TextUtils.isEmpty(text))
            confirmButton.setText(text);

        return this;
    }

    public MessageDialog3 setContentText(String text) {
        if (!TextUtils.isEmpty(text))
            contentText.setText(text);

        return this;
    }

    public MessageDialog3 setListener(MessageDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public MessageDialog3 show() {
        // Skipping show when the dialog is already visible makes repeated show calls harmless.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Only the confirm button has this class as its click listener, so the default branch is
        // there just for completeness.
        switch (v.getId()) {
            case R.id.tvConfirm:
                if (listener != null)
                    listener.onConfirm();
                break;
            default:
                break;
        }
    }
}
