/*
 * Shows a bottom popup comparing the previous and the new broker, each as name plus phone, and
 * lets the driver confirm or cancel the change. bindAlteVex fills both lines. It then decides from
 * the settlement type and the driver's signing flags whether an agreement line with a checkbox
 * must be accepted first. While that line is shown, the confirm button starts disabled and greyed,
 * and the checkbox listener toggles it. Link, cancel and confirm taps all go to one
 * AgreementListener set through setOnClickListener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import click.ClickChecker;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AlteVexEntity;

/**
 * 变更委托方弹框
 */
public class AlteVexPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private TextView oldBrokerText;
    private TextView newBrokerText;
    private View contentView;
    private final Context context;
    private LinearLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private TextView agreementText;
    private TextView cancelButton;
    private TextView confirmButton;
    private SpannableString spannableString;
    private AgreementListener listener;

    public AlteVexPopup(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 根据结算对象类型绑定协议文字，点击时回调该类型
     */
    private void bindAgreementSpans(final int type) {
        // Both spans behave the same and differ only in the text they are attached to. type is
        // captured so the listener learns which agreement was tapped. Each tap sets a transparent
        // highlight so the link gets no coloured press background, and ClickChecker drops rapid
        // repeat taps before the listener runs.
        ClickableSpan orementClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (ClickChecker.isFastClick()) {return;}
                if (listener != null) { listener.onAgreementClick(type); }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so the span applies only this fixed colour and sets no
                // underline itself.
                ds.setColor(Color.parseColor("#008EDD"));
            }
        }; ClickableSpan paperClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (ClickChecker.isFastClick()) {return;}
                if (listener != null) { listener.onAgreementClick(type); }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Span offsets are character indices with an exclusive end. In this 12-character text,
        // 7..12 covers the bracketed title, from the opening bracket at index 7 to the closing one
        // at 11.
        if (type == 4) {
            spannableString = new SpannableString("我已阅读并同意《协议书》");
            spannableString.setSpan(paperClick, 7, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // Every other type uses the 15-character text, where 7..15 spans the bracketed title
            // at indices 7 to 14.
            spannableString = new SpannableString("我已阅读并同意《运费代收协议》");
            spannableString.setSpan(orementClick, 7, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        agreementText.setText(spannableString);
    }

    //绑定变更信息
    public AlteVexPopup bindAlteVex(AlteVexEntity alteVex) {
        // A null entity leaves the views untouched and still returns this for chaining.
        if (alteVex == null) {return this;}
        oldBrokerText.setText(alteVex.getOldBrokerName() + " " + alteVex.getOldBrokerTel());
        newBrokerText.setText(alteVex.getNewBrokerName() + " " + alteVex.getNewBrokerTel());
        int orderIndex = alteVex.getSettleObj();
        boolean driverAgree = alteVex.isDriverSignPayStatus();
        boolean driverSign = alteVex.isDriverSignContractStatus();
        // Agreement is required only while the contract is unsigned and either the type is 4 or
        // payment is not agreed. For example, type 4 with payment agreed and unsigned shows it,
        // type 1 with payment agreed and unsigned hides it, and any signed contract hides it.
        if ((orderIndex == 4 || !driverAgree) && !driverSign) {
            bindAgreementSpans(orderIndex);
            agreementLayout.setVisibility(View.VISIBLE);
            // With clickable false the view's click listener is not invoked, so onConfirm cannot
            // run until the checkbox callback re-enables the button.
            confirmButton.setClickable(false); // 让确定按钮不可点击
            // 设置按钮的背景色和文字颜色
            confirmButton.setBackgroundResource(R.drawable.btn_class_check);
            confirmButton.setTextColor(context.getResources().getColor(R.color.item_item_title_color));
            initListener();
        } else { // 不显示协议
            agreementLayout.setVisibility(View.GONE);
            confirmButton.setClickable(true); // 让确定按钮可点击
            // 设置按钮背景样式和文字颜色
            confirmButton.setBackgroundResource(R.drawable.btn_white_stroke_red);
            confirmButton.setTextColor(context.getResources().getColor(R.color.white));
        }
        return this;
    }

    //初始化监听器
    private void initListener() {
        // Ticked gives the same enabled style as the no-agreement branch of bindAlteVex; unticked
        // restores the disabled style.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // 判断协议是否选中
                if (b) {
                    confirmButton.setClickable(true);
                    confirmButton.setBackgroundResource(R.drawable.btn_white_stroke_red);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    confirmButton.setClickable(false);
                    confirmButton.setBackgroundResource(R.drawable.btn_class_check);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.item_item_title_color));
                }
            }
        });
    }

    public void setOnClickListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_alter_consign,
                null);
        oldBrokerText = (TextView) contentView.findViewById(R.id.oldBrokerText);
        newBrokerText = (TextView) contentView.findViewById(R.id.newBrokerText);
        agreementLayout = (LinearLayout) contentView.findViewById(R.id.agreementLayout);
        agreementCheckBox = (CheckBox) contentView.findViewById(R.id.agreementCheckBox);
        agreementText = (TextView) contentView.findViewById(R.id.agreementText);
        cancelButton = (TextView) contentView.findViewById(R.id.cancelButton);
        confirmButton = (TextView) contentView.findViewById(R.id.confirmButton);
        // The agreement text is also routed to onClick, but the switch has no case for it, so its
        // taps reach the listener only through the span.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        // There is no fast-click guard here, and the popup is not dismissed by this method.
        switch (view.getId()) {
            case R.id.cancelButton:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.confirmButton:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface AgreementListener {
        void onAgreementClick(int type);
        void onCancel();
        void onConfirm();
    }
}
