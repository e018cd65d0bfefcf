/*
 * Shows a message dialog with a title, content text and a confirm button that back presses and
 * outside touches cannot close. The setters each return this, so callers can chain calls such as
 * setTitleText(...).setContentText(...).setListener(...).show(). The views are bound in the
 * constructor, so text can be set before or after show. A confirm click only reaches the listener
 * and does not hide the dialog, so the caller must call dismiss.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.umeng.union.R;

public class ExitRefusedDialog implements View.OnClickListener {
    private MessageListener listener;
    private View dialogView;
    TextView confirmView;
    private TextView contentView;
    private TextView titleView;
    private DiyDialog dialog;

    public ExitRefusedDialog(Context context) {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_message2, null);
            confirmView = (TextView) dialogView.findViewById(R.id.tv_confirm);
            contentView = (TextView) dialogView.findViewById(R.id.tv_content);
            titleView = (TextView) dialogView.findViewById(R.id.tv_title);
            // Only the confirm view gets a click handler; the title and content views are display
            // only.
            confirmView.setOnClickListener(this);
        }
        if (dialog == null) {
            dialog = new DiyDialog(context, dialogView);
            // The dialog is given a white background drawable with a gray border.
            dialog.setBackgroundDrawable(context.getResources().getDrawable(com.hyphenate.helpdesk.R.drawable.zdialog_bg_white_gray_border));
            dialog.setWidthPercent(75);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public ExitRefusedDialog dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return this;
    }

    public ExitRefusedDialog setConfirmText(String text) {
        // TextUtils.isEmpty is true for both null and "", so setConfirmText(null) or
        // setConfirmText("") leaves the layout's own text in place. The content and title setters
        // follow the same rule.
        if (!TextUtils.isEmpty(text)) {
            confirmView.setText(text);
        }
        return this;
    }

    public ExitRefusedDialog setContentText(String text) {
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
        }
        return this;
    }

    public ExitRefusedDialog setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
        return this;
    }

    public ExitRefusedDialog setListener(MessageListener listener) {
        this.listener = listener;
        return this;
    }

    public ExitRefusedDialog show() {
        // The isShowing check stops a second show call on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }


    @Override
    public void onClick(View v) {
        // A click that ClickUtils reports as too fast is dropped, and onConfirm is not called.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:

                break;
        }
    }

    public interface MessageListener {

        void onConfirm();
    }
}
