/*
 * Full-height bottom popup that collects a phone number and hands it to a PhoneInputListener, with
 * an optional skip link. setPhone chooses between two modes: with a number it prefills the field
 * and shows skip, and without one it clears the field and hides skip. It uses views built in
 * generateCustomView, so it must run after that. Two watchers share the field:
 * PhoneNumberTextWatcher is added first, and the second one makes submit active once the text has
 * exactly 11 characters after spaces are removed.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.PhoneNumberTextWatcher;

import screen.ScreenUtils;

public class PhoneInputPopup extends BottomPopupWindow implements View.OnClickListener {
    private Context context;
    private Button submitButton2;
    private EditText phoneInput;
    private TextView skipText;
    private PhoneInputListener listener;
    private RelativeLayout closeLayout;
    private TextView titleText;

    public PhoneInputPopup(Context context) {
        super(context, false);
        this.context = context;
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46f));
        // Touches outside the popup are set not to close it.
        setOutsideTouch(false);
    }

    private String getPhoneNumber() {
        // Removes spaces anywhere in the text, so "123 4567 8901" becomes "12345678901".
        return phoneInput.getText().toString().trim().replaceAll(" ", "");
    }

    public PhoneInputPopup setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            titleText.setText(context.getString(R.string.text_input_phone));
            phoneInput.setText(phone);
            submitButton2.setText(context.getString(R.string.text_submit));
            skipText.setVisibility(View.VISIBLE);
        } else {
            skipText.setVisibility(View.GONE);
            titleText.setText(context.getString(R.string.text_logged_tips));
            submitButton2.setText(context.getString(R.string.text_next));
            phoneInput.setText("");
        }
        return this;
    }

    public void setListener(PhoneInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View inflate = View.inflate(context, R.layout.dialog_phone_input, null);
        submitButton2 = inflate.findViewById(R.id.btn_submit_2);
        titleText = inflate.findViewById(R.id.tv_title);
        phoneInput = inflate.findViewById(R.id.et_phone_input);
        closeLayout = inflate.findViewById(com.umeng.union.R.id.rl_close);
        skipText = inflate.findViewById(R.id.tv_skip);
        View view_line = inflate.findViewById(com.hyphenate.helpdesk.R.id.view_line);
        closeLayout.setOnClickListener(this);
        submitButton2.setOnClickListener(this);
        skipText.setOnClickListener(this);
        // Submit starts unclickable and disabled until the length watcher below turns it on.
        submitButton2.setClickable(false);
        submitButton2.setEnabled(false);
        phoneInput.addTextChangedListener(
                new PhoneNumberTextWatcher(phoneInput, submitButton2, view_line, context, 1));

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = s.toString();
                // For example, "123 4567 8901" has 13 characters but 11 once spaces are removed,
                // so submit is styled active, made clickable and enabled. Any other length
                // restyles it as inactive and makes it unclickable.
                if (trim != null) {
                    trim = trim.trim().replaceAll(" ", "");
                    if (trim != null && trim.length() == 11) {
                        //符合手机号码格式
                        submitButton2.setBackgroundResource(R.drawable.bg_common_submit);
                        submitButton2.setTextColor(context.getResources().getColor(R.color.default_white));
                        submitButton2.setClickable(true);
                        submitButton2.setEnabled(true);
                    } else {
                        submitButton2.setTextColor(context.getResources().getColor(R.color.text_hint_color));
                        submitButton2.setBackgroundResource(R.drawable.bg_common_un_submit);
                        submitButton2.setClickable(false);
                    }
                }
            }
        });

        return inflate;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick() flags are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_submit_2) {
            if (listener != null) {
                // Sends the space-free number; the popup stays open, and closing it is left to the
                // close button or the caller.
                listener.onSubmit(getPhoneNumber());
            }
        } else if (viewId == com.umeng.union.R.id.rl_close) {
            dismiss();
        } else if (viewId == R.id.tv_skip) {
            if (listener != null) {
                listener.onSkip();
            }
        }

    }

    /**
     * onSubmit receives the number with spaces removed. onSkip fires from the skip link, which
     * setPhone shows only when a non-empty phone was given.
     */
    public interface PhoneInputListener {
        void onSubmit(String phone);

        void onSkip();
    }

}
