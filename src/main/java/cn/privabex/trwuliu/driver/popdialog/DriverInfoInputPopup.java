/*
 * Collects a transport driver's name, phone and ID card number in a bottom popup, along with a
 * verification code. showOrder picks the starting state. A registered driver from the order bean
 * gets read-only fields and only a cancel button; otherwise the fields are filled read-only from
 * the locally cached driver info. Switching the radio group toggles between that cached-driver
 * mode and a manual mode that clears and unlocks the fields, which fillFromRecognition can then
 * prefill. Submit validates the three fields before passing them to the DriverInfoListener, while
 * close, cancel and the code button just notify the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.MiningTextRecognitionEntity;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.utils.RegularExpressionUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.hyphenate.helpdesk.R;

import app.camera.ActionThrottle;

/**
 * 运输司机信息输入
 */
public class DriverInfoInputPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private final Context context;
    private RadioGroup modeGroup;
    private RadioButton driverRadio;
    private RadioButton manualRadio;
    private EditText codeInput;
    private TextView confirmView;
    private ConstraintLayout manualLayout;
    private EditText nameInput;
    private EditText telInput;
    private EditText idcardInput;
    private TextView titleView;
    private TextView agreementView;
    private TextView submitView;
    private TextView cancelView;
    /**
     * Read at each click. When it is null, clicks are still throttled and validated, but nothing
     * is reported.
     */
    private DriverInfoListener listener;
    private TextView closeView;

    public DriverInfoInputPopup(Context context) {
        super(context);
        this.context = context;
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_driver_input, null);
        modeGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        driverRadio = (RadioButton) view.findViewById(R.id.rb_vehicle);
        manualRadio = (RadioButton) view.findViewById(R.id.rb_manual);
        codeInput = (EditText) view.findViewById(R.id.et_verify_code);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        manualLayout = (ConstraintLayout) view.findViewById(R.id.cl_manual);
        nameInput = (EditText) view.findViewById(R.id.et_name);
        telInput = (EditText) view.findViewById(R.id.et_phone);
        idcardInput = (EditText) view.findViewById(R.id.et_idcard);
        titleView = (TextView) view.findViewById(R.id.vehicle_no_view);
        agreementView = (TextView) view.findViewById(R.id.tv_agreement);
        submitView = (TextView) view.findViewById(R.id.tv_submit);
        closeView = (TextView) view.findViewById(R.id.tv_close);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        // initListener needs every view looked up first, so it runs after all the findViewById
        // calls.
        initListener();
        return view;
    }

    /**
     * 设置标题并填入司机信息
     */
    public void showOrder(String title, OrderShuntExtendBean bean) {
        // A null bean, or one whose registered flag is null or false, falls back to the cached
        // driver info.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (bean != null) {
            Boolean registered = bean.getRegistered();
            if (registered != null && registered) {
                fillRegisteredDriver(bean);
            } else {
                fillDriverInfo();
            }
        } else {
            fillDriverInfo();
        }
    }

    /**
     * 填入平台司机信息
     */
    public DriverInfoInputPopup fillRegisteredDriver(OrderShuntExtendBean bean) {
        // Locks the fields and hides close, the mode switch and submit, leaving cancel as the only
        // exit. Submit is INVISIBLE rather than GONE, so it keeps its space in the layout. Returns
        // this for chaining.
        nameInput.setEnabled(false);
        telInput.setEnabled(false);
        idcardInput.setEnabled(false);
        closeView.setVisibility(View.GONE);
        modeGroup.setVisibility(View.GONE);
        submitView.setVisibility(View.INVISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        idcardInput.setText(bean.getIdcard());
        nameInput.setText(bean.getDriverName());
        telInput.setText(bean.getDriverTel());
        // The agreement text becomes clickable only in this registered-driver state.
        setupAgreementLink();

        return this;
    }

    /**
     * 填入本机司机信息
     */
    private void fillDriverInfo() {
        // With no cached info it returns before touching the fields, so the text and enabled state
        // from a previous mode stay as they were.
        DriverInfoBean bean = DriverInfoUtil.getDriverInfo();
        if (bean == null) return;
        nameInput.setText(bean.getDriverName());
        idcardInput.setText(bean.getIdcard());
        telInput.setText(bean.getDriverTel());
        nameInput.setEnabled(false);
        idcardInput.setEnabled(false);
        telInput.setEnabled(false);
    }



    /**
     * 填入识别出的司机信息
     */
    public void fillFromRecognition(MiningTextRecognitionEntity bean) {
        // Only non-empty recognized values overwrite a field, so a partial recognition keeps what
        // is already there. Text is set even when the fields are disabled.
        if (bean == null) return;
        String driverName = bean.getDriverName();
        String driverTel = bean.getDriverTel();
        String idcard = bean.getIdcard();
        if (!TextUtils.isEmpty(driverName)) {
            nameInput.setText(driverName);
        }
        if (!TextUtils.isEmpty(driverTel)) {
            telInput.setText(driverTel);
        }
        if (!TextUtils.isEmpty(idcard)) {
            idcardInput.setText(idcard);
        }
    }

    /**
     * 重置输入
     */
    private void clearInputs() {
        // Also re-enables the fields that fillDriverInfo or fillRegisteredDriver disabled.
        nameInput.setText("");
        idcardInput.setText("");
        telInput.setText("");
        nameInput.setEnabled(true);
        idcardInput.setEnabled(true);
        telInput.setEnabled(true);
    }

    /**
     * 事件监听
     */
    private void initListener() {
        closeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The vehicle option hides the manual block and refills the fields from the cache. Any
        // other checked id shows the manual block and clears the fields. Background and text
        // colors are swapped so the checked option looks selected.
        modeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_vehicle) {
                manualLayout.setVisibility(View.GONE);
                driverRadio.setBackground(context.getResources().getDrawable(R.drawable.bg_vehicle_input_popup_mode_selected));
                driverRadio.setTextColor(context.getResources().getColor(R.color.color_font_level_1));
                manualRadio.setBackground(context.getResources().getDrawable(R.drawable.bg_0d000000_c_5_a));
                manualRadio.setTextColor(context.getResources().getColor(R.color.color_gray));
                fillDriverInfo();
            } else {
                manualLayout.setVisibility(View.VISIBLE);
                manualRadio.setBackground(context.getResources().getDrawable(R.drawable.bg_vehicle_input_popup_mode_selected));
                manualRadio.setTextColor(context.getResources().getColor(R.color.color_font_level_1));
                driverRadio.setBackground(context.getResources().getDrawable(R.drawable.bg_0d000000_c_5_a));
                driverRadio.setTextColor(context.getResources().getColor(R.color.color_gray));
                clearInputs();
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty code makes the confirm button unclickable with a gray background. Any
                // text restores clickability and the highlighted background.
                if (TextUtils.isEmpty(s)) {
                    confirmView.setClickable(false);
                    confirmView.setBackground(context.getResources().getDrawable(R.drawable.bg_color_c_btn_gray));
                } else {
                    confirmView.setClickable(true);
                    confirmView.setBackground(context.getResources().getDrawable(R.drawable.bg_vehicle_input_popup_mode_selected));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Makes the characters from index 11 up to 21 of the agreement string a blue link that dials a
     * fixed phone number. LinkMovementMethod is needed for the span to receive taps. The string
     * must be at least 21 characters long for setSpan to accept this range.
     */
    private void setupAgreementLink() {
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                confirmView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                // Taps that the throttle reports as too fast do not dial again.
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                Utils.callPhone("4000000000", context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };
        SpannableString spToAddString = new SpannableString(context.getString(R.string.dialog_driver_input_agreement));
        spToAddString.setSpan(clickableSpan, 11, 21, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        agreementView.setText(spToAddString);
    }

    @Override
    public void onClick(View v) {
        // The throttle check runs before the switch, so a fast second tap on any button is
        // dropped.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onSendCode(codeInput.getText().toString());
                }
                break;
            case R.id.tv_submit:
                // Checks run in the order name, phone, ID card. The first failure shows its toast
                // and stops, so only one message appears per tap.
                String name = nameInput.getText().toString();
                String tel = telInput.getText().toString();
                String idcard = idcardInput.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToast(context.getResources().getString(R.string.dialog_driver_input_name_prompt));
                    return;
                }
                // The phone must pass RegularExpressionUtil.isTelephone; an empty value is
                // rejected before that call.
                if (TextUtils.isEmpty(tel) || !RegularExpressionUtil.isTelephone(tel)) {
                    ToastUtil.showShortToast(context.getResources().getString(R.string.dialog_driver_input_telephone_prompt));
                    return;
                }
                // Only the length is checked, so any 18-character value passes. For example, a
                // 17-character number shows the ID card prompt.
                if (TextUtils.isEmpty(idcard) || idcard.length() != 18) {
                    ToastUtil.showShortToast(context.getResources().getString(R.string.dialog_driver_input_id_card_prompt));
                    return;
                }
                if (listener != null) {
                    // The photo argument is always an empty string from this popup.
                    listener.onSubmit(name, tel, idcard, "");
                }
                break;
            // Close and cancel share one path: both call onDismiss and leave dismissing to the
            // listener.
            case R.id.tv_close:
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Despite the name, this sets the DriverInfoListener, not a View click listener.
     */
    public void setOnClickListener(DriverInfoListener listener) {
        this.listener = listener;
    }

    public interface DriverInfoListener {

        void onSubmit(String name, String phone, String idCard, String photo);

        void onDismiss();

        /**
         * Receives the code text as typed, without validation.
         */
        void onSendCode(String code);
    }
}
