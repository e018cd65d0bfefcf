/*
 * Shows the cancellation notice screen. The submit button stays unclickable until the agreement
 * checkbox is ticked, and submitting opens ConfirmUnsubscribeActivity with the rating and comment
 * this screen was launched with. Part of the agreement sentence is a clickable span that opens the
 * cancellation notice in a web popup. Back and submit clicks share one onClick handler guarded by
 * ActionThrottle.
 */
package cn.privabex.trwuliu.driver.business.mine.set.unsubscribe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.ActionThrottle;
import base.BasePresenter;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.confirm.ConfirmUnsubscribeActivity;
import cn.privabex.trwuliu.driver.popdialog.WebPopup;

import com.umeng.union.R;

import mvp.base.BaseView;

public class UnsubscribeActivity extends DriverBasePActivity<BaseView, BasePresenter<BaseView>> implements BaseView, View.OnClickListener {

    private TextView descriptionText;
    private RelativeLayout backLayout;
    private TextView titleText;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private TextView submitButton;

    /**
     * Only forwarded to the confirmation screen, never read otherwise; 0 when the extra is absent.
     */
    private float score;
    private String comment;

    private void showAgreementDialog() {

        // A new popup is created on every tap of the agreement link.
        WebPopup webPopup = new WebPopup(this);
        webPopup.setTitle(getResources().getString(R.string.unsubscribe_notice));
        webPopup.loadUrl("http://docs.example/logoutDocDriver.html");
        webPopup.showBottom();
    }

    private void initData() {
        descriptionText.setText(getResources().getString(R.string.back));
        titleText.setText(getResources().getString(R.string.unsubscribe_title));
        Intent intent = getIntent();

        if(intent!=null){
            score = intent.getFloatExtra("star",0);
            comment = intent.getStringExtra("comment");

        }

        // A ClickableSpan receives taps only when the TextView has a link movement method.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops the default underline and link colour,
                // leaving just this blue.
                ds.setColor(Color.parseColor("#008EDD"));
            }

            @Override
            public void onClick(View widget) {
                /**只在点击处改变文本一样不变色，所以需要添加下面这行设置*/
                agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
                // Repeated fast taps on the link are ignored, so only one popup opens.
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                showAgreementDialog();
            }
        };

        SpannableString stringBuffer = new SpannableString("我已阅读并同意《星途司机平台账户注销须知》");
        // The span covers the bracketed agreement title
        stringBuffer.setSpan(clickableSpan, 7, 21, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        agreementText.setText(stringBuffer);

    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it; only the
        // checkbox listener turns it back on.
        submitButton.setClickable(false);
        agreementText.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Style and clickability are switched together, so the button only looks active
                // while it can actually be pressed.
                if (isChecked) {
                    submitButton.setBackgroundResource(R.drawable.driver_bg_g_s_ff333333_e_ff000000_c_5_a);
                    submitButton.setTextColor(getResources().getColor(R.color.driver_color_f7b500));
                    submitButton.setClickable(true);
                } else {
                    submitButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
                    submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
                    submitButton.setClickable(false);
                }
            }
        });
    }

    private void initView() {
        descriptionText = findViewById(R.id.tv_description);
        backLayout = findViewById(R.id.rl_back);
        titleText = findViewById(R.id.tv_title);
        agreeCheckBox = findViewById(R.id.cb_agree);
        agreementText = findViewById(R.id.tv_agreement);
        submitButton = findViewById(R.id.tv_submit);
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_unsubscribe);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        // The throttle check comes first, so a quick second tap on back or submit is ignored.
        if (ActionThrottle.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:

                // The rating and comment from the launching intent pass through unchanged.
                Intent intent = new Intent(this,ConfirmUnsubscribeActivity.class).putExtra("star",score).putExtra("comment",comment);
                startActivity(intent);
                break;
        }
    }
}
