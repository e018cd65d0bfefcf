/*
 * Builds a DiyDialog with a title, a description and a cancel/confirm pair, configured through
 * chained setters. show() inflates the layout and creates the dialog only on first use, then
 * reuses both. The text setters and hideCancelButton touch views that exist only after show() has
 * run, so call them after it. Either button calls the listener first and then dismisses the
 * dialog.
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

public class DialogHelper implements View.OnClickListener {

    private DiyDialog dialog;
    private final Context context;
    private View contentView;
    TextView descText;
    private DialogActionListener listener;
    TextView confirmButton;
    TextView cancelButton;
    TextView titleText;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Before the first show() the dialog is null, so this does nothing.
     */
    public DialogHelper dismiss() {
        if (dialog != null)
            dialog.dismiss();
        return this;
    }

    /**
     * A null or empty text leaves the current description unchanged.
     */
    public DialogHelper setDesc(String text) {
        if (!TextUtils.isEmpty(text))
            descText.setText(text);
        return this;
    }

    /**
     * The title view becomes visible only when non-empty text arrives, so a title hidden in the
     * layout stays hidden unless one is set.
     */
    public DialogHelper setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (titleText.getVisibility() == View.GONE) {
                titleText.setVisibility(View.VISIBLE);
            }
            titleText.setText(text);
        }
        return this;
    }

    public DialogHelper hideCancelButton(){
        cancelButton.setVisibility(View.GONE);
        return this;
    }

    public DialogHelper setListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    public DialogHelper show() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.driver_layout_double_btn_tip_dialog, null);
            titleText = contentView.findViewById(R.id.tv_title);
            descText = contentView.findViewById(R.id.tv_desc);
            cancelButton = contentView.findViewById(R.id.cancel_view);
            confirmButton = contentView.findViewById(R.id.negative_button);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }
        // Created once at 75 percent width and not cancelable by back press or outside touch, so
        // it closes through the buttons or dismiss().
        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            dialog.setBackgroundDrawable(context.getResources().getDrawable(com.hyphenate.helpdesk.R.drawable.zdialog_bg_white_gray_border));
            dialog.setWidthPercent(75);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        // Calling show() again while the dialog is showing does nothing, rather than showing it a
        // second time.
        if (!dialog.isShowing())
            dialog.show();

        return this;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        // For both buttons the listener runs before the dialog is dismissed.
        if (id == R.id.cancel_view) {
            if (listener != null) {
                listener.onCancel();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (id == R.id.negative_button) {
            if (listener != null) {
                listener.onConfirm();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public interface DialogActionListener {
        void onCancel();

        void onConfirm();
    }

}
