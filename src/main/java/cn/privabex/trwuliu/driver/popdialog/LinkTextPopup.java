/*
 * A bottom popup that shows an agreement message with agree and cancel buttons. setLinkText
 * formats a link text into a string resource and makes a fixed character range of the result
 * tappable. Button taps and link taps are throttled and then forwarded to a LinkPopupListener, and
 * the popup never dismisses itself. setLinkText writes to messageText, which generateCustomView
 * assigns, so it can only run after the view is built.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import app.camera.ActionThrottle;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;

public class LinkTextPopup extends BottomPopupWindow implements View.OnClickListener {
    private LinkPopupListener listener;
    private TextView messageText;
    private TextView agreeButton;
    private TextView cancelButton;
    private Context context;

    public LinkTextPopup(Context context) {
        super(context);
        this.context = context;
    }

    public void setLinkText(final String linkText) {
        // An empty or null link text leaves the message as the layout supplied it.
        if (!TextUtils.isEmpty(linkText)) {
            // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
            messageText.setMovementMethod(LinkMovementMethod.getInstance());

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Clearing the highlight colour stops the tapped range from staying tinted
                    // after the click.
                    messageText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    // Link taps use the long-click throttle, while the buttons use isFastClick.
                    if (ActionThrottle.isFastLongClick()) {
                        return;
                    }

                    if (listener != null) {
                        // The callback receives the same linkText that was formatted into the
                        // message.
                        listener.onLinkClick(linkText);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the colour is set and super is not called, so the link is drawn without
                    // the default underline.
                    ds.setColor(Color.parseColor("#008EDD"));
                }
            };

            String content = String.format(context.getString(R.string.prompt_agreement_link), linkText);
            SpannableString spannableString = new SpannableString(content);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD); // 加粗
            // These offsets are fixed positions in the formatted string and are not derived from
            // linkText. Rewording prompt_agreement_link, or changing the length of text
            // substituted before these positions, shifts which characters the spans cover. An end
            // past the string length makes setSpan throw.
            spannableString.setSpan(styleSpan, 92, 101, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(clickableSpan, 101, 112, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 113, 113, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            messageText.setText(spannableString);
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View root = View.inflate(context, R.layout.popup_agreement, null);
        messageText = root.findViewById(R.id.tv_message);
        agreeButton = root.findViewById(R.id.btn_agree);
        cancelButton = root.findViewById(R.id.btn_cancel);

        agreeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        // Repeat taps inside the throttle window are dropped before either button branch runs.
        if (ActionThrottle.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_agree:
                if (listener != null) {
                    listener.onAgree();
                }
                break;

            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public void setOnClickListener(LinkPopupListener listener) {
        this.listener = listener;
    }

    public interface LinkPopupListener {
        void onAgree();
        void onCancel();
        void onLinkClick(String url);
    }
}
