/*
 * A single-button prompt that inflates its layout and builds a non-cancelable DiyDialog at 86%
 * width lazily, on the first show(). Later calls reuse both. Tapping confirm dismisses it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;

public class PromptDialog implements View.OnClickListener
{
    private final Context context;
    private View contentView;
    private TextView confirmButton;
    private TextView messageText;
    private DiyDialog dialog;

    public PromptDialog(Context context) {
        this.context = context;
    }

    public PromptDialog show() {
        // Nothing is inflated until show(), so later calls reuse this same view instead of
        // inflating again.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
            confirmButton = contentView.findViewById(R.id.btn_confirm);
            messageText = contentView.findViewById(R.id.tv_message);

            confirmButton.setOnClickListener(this);
        }

        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            dialog.setCancelable(false);
            dialog.setWidthPercent(86);
            dialog.setCanceledOnTouchOutside(false);
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // dialog cannot be null here, because the button only exists after show() has created
            // the dialog.
            dialog.dismiss();
        }
    }
}
