/*
 * Bottom sheet with one number field and cancel/confirm buttons. A TextWatcher checks every
 * change: a value below 1 clears the field, and a value above 10000 loses its last character. Each
 * check ends by restyling the confirm button, which is clickable only while the field has text.
 * Confirm hands the raw text to the QuantityInputListener, which is registered through
 * setOnClickListener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import app.camera.ActionThrottle;

/**
 * @description: 数量录入
 * @className: QuantityInputPopup.java
 */
public class QuantityInputPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView cancelButton;
    private TextView confirmButton;
    private EditText quantityInput;
    private QuantityInputListener listener;

    public QuantityInputPopup(Context context) {
        super(context);
        setOutsideTouch(false);
        setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.layout_quantity_input_window, null);
        cancelButton = contentView.findViewById(R.id.tv_quantity_cancel);
        quantityInput = contentView.findViewById(R.id.et_quantity_input);
        confirmButton = contentView.findViewById(R.id.tv_quantity_confirm);
        bindListeners(context);
        return contentView;
    }

    private void bindListeners(Context context) {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // This must follow setOnClickListener, which makes a view clickable again, so that confirm
        // starts disabled until there is text.
        confirmButton.setClickable(false);
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText calls inside validateQuantity fire this watcher again, so a correction
                // is itself checked before the outer call continues.
                validateQuantity(context, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void validateQuantity(Context context, CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String input = s.toString();
        int value;
        // Text that Integer cannot parse, such as an overflowing "12345678901", is treated as
        // MAX_VALUE. It is therefore trimmed one character at a time through the re-fired checks,
        // ending at "1234".
        try {
            value = Integer.valueOf(input);
        } catch (NumberFormatException e) {
            value = Integer.MAX_VALUE;
        }
        // For "0", a toast appears and the field is cleared. The re-fired check then returns early
        // on empty text, so the button style is not updated on this path.
        if (value < 1) {
            ToastUtil.showShortToast(context.getResources().getString(R.string.text_cashable_amount));
            quantityInput.setText("");
            return;
        } else if (value > 10000) {
            ToastUtil.showShortToast(context.getResources().getString(R.string.text_cashable_amount));
            int newLen = input.length();
            quantityInput.setText(input.substring(0, newLen - 1));
            quantityInput.setSelection(quantityInput.getText().length());
        }

        updateConfirmState(context, s);
    }

    /**
     * Non-empty text gives a clickable button with the enabled background and white text. Empty
     * text gives an unclickable button with the green-outlined look.
     */
    private void updateConfirmState(Context context, CharSequence s) {
        if (!TextUtils.isEmpty(s)) {
            confirmButton.setClickable(true);
            confirmButton.setBackgroundResource(R.drawable.shape_button_enable);
            confirmButton.setTextColor(context.getResources().getColor(R.color.text_white));

        } else {

            confirmButton.setClickable(false);
            confirmButton.setBackgroundResource(R.drawable.shape_button2);
            confirmButton.setTextColor(context.getResources().getColor(R.color.font_color_green));

        }
    }

    @Override
    public void onClick(View v) {
        // ActionThrottle drops taps that come too quickly.
        if (ActionThrottle.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_quantity_confirm:
                if (listener != null) {
                    // The text is passed unparsed; the listener gets whatever the field holds,
                    // which may be empty if confirm is still clickable.
                    listener.onConfirm(quantityInput.getText().toString());
                }
                break;
            case R.id.tv_quantity_cancel:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
        }

    }

    /**
     * Registers the quantity callbacks. Despite its name, this does not touch any view listeners.
     */
    public void setOnClickListener(QuantityInputListener listener) {
        this.listener = listener;
    }

    public interface QuantityInputListener {
        void onDismiss();

        void onConfirm(String number);
    }
}
