/*
 * Bottom popup for entering a verification code sent to the driver's phone, with a 120-second
 * resend countdown. generateCustomView finds the views, shows the phone number from
 * DriverInfoUtil, wires the listeners and starts the countdown, so the timer runs from the moment
 * the view is built. The confirm button stays dimmed and unclickable until the input holds
 * non-blank text. Close and cancel stop the timer and report onDismiss. Confirm stops the timer
 * and passes the trimmed code. Resend restarts the timer and reports onResend. Each of these goes
 * through the VerifyListener and only happens when one is set.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.utils.StringUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

public class SecurityVerifyCodePopup extends BottomPopupWindow implements View.OnClickListener {
    private final Context context;
    private VerifyListener listener;
    private EditText codeInput;
    private TextView phoneView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView resendView;
    private TextView closeView;
    /**
     * Shared by startCountDown, cancelTimer and onFinish. Each startCountDown call replaces it
     * with a new timer.
     */
    private CountDownTimer countDownTimer;

    public SecurityVerifyCodePopup(Context context) {
        super(context);
        this.context = context;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouch(false);
    }

    /**
     * When getDriverInfo returns null, the phone text keeps the layout default. Otherwise the
     * number is formatted by StringUtil.formatPhone with a space separator and placed into the
     * verify_phone format string.
     */
    private void showPhoneNumber(Context context) {
        DriverInfoBean personalBean = DriverInfoUtil.getDriverInfo();
        if (personalBean == null) {
            return;
        }
        String phone = personalBean.getDriverTel();
        phoneView.setText(String.format(context.getResources()
                .getString(R.string.verify_phone), StringUtil.formatPhone(phone, " ")));
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initListener() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        resendView.setOnClickListener(this);
        // Confirm starts disabled and at 30 percent opacity because the input is empty when the
        // view is built.
        confirmView.setClickable(false);
        confirmView.setAlpha(0.3f);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trim means input of only spaces still counts as empty. For example, "  "
                // keeps confirm disabled, while " 12 " enables it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    confirmView.setClickable(false);
                    confirmView.setAlpha(0.3f);
                } else {
                    confirmView.setClickable(true);
                    confirmView.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void startCountDown() {
        // 120000 ms in total with a tick every 1000 ms, so the label counts down in whole seconds
        // from about 120.
        countDownTimer = new CountDownTimer(1000 * 120, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time; for example, 119500 ms shows 119.
                // When the floored value is 0, the plain resend text replaces the countdown.
                long time = millisUntilFinished / 1000;
                if ((int) time > 0) {
                    resendView.setText(String.format(context.getResources()
                            .getString(R.string.login_resend_tip), time));
                } else {
                    resendView.setText(context.getResources().getString(R.string.login_resend));
                }

                // The button is disabled and restyled only while it is still clickable, so later
                // ticks do not reset its background every second.
                if (resendView.isClickable()) {
                    resendView.setClickable(false);
                    resendView.setBackgroundResource(R.drawable.bg_login_verify_code_bg);
                    resendView.setTextColor(context.getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onFinish() {
                // Restores the resend button to clickable, with its other background and blue
                // text.
                countDownTimer.cancel();
                resendView.setClickable(true);
                resendView.setBackgroundResource(R.drawable.bg_login_verify_code_btn_bg);
                resendView.setTextColor(context.getResources().getColor(R.color.blue_text_color));
            }
        };
        countDownTimer.start();
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_verify_code2, null);
        cancelView = (TextView) view.findViewById(R.id.tv_left);
        phoneView = (TextView) view.findViewById(R.id.tv_phone);
        codeInput = (EditText) view.findViewById(R.id.edit_text_code);
        resendView = (TextView) view.findViewById(R.id.tv_resend);
        confirmView = (TextView) view.findViewById(R.id.tv_right);
        closeView = (TextView) view.findViewById(R.id.tv_close);
        showPhoneNumber(context);
        initListener();
        startCountDown();
        return view;
    }

    @Override
    public void onClick(View v) {
        // ActionThrottle.isFastClick drops a tap that comes too soon after the previous one.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_close:
            case R.id.tv_left:
                if (listener != null) {
                    // The timer is stopped before the callback, so the countdown stops updating
                    // once the user leaves.
                    cancelTimer();
                    listener.onDismiss();
                }
                break;
            case R.id.tv_right:
                if (listener != null) {
                    cancelTimer();
                    // Trimmed the same way as in the check that enabled the button.
                    String code = codeInput.getText().toString().trim();
                    listener.onConfirm(code);
                }
                break;
            case R.id.tv_resend:
                if (listener != null) {
                    // The countdown restarts before onResend, so the resend button is disabled
                    // from the first tick while the new code is requested.
                    startCountDown();
                    listener.onResend();
                }
                break;
        }
    }

    public interface VerifyListener {
        void onConfirm(String code);

        void onResend();

        void onDismiss();
    }

    /**
     * Named like View's setter but takes a VerifyListener. Without one, each button tap does
     * nothing after the throttle check.
     */
    public void setOnClickListener(VerifyListener listener) {
        this.listener = listener;
    }

}
