/*
 * Wraps a DiyDialog around an inflated prompt view with a close icon and a tappable message. The
 * dialog can be dismissed only through those two views, not by the back key or an outside touch. A
 * message tap reports a confirmation to the listener and then closes the dialog. The close icon
 * dismisses the dialog and clears the reference to it. dismissDialog is the call that actually
 * shows the dialog.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import com.umeng.union.R;

public class JoinGroupDialog implements View.OnClickListener {
    private final Context context;
    private View contentView;
    private DiyDialog dialog;
    private OnConfirmListener listener;
    private TextView messageView;

    /**
     * Both null checks always pass here because the fields start as null, so the view and the
     * dialog are built once per instance.
     */
    public JoinGroupDialog(Context context) {
        this.context = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.driver_layout_driver_prompt, null);
            // The message is the TextView with id cancel_view, and it doubles as the confirm
            // target in onClick.
            messageView = contentView.findViewById(R.id.cancel_view);
            ImageView ivClose = contentView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(this);
            messageView.setOnClickListener(this);
        }
        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            dialog.setCancelable(false);
            // The dialog is given 84 percent width.
            dialog.setWidthPercent(84);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Replaces the layout's message with a fixed prompt and returns this for chaining.
     */
    public JoinGroupDialog setGroupMessage() {
        messageView.setText("加入专线微信群，更多好货源");
        return this;
    }

    public JoinGroupDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Calls show() only when isShowing() returns false. After the close icon has nulled the dialog, this does
     * nothing.
     */
    public JoinGroupDialog dismissDialog() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();

        // Close drops the dialog reference, so a later dismissDialog does nothing. A message click
        // notifies the listener before dismiss() and keeps the reference.
        if (vId == R.id.iv_close) {
            dialog.dismiss();
            dialog = null;
        } else if (vId == R.id.cancel_view) {
            if (listener != null) {
                listener.onConfirm();
            }
            dialog.dismiss();
        }
    }
}
