/*
 * Bottom popup for entering a phone number, with an integer mode from 1 to 6 that changes its
 * texts, visible views and button rules. generateCustomView finds the views, routes clicks to
 * onClick, and installs the text watchers and the checkbox watcher. setMode stores the mode and
 * lays out the views for it. Each edit re-runs updateConfirmButton, which activates the confirm
 * button for an 11-digit number and, in modes 1 and 3, also requires the agreement box. Confirm
 * passes getPhoneNumber() and the mode to LoginActionListener.onConfirm, while links and tips go
 * to their own listener methods.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.PhoneNumberTextWatcher;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import screen.ScreenUtils;

public class PhoneLoginDialog extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private final Context context;
    private LoginActionListener listener;
    private EditText phoneEdit;
    private CheckBox agreeCheckBox;
    private Button confirmButton;
    private RelativeLayout closeLayout;
    private RelativeLayout accountLayout;
    private TextView agreementText;
    private TextView existingAccountText;
    private TextView oldAccountTip;
    private TextView titleText;
    private TextView oldNumberText;
    private TextView linkText;
    private LinearLayout bottomLayout;
    private View dividerView;
    private ImageView clearIcon;
    private TextView hintText;
    private TextView switchText;
    /**
     * Current mode, 1 to 6; it starts at 1, but the views are only laid out for a mode once
     * setMode runs updateForMode.
     */
    private int mode = 1;
    private View lineView;

    public interface LoginActionListener {
        void onTipClick();

        void onUserAgreementClick();

        void onPrivacyAgreementClick();

        void onLinkClick();

        void onForgotClick();

        void onBackClick();

        void onConfirm(String phone, int mode);
    }

    /**
     * May be null; every callback site in this class checks it before calling.
     */
    public void setListener(LoginActionListener listener) {
        this.listener = listener;
    }

    public PhoneLoginDialog(Context context, boolean touchable, boolean isNeedDelay,
                            boolean isDismiss) {
        super(context, touchable, isNeedDelay, isDismiss);
        this.context = context;
        // Height is screen height minus status bar minus 46 dp; for example, a 2000-pixel screen,
        // a 100-pixel status bar and 46 dp converting to 138 pixels give 1762 pixels.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F));
        setOutsideTouch(false);
    }

    @Override
    public void dismiss() {
        // Clearing the field after dismissing runs the text watchers, so the confirm button
        // returns to its inactive look and the next showing starts empty.
        super.dismiss();
        phoneEdit.setText("");
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_input_phone_pop, null);

        titleText = view.findViewById(R.id.tv_title);
        accountLayout = view.findViewById(R.id.account_layout2);
        confirmButton = view.findViewById(R.id.confirm_button2);

        phoneEdit = view.findViewById(R.id.phone_edit);
        // This id comes from the helpdesk library's R class, unlike the other ids here, which use
        // the imported umeng R class.
        lineView = view.findViewById(com.hyphenate.helpdesk.R.id.view_line);
        closeLayout = view.findViewById(R.id.rl_close);
        linkText = view.findViewById(R.id.link_text);
        dividerView = view.findViewById(R.id.divider_view);
        clearIcon = view.findViewById(R.id.clear_icon);
        agreeCheckBox = view.findViewById(R.id.agree_check_box);
        agreementText = view.findViewById(R.id.agreement_text);
        oldNumberText = view.findViewById(R.id.old_number_text);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        hintText = view.findViewById(R.id.hint_view);
        existingAccountText = view.findViewById(R.id.existing_account_text);
        switchText = view.findViewById(R.id.switch_text);
        oldAccountTip = view.findViewById(R.id.old_account_tip);

        // These clicks, plus old_number_text and switch_text further down, all go to the single
        // onClick, which switches on the view id.
        closeLayout.setOnClickListener(PhoneLoginDialog.this);
        confirmButton.setOnClickListener(PhoneLoginDialog.this);
        clearIcon.setOnClickListener(PhoneLoginDialog.this);
        linkText.setOnClickListener(PhoneLoginDialog.this);
        oldAccountTip.setOnClickListener(PhoneLoginDialog.this);

        setupAgreementSpans();

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // PhoneNumberTextWatcher also gets the confirm button, clear icon and underline, and the
        // anonymous watcher below updates the same button and underline on every change.
        phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(phoneEdit, confirmButton, clearIcon, lineView, context));


        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // The underline takes one color while any text is present and another when the
                // field is empty, and then the button state is recomputed for the current mode.
                if (!TextUtils.isEmpty(content)) {
                    lineView.setBackgroundColor(context.getResources().getColor(R.color.driver_color_008edd));
                } else {
                    lineView.setBackgroundColor(context.getResources().getColor(R.color.driver_color_000000));
                }
                updateConfirmButton(content);
            }

            @Override
            public void afterTextChanged(Editable s) {
                changePhone(s);
            }

            // 首位不是1时清空输入
            private void changePhone(Editable editable) {
                String s = editable.toString();
                // Only a lone character is tested: typing 5 into an empty field clears it, while a
                // pasted 58 is kept because its length is 2.
                if (s.length() == 1 && !s.equals("1")) {
                    editable.clear();
                }
            }

        });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike updateConfirmButton, this ignores the mode: checking the box activates
                // the button in any mode once 11 digits are present, and unchecking it deactivates
                // the button even in modes that don't need the box.
                String content = phoneEdit.getText().toString();
                if (content != null) {
                    String s = content.trim().replaceAll(" ", "");
                    if (s != null && s.length() == 11 && isChecked) {
                        confirmButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                        confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_f7bb00));
                        confirmButton.setClickable(true);
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_ffffff));
                        confirmButton.setBackgroundResource(R.drawable.driver_bg_s_b7b7b7_c_5_a);
                        confirmButton.setClickable(false);
                    }
                }

            }
        });
        oldNumberText.setOnClickListener(PhoneLoginDialog.this);
        switchText.setOnClickListener(PhoneLoginDialog.this);
        return view;
    }

    private void setupAgreementSpans() {
        // LinkMovementMethod is needed for the ClickableSpans to receive taps at all.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A transparent highlight hides the tap background on the agreement text.
                agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (listener != null) {
                    listener.onUserAgreementClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so the span text is drawn without
                // the default underline.
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };

        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (listener != null) {
                    listener.onLinkClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };

        ClickableSpan privacyAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                if (listener != null) {
                    listener.onPrivacyAgreementClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };

        SpannableString agreementSpannable = new
                SpannableString("同意并接受《用户服务协议》&《隐私权保护协议》");

        // Offsets 5 to 13 cover the first bracketed title with its brackets, and the ampersand at
        // index 13 is excluded; offsets 14 to 23 cover the second title.
        agreementSpannable.setSpan(userAgreementSpan, 5, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The second range goes to privacyAgreementSpan, so tapping the privacy title calls
        // onPrivacyAgreementClick.
        agreementSpannable.setSpan(privacyAgreementSpan, 14, 23, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        agreementText.setText(agreementSpannable);
    }

    /**
     * Spaces are removed and the result must be exactly 11 characters. Modes 2, 4, 5 and 6 then
     * activate the button outright, modes 1 and 3 also require the agreement box, and any other
     * mode leaves the button as it was. Any other length gives the inactive look.
     */
    private void updateConfirmButton(String content) {
        if (content != null) {
            // Example: "123 4567 8901" becomes "12345678901", which has length 11.
            String s = content.trim().replaceAll(" ", "");
            if (s != null && s.length() == 11) {
                if (mode == 2) {
                    confirmButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_f7bb00));
                    confirmButton.setClickable(true);
                    confirmButton.setEnabled(true);
                } else if (mode == 3 || mode == 1) {
                    if (agreeCheckBox.isChecked()) {
                        confirmButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                        confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_f7bb00));
                        confirmButton.setClickable(true);
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_ffffff));
                        confirmButton.setBackgroundResource(R.drawable.driver_bg_s_b7b7b7_c_5_a);
                        confirmButton.setClickable(false);
                    }
                } else if (mode == 4) {
                    confirmButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_f7bb00));
                    confirmButton.setClickable(true);
                    confirmButton.setEnabled(true);
                } else if (mode == 5) {
                    confirmButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_f7bb00));
                    confirmButton.setClickable(true);
                    confirmButton.setEnabled(true);
                } else if (mode == 6) {
                    confirmButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                    confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_f7bb00));
                    confirmButton.setClickable(true);
                    confirmButton.setEnabled(true);
                }
            } else {
                confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_ffffff));
                confirmButton.setBackgroundResource(R.drawable.driver_bg_s_b7b7b7_c_5_a);
                confirmButton.setClickable(false);
            }
        }
    }


    // 获取输入的手机号码（去除空格）
    public String getPhoneNumber() {
        // Shows a toast and returns null when fewer than 11 characters remain after removing
        // spaces; longer input is returned unchanged, so callers must handle null.
        String num = phoneEdit.getText().toString().trim().replaceAll(" ", "");
        if (num.length() < 11) {
            ToastUtil.showMessage(context.getResources().getString(R.string.phone_invalid), context);
            return null;
        }
        return num;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Must run only after generateCustomView has created the content view, since updateForMode
        // writes to the views found there.
        updateForMode(context);
    }

    private void updateForMode(Context context) {
        // The button text and the old-account tip are reset first, so only mode 4 shows the tip
        // and its own button text.
        confirmButton.setText(context.getString(R.string.login_confirm));
        oldAccountTip.setVisibility(View.GONE);
        // Views that a mode doesn't set keep the state left by the previous mode; for example,
        // existingAccountText and switchText are set only in modes 1 and 3.
        if (mode == 1) {
            titleText.setText("欢迎使用示例应用");
            accountLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            hintText.setText("请输入您的手机号码");
            oldNumberText.setVisibility(View.VISIBLE);
            linkText.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            existingAccountText.setVisibility(View.GONE);
            switchText.setText("新司机注册");
        } else if (mode ==2) {
            titleText.setText("输入手机号");
            accountLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            linkText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            // Checking the box here runs its change listener if the box was unchecked.
            agreeCheckBox.setChecked(true);
            hintText.setText("请输入您的手机号码");
            oldNumberText.setVisibility(View.GONE);
        } else if (mode ==3) {
            titleText.setText("欢迎使用示例应用");
            accountLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            oldNumberText.setVisibility(View.GONE);
            linkText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            hintText.setText("请输入注册手机号码");
            existingAccountText.setText("我已有账号");
            existingAccountText.setVisibility(View.VISIBLE);
            switchText.setText("登录");
        } else if (mode == 4) {
            confirmButton.setText("确认");
            titleText.setText("输入手机号");
            accountLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            oldNumberText.setVisibility(View.GONE);
            linkText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            oldAccountTip.setVisibility(View.VISIBLE);
            hintText.setText("请输入之前登录使用的手机号");
        } else if (mode == 5) {
            titleText.setText("绑定新手机号");
            accountLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            oldNumberText.setVisibility(View.GONE);
            linkText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            hintText.setText("请输入新的手机号");
        } else if (mode == 6) {
            titleText.setText("绑定新手机号");
            accountLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            oldNumberText.setVisibility(View.GONE);
            linkText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            hintText.setText("请输入新的手机号");
        }
        // Re-evaluates the button for the new mode using the text already typed.
        updateConfirmButton(phoneEdit.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps reported by ClickUtils.isFastClick are ignored for every view handled
        // here.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_close:
                dismiss();
                break;
            case R.id.confirm_button2:
                if (listener != null) {
                    // getPhoneNumber may return null after its toast, and onConfirm is still
                    // called with that null.
                    listener.onConfirm(getPhoneNumber(), mode);
                }
                break;
            case R.id.clear_icon:
                phoneEdit.setText("");
                break;
            case R.id.link_text:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case R.id.old_number_text:
                if (listener != null) {
                    // The switch to mode 4 happens only when a listener is set, and before
                    // onForgotClick runs.
                    setMode(4);
                    listener.onForgotClick();
                }
                break;
            case R.id.switch_text:
                // Toggles between modes 1 and 3; in any other mode this click only refreshes the
                // button.
                if (mode == 1) {
                    setMode(3);
                } else if (mode == 3) {
                    setMode(1);
                }
                updateConfirmButton(phoneEdit.getText().toString());
                break;
            case R.id.old_account_tip:
                if (listener != null) {
                    listener.onTipClick();
                }
            default:
                break;
        }
    }
}
