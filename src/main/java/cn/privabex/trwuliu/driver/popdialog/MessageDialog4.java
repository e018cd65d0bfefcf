/*
 * Two-button message dialog whose title, subtitle, content and button texts are set through
 * chained setters. The constructor inflates the layout and builds the DiyDialog at once, so the
 * setters and show() can be called right after construction. Either button notifies the
 * ActionListener and then dismisses. Back presses and outside taps do not close the dialog.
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

public class MessageDialog4 implements View.OnClickListener {
    private View view;
    private TextView titleView;
    private TextView contentView;
    private TextView subtitleView;
    private TextView confirmButton;
    private View dividerView;
    private TextView cancelButton;
    private DiyDialog dialog;
    private final Context context;
    private ActionListener listener;

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The view and dialog are built here rather than in show(), so the setters can reach the views
     * right after construction.
     */
    public MessageDialog4(Context context) {
        this.context = context;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_message2, null);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);
            subtitleView = view.findViewById(R.id.tv_subtitle);
            // The left view is the confirm button and the right view is the cancel button; onClick
            // matches on these same ids.
            confirmButton = view.findViewById(R.id.tv_left);
            dividerView = view.findViewById(R.id.view_line);
            cancelButton = view.findViewById(R.id.tv_right);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }

        if (dialog == null) {
            dialog = new DiyDialog(context, view);
            dialog.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zdialog_bg_white_gray_border));
            dialog.setWidthPercent(78);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public MessageDialog4 dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return this;
    }

    /**
     * Empty or null text keeps the layout's default. Every text setter in this class follows the
     * same rule.
     */
    public MessageDialog4 setSubtitle(String subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        }
        return this;
    }

    public MessageDialog4 setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        return this;
    }

    public MessageDialog4 setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public MessageDialog4 setConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    /**
     * Shows the confirm button together with its divider line. No method here hides them, so their
     * starting visibility comes from the layout.
     */
    public MessageDialog4 showConfirmButton() {
        confirmButton.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog4 hideSubtitle() {
        // GONE rather than INVISIBLE, so the subtitle stops taking up space in the layout.
        subtitleView.setVisibility(View.GONE);
        return this;
    }

    public MessageDialog4 setActionListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public MessageDialog4 setCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        return this;
    }

    /**
     * Only shows the dialog when isShowing() is false, so repeated calls do not stack another show.
     */
    public MessageDialog4 show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // ClickUtils.isFastClick drops a tap that comes too soon after the previous one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_right:
                // The listener runs before dismiss. With no listener set, the button still closes
                // the dialog.
                if (listener != null) {
                    listener.onCancel();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_left:
                if (listener != null) {
                    listener.onConfirm();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

}
