/*
 * Bottom popup that shows an old and a new broker, each as name and phone, and asks the driver to
 * confirm the change. bindEntity fills the texts and uses the entity's settlement type and signing
 * flags to decide whether an agreement row with a checkbox must be shown. When the row is shown,
 * the confirm button stays disabled until the box is ticked. The bracketed agreement title is a
 * clickable span that reports the settlement type through onAgreementClick, while confirm and
 * cancel taps go through onClick. The views must be bound by generateCustomView before bindEntity
 * is called.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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

import app.camera.ActionThrottle;
import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AlteVexListEntity;

public class BrokerChangePopup extends BottomPopupWindow implements View.OnClickListener {

    /**
     * Kept so the span and checkbox callbacks, which run long after construction, can resolve
     * colors.
     */
    private final Context context;
    private View contentView;
    private TextView oldBrokerText;
    private TextView newBrokerText;
    private LinearLayout settleLayout;
    private CheckBox agreeCheckBox;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView agreementText;
    private AgreementListener listener;

    public interface AgreementListener {
        void onConfirm();
        void onCancel();
        void onAgreementClick(int settleType);
    }

    public BrokerChangePopup(Context context) {
        super(context);
        this.context = context;
    }

    private void setAgreementSpan(int settleObj) {
        ClickableSpan freightSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Clearing the highlight color hides the background that LinkMovementMethod paints
                // over a pressed span. It runs before the throttle check, so the highlight is
                // cleared even for dropped taps.
                agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                if (listener != null)
                    listener.onAgreementClick(settleObj);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super sets the link color but leaves out the default
                // underline.
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan partnerSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                if (listener != null)
                    listener.onAgreementClick(settleObj);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spanString;
        // settleObj 4 picks the shorter title. "我已阅读并同意" is 7 characters, so index 7 is the
        // opening bracket, and 《协议书》 is 5 characters, so the end index 12 is the full string
        // length.
        if (settleObj == 4) {
            spanString = new SpannableString("我已阅读并同意《协议书》");
            spanString.setSpan(partnerSpan, 7, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // 《运费代收协议》 is 8 characters, so this span runs from 7 to 15, which again reaches the
            // end of the string.
            spanString = new SpannableString("我已阅读并同意《运费代收协议》");
            spanString.setSpan(freightSpan, 7, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE); //7到15字符
        }
        agreementText.setText(spanString);
    }

    private void initListener() {
        // Mirrors the checkbox onto the confirm button. Ticked makes it clickable with a blue
        // background and white text; unticked restores the disabled look and blocks taps.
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

    /**
     * Returns this so calls can chain. A null entity leaves whatever the views already show.
     */
    public BrokerChangePopup bindEntity(AlteVexListEntity entity) {
        if (entity == null) {
            return this;
        }
        setAgreementSpan(entity.getSettleObj());
        oldBrokerText.setText(entity.getOldBrokerName() + " " + entity.getOldBrokerTel());
        newBrokerText.setText(entity.getNewBrokerName() + " " + entity.getNewBrokerTel());

        settleLayout.setVisibility(View.VISIBLE);
        int settleObj = entity.getSettleObj();
        boolean isDriverPayFreight = entity.isDriverSignPayStatus();  //填写运费代收协议
        boolean isShipperAppoint = entity.isDriverSignContractStatus();  //签署合作协议
        // The agreement row is shown when the contract flag is false and either settleObj is 4 or
        // the pay flag is false. For example, settleObj 4 with the contract unsigned shows the
        // row, and settleObj 2 with the pay flag true skips it. Whenever the contract flag is
        // true, the row is hidden and confirm is enabled at once.
        if ((settleObj == 4 || !isDriverPayFreight) && !isShipperAppoint) {
            setAgreementSpan(settleObj);
            settleLayout.setVisibility(View.VISIBLE);
            // Confirm starts disabled whatever the checkbox currently shows, and stays so until
            // the check listener sees a change.
            confirmButton.setClickable(false);
            confirmButton.setBackgroundResource(R.drawable.shape_bottom_disabled);
            confirmButton.setTextColor(context.getResources().getColor(R.color.disabled_text));
            // The checkbox listener is registered only on this branch, where the row is visible.
            initListener();
        } else {
            settleLayout.setVisibility(View.GONE);
            confirmButton.setClickable(true);
            confirmButton.setBackgroundResource(R.drawable.shape_bottom_blue);
            confirmButton.setTextColor(context.getResources().getColor(R.color.white));
        }

        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_waybill_operate, null);
        oldBrokerText = (TextView) contentView.findViewById(R.id.tvOldTrans);
        newBrokerText = (TextView) contentView.findViewById(R.id.tvNewTrans);
        settleLayout = (LinearLayout) contentView.findViewById(R.id.llProtocol);
        agreeCheckBox = (CheckBox) contentView.findViewById(R.id.cbWaybillOperate);
        agreementText = (TextView) contentView.findViewById(R.id.agreement_text);
        cancelButton = (TextView) contentView.findViewById(R.id.tvCancel);
        confirmButton = (TextView) contentView.findViewById(R.id.tvConfirm);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Taps on agreementText reach the default branch of onClick and do nothing there; only the
        // span reacts.
        agreementText.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this disabling has to come after it. Until
        // bindEntity runs, confirm taps are ignored.
        confirmButton.setClickable(false);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Unlike the span taps, there is no throttle here, so each tap reaches the listener. The
        // popup also does not dismiss itself.
        switch (v.getId()) {
            case R.id.tvConfirm:
                if (listener != null)
                    listener.onConfirm();
                break;
            case R.id.tvCancel:
                if (listener != null)
                    listener.onCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Swapping the listener also changes where the agreement span taps go, because the spans read
     * this field at tap time.
     */
    public void setOnClickListener(AgreementListener listener) {
        this.listener = listener;
    }
}
