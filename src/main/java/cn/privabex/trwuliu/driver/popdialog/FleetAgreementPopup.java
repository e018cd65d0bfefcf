/*
 * Bottom popup asking the driver to accept a fleet transport agreement, with a checkbox, an
 * agreement sentence with a tappable title, and close, cancel and confirm buttons.
 * generateCustomView binds the views, makes the title tappable and ties the confirm button's
 * enabled look to the checkbox. Button taps pass a ClickUtils throttle before reaching the
 * listener, while span taps pass ActionThrottle instead. setListener and setTitleText return this
 * for chaining, and setTitleText needs the views to be bound already.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.camera.ActionThrottle;
import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

public class FleetAgreementPopup extends BottomPopupWindow implements View.OnClickListener {

    private TextView closeButton;
    private TextView titleText;
    private CheckBox agreeCheckBox;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView agreementText;
    private FleetAgreementListener listener;

    public interface FleetAgreementListener {
        void onCancel();
        void onConfirm();
        void onAgreementClick();
        void onDismiss();
    }

    public FleetAgreementPopup(Context context) {
        super(context);
    }

    public FleetAgreementPopup setListener(FleetAgreementListener listener) {
        this.listener = listener;
        return this;
    }

    public FleetAgreementPopup setTitleText(String text) {
        // Null or empty text keeps the title from the layout.
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
        return this;
    }

    private void setupAgreementText(Context context) {
        // Required so that touches on the text reach the span.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Hides the background drawn over the tapped span. It runs before the throttle
                // check, so it also happens for dropped taps.
                agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                if (listener != null)
                    listener.onAgreementClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Without a call to super, the span gets the color but no underline.
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };
        SpannableString spanString = new SpannableString("我已阅读并同意《车队运输协议》");
        // "我已阅读并同意" is 7 characters and 《车队运输协议》 is 8, so indices 7 to 15 cover the whole
        // bracketed title up to the end of the string.
        spanString.setSpan(clickableSpan, 7, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        agreementText.setText(spanString);
    }

    private void initCheckListener(Context context) {
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Confirm starts enabled before the checkbox is ever toggled; only a change of the
        // checkbox updates it, so its initial look comes from the layout.
        confirmButton.setClickable(true);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmButton.setClickable(true);
                    confirmButton.setBackgroundResource(R.drawable.shape_bottom_blue);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    confirmButton.setClickable(false);
                    confirmButton.setBackgroundResource(R.drawable.shape_bottom_disabled);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.disabled_text));
                }
            }
        });
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.popup_fleet_agreement, null);
        closeButton = (TextView) contentView.findViewById(R.id.tv_close);
        titleText = (TextView) contentView.findViewById(R.id.tvDialog);
        agreeCheckBox = (CheckBox) contentView.findViewById(R.id.cbFleetAgree);
        agreementText = (TextView) contentView.findViewById(R.id.agreement_text);
        cancelButton = (TextView) contentView.findViewById(R.id.tvCancel);
        confirmButton = (TextView) contentView.findViewById(R.id.tvConfirm);

        setupAgreementText(context);
        initCheckListener(context);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        // One throttle covers all three buttons, so a quick tap on a different button is dropped
        // as well.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvConfirm:
                if (listener != null)
                    listener.onConfirm();
                break;
            case R.id.tvCancel:
                if (listener != null)
                    listener.onCancel();
                break;
            // Close only reports onDismiss; the listener must dismiss the popup.
            case R.id.tv_close:
                if (listener != null)
                    listener.onDismiss();
                break;
            default:
                break;
        }
    }
}
