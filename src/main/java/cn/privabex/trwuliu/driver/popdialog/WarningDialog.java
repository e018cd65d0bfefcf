/*
 * A non-cancelable dialog at 86% width that shows the prompt_warning string with one coloured
 * character range, plus confirm and close controls. The constructor builds everything, so show()
 * and dismiss() can be called right away. Taps are throttled and reported to the
 * WarningDialogListener. Neither tap closes the dialog, so the listener has to call dismiss().
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

public class WarningDialog implements View.OnClickListener {
    private View contentView;
    private DiyDialog dialog;
    private WarningDialogListener listener;
    private Button confirmButton;
    private ImageView closeButton;
    private final Context context;
    private final TextView warningText;

    public WarningDialog(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_warning_2, null);
        closeButton = contentView.findViewById(com.umeng.union.R.id.iv_close);
        confirmButton = contentView.findViewById(R.id.btn_sure);
        warningText = contentView.findViewById(R.id.tv_warning);

        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            dialog.setWidthPercent(86);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        // Listeners and text are applied after the dialog exists, although both touch only the
        // inflated view.
        bindClickListeners();
        setWarningText();
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void setWarningText() {
        String content = context.getResources().getString(R.string.prompt_warning);
        SpannableString spannableString = new SpannableString(content);
        // The range is a fixed offset into the resource text, covering characters 25 through 33
        // because the end index is exclusive. Rewording prompt_warning moves which text is
        // coloured, and a string shorter than 34 characters makes setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 25, 34,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        warningText.setText(spannableString);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        // dialog is always set by the constructor, so no null check is needed. A second call while
        // the dialog is visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before either branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.btn_sure) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v.getId() == com.umeng.union.R.id.iv_close) {
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * A listener set after show() still receives later taps, because onClick reads the field at
     * tap time.
     */
    public void setOnClickListener(WarningDialogListener listener) {
        this.listener = listener;
    }

    public interface WarningDialogListener {
        void onConfirm();
        void onDismiss();
    }
}
