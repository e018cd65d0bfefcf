/*
 * Collects a mobile number and a verification code in a bottom popup that covers the screen below
 * the status bar, less 46dp. As the user types, two text watchers restyle each field and enable
 * the submit button only when both fields hold text. On submit, the number is stripped of spaces
 * and checked for length before the listener gets both values. Closing and showing are also
 * reported to the listener, so the caller decides what to do on dismiss.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.MobileTextWatcher;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UIUtils;
import screen.ScreenUtils;

/**
 * Popup asking for a mobile number and a code.
 */

public class ModifyMobilePopup extends BottomPopupWindow implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView submitButton;
    private OnPhoneLoginListener listener;
    private ImageView closeButton;
    private final Context context;

    public ModifyMobilePopup setListener(OnPhoneLoginListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnPhoneLoginListener {
        void onSubmit(String mobile, String code);
        void onDismiss();
        void onShow();
    }

    /**
     * Outside touches do not close this popup, so the close view and the listener are the way out.
     */
    public ModifyMobilePopup(Context context) {
        super(context);
        this.context = context;
        setOutsideTouch(false);
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46f));
    }

    /**
     * Gray background, white text and no clicks while either field is empty. When both have
     * content it switches to the dark background with colored text and becomes clickable.
     * TextUtils.isEmpty treats a null Editable as empty.
     */
    private void updateSubmitState(Editable editable, Editable editable2) {
        if (TextUtils.isEmpty(editable) || TextUtils.isEmpty(editable2)) {
            submitButton.setTextColor(context.getResources().getColor(R.color.driver_color_ffffff));
            submitButton.setBackgroundResource(R.drawable.driver_bg_s_b7b7b7_c_5_a);
            submitButton.setClickable(false);
        } else {
            submitButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
            submitButton.setTextColor(context.getResources().getColor(R.color.driver_color_f7bb00));
            submitButton.setClickable(true);
        }
    }

    /**
     * Called from generateCustomView once all views are found, because every listener here reads
     * those fields.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // MobileTextWatcher is registered before the styling watcher, so its onTextChanged runs
        // first for each edit.
        phoneEdit.addTextChangedListener(new MobileTextWatcher(phoneEdit, context));
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Submit state is refreshed on each change to this field, because its enabled state
            // depends on both fields.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState(phoneEdit.getText(), codeEdit.getText());
                // Whitespace-only text counts as empty here and gets the placeholder style: gray,
                // 16sp, normal. updateSubmitState still sees it as content.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && !TextUtils.isEmpty(s)) {
                    // The larger style is applied only when the current size is under 20sp. Once
                    // the field is at 20sp, further keystrokes do not reset color, size and
                    // typeface.
                    if (UIUtils.px2sp(ModifyMobilePopup.this.context, phoneEdit.getTextSize()) < 20) {
                        phoneEdit.setTextColor(ModifyMobilePopup.this.context.getResources().getColor(R.color.driver_color_000000));
                        phoneEdit.setTextSize(20);
                        phoneEdit.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                } else {
                    phoneEdit.setTextColor(ModifyMobilePopup.this.context.getResources().getColor(R.color.driver_color_999999));
                    phoneEdit.setTextSize(16);
                    phoneEdit.setTypeface(Typeface.DEFAULT);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Mirrors the phone watcher for the code field, so both fields switch between 16sp
            // gray and 20sp bold black under the same rules.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState(phoneEdit.getText(), codeEdit.getText());
                if (!TextUtils.isEmpty(codeEdit.getText().toString().trim()) && !TextUtils.isEmpty(s)) {
                    if (UIUtils.px2sp(ModifyMobilePopup.this.context, codeEdit.getTextSize()) < 20) {
                        codeEdit.setTextColor(ModifyMobilePopup.this.context.getResources().getColor(R.color.driver_color_000000));
                        codeEdit.setTextSize(20);
                        codeEdit.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                } else {
                    codeEdit.setTextColor(ModifyMobilePopup.this.context.getResources().getColor(R.color.driver_color_999999));
                    codeEdit.setTextSize(16);
                    codeEdit.setTypeface(Typeface.DEFAULT);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_modify_mobile_window, null);
        phoneEdit = view.findViewById(R.id.phone_edit2);
        codeEdit = view.findViewById(R.id.code_edit);
        submitButton = view.findViewById(R.id.submit_button2);
        closeButton = view.findViewById(R.id.close_view);
        bindListeners();
        return view;
    }

    @Override
    public void onClick(View view) {
        // Fast repeat taps are dropped before any validation or callback.
        if (ActionThrottle.isFastClick()) return;

        switch (view.getId()) {
            case R.id.close_view:
                if (listener != null) {
                    // The close view only notifies the listener and leaves dismissal to the
                    // listener.
                    listener.onDismiss();
                }
                break;
            case R.id.submit_button2:
                // Spaces are removed from the number before the length check and before it reaches
                // the listener.
                String mobile = phoneEdit.getText().toString().replaceAll(" ", "");
                String code = codeEdit.getText().toString();

                // For example, "138 0013" becomes "1380013", which has 7 characters, so the toast
                // is shown and nothing is submitted.
                if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
                    ToastUtil.showShortToast(context.getResources().getString(R.string.phone_required));
                    return;
                }
                if (TextUtils.isEmpty(code) || code.length() < 11) {
                    ToastUtil.showShortToast(context.getResources().getString(R.string.verify_code_invalid));
                    return;
                }
                // The listener is called only after both checks pass.
                if (listener != null) {
                    listener.onSubmit(mobile, code);
                }
                break;
        }
    }

    /**
     * onShow fires after the superclass has shown the popup.
     */
    @Override
    public void showBottom() {
        super.showBottom();
        if (listener != null) {
            listener.onShow();
        }
    }
}
