/*
 * Bottom popup with a phone field, a code field, a send-code button with a countdown, a confirm
 * button and a switch link that toggles between two screens. Clicks go to PhoneCodeListener:
 * send-code passes the phone with codeType, confirm passes both texts, and close asks the host to
 * dismiss. After a code is sent the host calls startCountDown, which locks the send button for two
 * minutes. The switch link cancels any countdown held in the field, clears both inputs and flips
 * the title, hints and codeType.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.annotation.SuppressLint;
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

import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.umeng.union.R;

import app.camera.ActionThrottle;

public class PhoneCodePopup extends BottomPopupWindow implements View.OnClickListener {

    private final Context context;
    private TextView closeView;
    private TextView sendCodeView;
    private TextView confirmButton;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView switchView;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Two minutes, or 120000 ms, which startCountDown ticks once per second.
     */
    private long countdownMillis = 2 * 60 * 1000;
    private CountDownTimer countDownTimer;

    private PhoneCodeListener listener;

    /**
     * Sent with onSendCode. It is 2 on the phone_bind_title screen and 1 on the
     * personal_information_title screen, and starts at 2.
     */
    private int codeType = 2;

    @SuppressLint("WrongConstant")
    public PhoneCodePopup(Context context) {
        super(context);
        this.context = context;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.popup_phone_code_change, null);

        closeView = contentView.findViewById(R.id.tv_close);
        titleView = contentView.findViewById(R.id.tv_title);
        switchView = contentView.findViewById(R.id.tv_switch_phone);
        subtitleView = contentView.findViewById(R.id.tv_subtitle);
        sendCodeView = contentView.findViewById(R.id.button_send_code);
        confirmButton = contentView.findViewById(R.id.button_confirm);
        phoneInput = contentView.findViewById(R.id.et_phone);
        codeInput = contentView.findViewById(R.id.et_code);


        initListener();

        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_close:
                if (listener != null) {
                    // The popup is not dismissed here; the listener decides.
                    listener.onDismiss();
                }
                break;
            case R.id.button_send_code:
                String phone = phoneInput.getText().toString();
                // Only a non-empty entry of exactly 11 characters is sent. A 10-character entry
                // shows the input_correct_phone toast instead.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    if (listener != null) {
                        listener.onSendCode(phone, codeType);
                    }
                } else {
                    ToastUtil.showShortToast(context.getResources().getString(R.string.input_correct_phone));
                    break;
                }
                break;
            case R.id.button_confirm:
                if (listener != null) {
                    // Both texts are passed as typed. The confirm button's look depends only on
                    // the phone field.
                    listener.onConfirm(phoneInput.getText().toString(), codeInput.getText().toString());
                }
                break;
            case R.id.tv_switch_phone:
                // A held countdown is stopped and the send button is restored with resend text, so
                // the new screen can request a code at once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    sendCodeView.setText(context.getResources().getString(R.string.resend));
                    sendCodeView.setClickable(true);
                    sendCodeView.setBackgroundResource(R.drawable.bg_abutton_selector);
                    sendCodeView.setTextColor(context.getResources().getColor(R.color.colorOrange));
                }

                String title = titleView.getText().toString();
                if (!TextUtils.isEmpty(title)) {
                    // The current title decides the direction. From the bind title it moves to the
                    // personal-information screen with codeType 1 and a hint built from the cached
                    // driver name, which is empty when that name is blank. Any other title goes
                    // back to the bind screen with codeType 2. An empty title leaves everything
                    // unchanged.
                    if (title.equals(context.getResources().getString(R.string.phone_bind_title))) {
                        titleView.setText(context.getResources().getString(R.string.personal_information_title));
                        subtitleView.setText(context.getResources().getString(R.string.enter_phone_bound));
                        phoneInput.setText("");
                        codeInput.setText("");
                        String driverName = DriverInfoUtil.getDriverInfo().getDriverName();
                        phoneInput.setHint(String.format(context.getResources().getString(R.string.metering_hint),
                                TextUtils.isEmpty(driverName) ? "" : driverName));
                        codeType = 1;
                    } else {
                        titleView.setText(context.getResources().getString(R.string.phone_bind_title));
                        subtitleView.setText(context.getResources().getString(R.string.phone_bind_enter));
                        phoneInput.setText("");
                        codeInput.setText("");
                        phoneInput.setHint(context.getResources().getString(R.string.phone_bind_input));
                        codeType = 2;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs generateCustomView to have run. The new timer is stored in countDownTimer so the
     * switch link can cancel it.
     */
    public void startCountDown() {
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setClickable(false);
                // Shows whole seconds left by integer division, so 59500 ms gives 59秒. Each tick
                // also re-applies the locked grey style.
                sendCodeView.setText((millisUntilFinished / 1000) + "秒");
                sendCodeView.setTextColor(context.getResources().getColor(R.color.white));
                sendCodeView.setBackgroundResource(R.drawable.bg_devider_corner_solid_gray);

            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                // When the time runs out, the button becomes clickable again in orange with
                // resend_code text.
                sendCodeView.setText(context.getResources().getString(R.string.resend_code));
                sendCodeView.setClickable(true);
                sendCodeView.setBackgroundResource(R.drawable.bg_abutton_selector);
                sendCodeView.setTextColor(context.getResources().getColor(R.color.colorOrange));
            }
        }.start();
    }

    private void initListener() {
        closeView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        switchView.setOnClickListener(this);
        // Each edit of either field re-evaluates confirm from the phone text alone, so an empty
        // phone makes confirm unclickable even when a code is typed.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeInput.getText();
                setConfirmEnabled(!TextUtils.isEmpty(phoneInput.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeInput.getText();
                setConfirmEnabled(!TextUtils.isEmpty(phoneInput.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Toggles clickability together with a matching background and text colour.
     */
    private void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            confirmButton.setClickable(true);
            confirmButton.setBackgroundResource(R.drawable.btn_style_bg_common);
            confirmButton.setTextColor(context.getResources().getColor(R.color.colorBlue));
        } else {
            confirmButton.setClickable(false);
            confirmButton.setBackgroundResource(R.drawable.bg_rounded_disabled);
            confirmButton.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    public void setOnClickListener(PhoneCodeListener listener) {
        this.listener = listener;
    }

    public interface PhoneCodeListener {
        void onSendCode(String phone, int type);
        void onConfirm(String phone, String code);
        void onDismiss();
    }
}
