package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 签署运输协议确认框：说明中的《用户协议》《平台规则》可点击查看，取消/同意两个按钮
 */
public class SignTransportAgreementDialog implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView cancelButton, confirmButton;
    private AgreementListener listener;

    public SignTransportAgreementDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_agreement2, null);
        TextView contentView = view.findViewById(R.id.tv_content);
        SpannableStringBuilder content = new SpannableStringBuilder("接单前请阅读并同意");
        appendLink(content, "《用户协议》", true);
        content.append("和");
        appendLink(content, "《平台规则》", false);
        contentView.setText(content);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        dialog = new DiyDialog(context, view);
        dialog.setWidthPercent(80);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void appendLink(SpannableStringBuilder builder, String text, final boolean userAgreement) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener == null) {
                    return;
                }
                if (userAgreement) {
                    listener.onUserAgreementClick();
                } else {
                    listener.onPlatformRulesClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF3377FF);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public SignTransportAgreementDialog show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public SignTransportAgreementDialog showDialog() {
        return show();
    }

    public SignTransportAgreementDialog setListener(AgreementListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick() || listener == null) {
            return;
        }
        if (v == cancelButton) {
            listener.onCancelClick();
        } else if (v == confirmButton) {
            listener.onConfirmClick();
        }
    }

    public interface AgreementListener {
        void onCancelClick();

        void onConfirmClick();

        /**
         * 点击《用户协议》
         */
        void onUserAgreementClick();

        /**
         * 点击《平台规则》
         */
        void onPlatformRulesClick();
    }
}
