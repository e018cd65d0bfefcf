/*
 * Bottom popup that takes nearly the full screen height, for accepting the user agreement and
 * privacy policy. Its message text carries two clickable spans that report to AgreementListener,
 * separately from the agree and extra_text buttons, which map to onConfirm and onCancel. Outside
 * touch is off and no tap dismisses the popup here, so closing it is left to the listener. Every
 * tap path checks ActionThrottle before calling the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.R;

import screen.ScreenUtils;

public class PrivacyAgreementPopup extends BottomPopupWindow implements View.OnClickListener {

    private AgreementListener listener;
    private TextView contentText;
    private Context context;

    public PrivacyAgreementPopup(Context context) {
        super(context, false, false, false);
        this.context = context;
        // The height leaves the status bar plus 36dp of the screen uncovered.
        int h = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 36.0F);
        setHeight(h);
        setOutsideTouch(false);
    }

    private void setupAgreementText() {
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans
        // would draw but never fire.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan spanWork = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Setting the highlight to transparent hides the colored flash over a tapped link.
                // This runs even when the tap is then throttled.
                contentText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onUserAgreementClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so the links show this blue
                // without ClickableSpan's default underline.
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan spanPrivate = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                contentText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onPrivacyPolicyClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };
        SpannableString spannableString = new SpannableString("点击查看完整《用户协议》&《隐私政策》");
        // Offsets count characters in the literal. 0 to 5 is the prefix, 6 to 11 is 《用户协议》 with
        // its brackets, 12 is &, and 13 to 18 is 《隐私政策》. End indices are exclusive, so changing
        // the wording means recounting.
        spannableString.setSpan(spanWork, 6, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(spanPrivate, 13, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        contentText.setText(spannableString);
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.driver_layout_privacy_pop_window, null);
        contentText = contentView.findViewById(R.id.content_text);

        contentView.findViewById(R.id.agree_button).setOnClickListener(this);
        contentView.findViewById(R.id.extra_text).setOnClickListener(this);

        setupAgreementText();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int vId = v.getId();
        // agree_button confirms, and extra_text acts as the decline by calling onCancel.
        if (vId == R.id.agree_button) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (vId == R.id.extra_text) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface AgreementListener {
        void onConfirm();

        void onCancel();

        void onUserAgreementClick();

        void onPrivacyPolicyClick();
    }

}
