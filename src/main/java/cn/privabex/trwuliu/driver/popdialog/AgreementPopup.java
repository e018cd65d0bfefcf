/*
 * Shows a bottom popup that asks the user to tick an agreement checkbox before a confirm button
 * becomes usable, with a tappable agreement title and an order-count line. generateCustomView
 * inflates the layout, stores the child views in fields, wires the listeners and builds the linked
 * text. setCountInfo uses those fields, so it only works after that has run. Taps on the link,
 * confirm and close all go to one AgreementListener, and ActionThrottle drops rapid repeat taps.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.camera.ActionThrottle;
import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;

public class AgreementPopup extends BottomPopupWindow implements View.OnClickListener{
    private final Context context;
    /**
     * Receives every user action from the popup. It may stay null, in which case taps do nothing.
     */
    private AgreementListener listener;

    private TextView closeButton;
    private TextView countText;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private TextView confirmButton;
    public AgreementPopup(Context context) {
        super(context);
        this.context = context;
        setOutsideTouch(false);
    }

    private void setupAgreementText() {
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        ClickableSpan spanForegroundColor = new ClickableSpan() {
            @Override
            public void onClick(View view) { //处理点击事件
                // Makes the pressed-link highlight transparent on every tap, including taps the
                // throttle then drops.
                agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onAgreementClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) { //改变样式
                // This override does not call super, so ClickableSpan's default link color and
                // underline are skipped and the title is drawn in this blue with no underline.
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString agreementString = new SpannableString("我已阅读并同意《大易宝服务协议》");
        // Offsets 7 to 16 run from the opening bracket to the end of the 16-character text, so
        // only the bracketed agreement title reacts to taps.
        agreementString.setSpan(spanForegroundColor, 7, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        agreementText.setText(agreementString);
    }

    private void initListener() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable again, so this line must come after it. The
        // confirm button starts disabled until the checkbox is ticked.
        confirmButton.setClickable(false);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking enables confirm and gives it the highlighted style. Unticking disables
                // it and greys it out again.
                if (isChecked) {
                    confirmButton.setClickable(true);
                    confirmButton.setBackgroundResource(R.drawable.shape_f09101_line_corner);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.yellow));
                } else {
                    confirmButton.setClickable(false);
                    confirmButton.setBackgroundResource(R.drawable.shape_e9e9e9_line_corner);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.cCCCCCC));
                }
            }
        });
    }

    /**
     * If the count or the score is empty, the call is ignored and the previous text stays. For
     * prodType 1 the score fills the template's second slot; any other type uses the word 单 there.
     * For example, orderCt "3" with type 2 formats the template with "3" and "单".
     */
    public void setCountInfo(String orderCt, int prodType, String score) {
        if (TextUtils.isEmpty(orderCt) || TextUtils.isEmpty(score)) {
            return;
        }
        if (prodType == 1) {
            countText.setText(String.format(context.getResources().getString(R.string.popup_order_remind), orderCt, score));
        } else {
            countText.setText(String.format(context.getResources().getString(R.string.popup_order_remind), orderCt, "单"));
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_agreement, null);

        closeButton = view.findViewById(R.id.tv_close);
        countText = view.findViewById(R.id.tv_count_text);
        agreeCheckBox = view.findViewById(R.id.cb_agreement);
        agreementText = view.findViewById(R.id.tv_agreement_text);
        confirmButton = view.findViewById(R.id.confirm_button);

        // Listeners are attached only after every view field is assigned, because initListener
        // dereferences them.
        initListener();
        setupAgreementText();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Throttled taps return here and never reach the listener.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.confirm_button:
                if (listener != null){
                    listener.onConfirm();
                }
                break;
            case R.id.tv_close:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(AgreementListener listener) {
        this.listener = listener;
    }

    /**
     * 底部弹出dialog监听
     */
    public interface AgreementListener {
        void onAgreementClick();
        void onConfirm();
        void onDismiss();
    }
}
