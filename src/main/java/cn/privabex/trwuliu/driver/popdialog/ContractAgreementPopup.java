/*
 * Bottom popup asking the driver to accept a transport contract, built from a checkbox, an
 * agreement sentence whose contract title is a tappable link, and cancel and confirm buttons.
 * generateCustomView inflates the layout, then styles the sentence and wires the buttons. Only the
 * checkbox toggles confirm between enabled blue and disabled gray. Taps on cancel, confirm and the
 * title are forwarded to AgreementListener, which decides what happens next.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.R;

/**
 * 合同主页面弹窗
 * <p>
 */
public class ContractAgreementPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private TextView cancelButton;
    private TextView confirmButton;
    private AgreementListener listener;

    public ContractAgreementPopup(Context context) {
        super(context);


        setOutsideTouch(false);
    }

    private void setupAgreementText(Context context) {
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the title would
        // be colored but would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clears the background highlight the view paints behind a tapped link.
                agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (listener != null) {
                    // Fired by a tap on the contract title, not by the checkbox changing.
                    listener.onAgreeChecked();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so the link is drawn without the
                // default underline.
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };
        String allStr = "我已阅读并同意《示例司机运输合同》";
        SpannableString agreeStr = new SpannableString(allStr);
        // Index 7 is just past the seven-character lead-in, so the span runs from the opening
        // bracket to the end: characters 7 to 17 of the 17-character string.
        agreeStr.setSpan(clickSpan, 7, allStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreementText.setText(agreeStr);

    }

    private void setupButtons(Context context) {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Placed after setOnClickListener, which would otherwise leave confirm clickable before
        // the box is checked.
        confirmButton.setClickable(false);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmButton.setClickable(true);
                    confirmButton.setBackgroundResource(R.drawable.btn_blue_bg);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    confirmButton.setClickable(false);
                    confirmButton.setBackgroundResource(R.drawable.btn_gray_bg);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
        });
    }

    @Override
    protected View generateCustomView(Context context) {// View转化过程
        View view = View.inflate(context, R.layout.p_contract_agreement, null);
        agreeCheckBox = view.findViewById(R.id.cb_agree);
        agreementText = view.findViewById(R.id.tv_agree_content);
        cancelButton = view.findViewById(R.id.tv_btn_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        setupAgreementText(context);
        setupButtons(context);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Repeated quick taps, as judged by ActionThrottle, are dropped so each action fires once.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_btn_cancel:
                if (listener != null)
                    listener.onCancel();
                break;
            case R.id.tv_confirm:
                if (listener != null)
                    listener.onConfirm();
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {
        void onConfirm();

        void onAgreeChecked();

        void onCancel();
    }
}
