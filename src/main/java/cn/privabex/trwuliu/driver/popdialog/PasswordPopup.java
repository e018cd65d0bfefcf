/*
 * Bottom popup that collects a new password twice, with masked input, per-field clear buttons, a
 * submit button and a forgot-password link. Two TextWatchers restyle each field's underline, show
 * its clear button and switch the shared submit button as text changes. Submit compares the
 * trimmed entries and hands the password to PasswordListener only when they match.
 * updateSubmitText switches between a submit mode that shows the forgot link and a confirm mode
 * that hides it. Closing dismisses the popup itself before telling the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import screen.ScreenUtils;
import app.driver.adapter.PasswordMaskTransformation;

public class PasswordPopup extends BottomPopupWindow implements View.OnClickListener {

    /**
     * Kept for resource lookups in the watchers and click handler, which run long after
     * construction.
     */
    private Context context;

    private EditText newPassword;
    private EditText confirmPassword;
    private ImageView clearNewButton;
    private ImageView clearConfirmButton;
    private Button submitButton;
    private TextView hintView;
    private View newPasswordLine;
    private View confirmPasswordLine;

    private PasswordListener listener;

    /**
     * Height fills the screen below the status bar, minus a 46 dp gap at the top, and outside
     * touches do not dismiss the popup.
     */
    public PasswordPopup(Context context) {
        super(context, false);
        this.context = context;
        setHeight(ScreenUtils.getScreenHeight(context)
                - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.dp2px(context, 46));

        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.popup_password, null);
        // The 15 is in raw pixels, not dp, because setPadding takes pixel values.
        contentView.setPadding(0, 15, 0, 0);
        RelativeLayout rlClose = contentView.findViewById(R.id.rl_close);
        newPassword = contentView.findViewById(R.id.et_newpassword);
        clearNewButton = contentView.findViewById(R.id.button_clear_newpassword);
        // This underline is looked up through the helpdesk R class, unlike the other views, so its
        // id must exist in that resource set.
        newPasswordLine = contentView.findViewById(com.hyphenate.helpdesk.R.id.view_line);
        confirmPassword = contentView.findViewById(R.id.et_confirmpassword);
        clearConfirmButton = contentView.findViewById(R.id.button_clear_confirmpassword);
        confirmPasswordLine = contentView.findViewById(R.id.view_confirmline);
        submitButton = contentView.findViewById(R.id.button_submit_psd);
        hintView = contentView.findViewById(R.id.textview_psd_hint);

        clearNewButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        hintView.setOnClickListener(this);
        rlClose.setOnClickListener(this);

        // Submit starts inactive, and only the text watchers turn it on.
        submitButton.setClickable(false);
        submitButton.setEnabled(false);

        newPassword.setTransformationMethod(new PasswordMaskTransformation());
        confirmPassword.setTransformationMethod(new PasswordMaskTransformation());

        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text turns the underline orange. The clear button appears only from 8
                // characters, so a 7-character entry hides it and typing the 8th shows it.
                if (!TextUtils.isEmpty(s.toString())) {
                    newPasswordLine.setBackgroundColor(context.getResources()
                            .getColor(R.color.color_orange));
                    if (newPassword.getText().toString().length() >= 8) {
                        clearNewButton.setVisibility(View.VISIBLE);
                    } else {
                        clearNewButton.setVisibility(View.GONE);
                    }
                    // Any text in this field styles and enables submit, whatever the other field
                    // holds. Equality is checked only on click.
                    if (newPassword.getText().length() > 0) {
                        submitButton.setBackgroundResource(R.drawable.btn_style_bg_common);
                        submitButton.setTextColor(context.getResources().getColor(R.color.colorBlue));
                        submitButton.setClickable(true);
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setTextColor(context.getResources().getColor(R.color.white));
                        submitButton.setBackgroundResource(R.drawable.bg_devider_corner_solid_gray);
                        submitButton.setClickable(false);
                    }
                } else {
                    // An emptied field gets a grey underline and a hidden clear button, and submit
                    // becomes unclickable, even if the other field still has text.
                    clearNewButton.setVisibility(View.GONE);
                    newPasswordLine.setBackgroundColor(context.getResources().getColor(R.color.color_eeeeee));
                    submitButton.setTextColor(context.getResources().getColor(R.color.white));
                    submitButton.setBackgroundResource(R.drawable.bg_devider_corner_solid_gray);
                    submitButton.setClickable(false);
                }
            }
        });

        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm field follows the same rules with its own underline and clear
                // button. Both watchers drive the one shared submit button, so the latest edit
                // decides its state.
                if (!TextUtils.isEmpty(s.toString())) {
                    confirmPasswordLine.setBackgroundColor(context.getResources()
                            .getColor(R.color.color_orange));
                    if (confirmPassword.getText().toString().length() >= 8) {
                        clearConfirmButton.setVisibility(View.VISIBLE);
                    } else {
                        clearConfirmButton.setVisibility(View.GONE);
                    }
                    if (confirmPassword.getText().length() > 0) {
                        submitButton.setBackgroundResource(R.drawable.btn_style_bg_common);
                        submitButton.setTextColor(context.getResources().getColor(R.color.colorBlue));
                        submitButton.setClickable(true);
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setTextColor(context.getResources().getColor(R.color.white));
                        submitButton.setBackgroundResource(R.drawable.bg_devider_corner_solid_gray);
                        submitButton.setClickable(false);
                    }
                } else {
                    clearConfirmButton.setVisibility(View.GONE);
                    confirmPasswordLine.setBackgroundColor(context.getResources().getColor(R.color.color_eeeeee));
                    submitButton.setTextColor(context.getResources().getColor(R.color.white));
                    submitButton.setBackgroundResource(R.drawable.bg_devider_corner_solid_gray);
                    submitButton.setClickable(false);
                }
            }
        });

        return contentView;
    }

    /**
     * Type 1 shows the forgot-password hint with submit text, and type 2 hides it with confirm
     * text. Any other value changes nothing.
     */
    public void updateSubmitText(int type) {
        if (type == 1) {
            hintView.setVisibility(View.VISIBLE);
            submitButton.setText(context.getResources().getString(R.string.submit));
        } else if (type == 2) {
            hintView.setVisibility(View.GONE);
            submitButton.setText(context.getResources().getString(R.string.order_confirm));
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            // Dismisses before notifying, so onCloseClick runs with the popup already gone.
            case R.id.rl_close:
                dismiss();
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            case R.id.button_submit_psd:
                // A mismatch returns null after a toast, so nothing is sent. On a match the method
                // runs a second time to produce the value passed on.
                if (!TextUtils.isEmpty(getMatchedPassword())) {
                    if (listener != null) {
                        listener.onSubmit(getMatchedPassword());
                    }
                }
                break;
            case R.id.button_clear_newpassword:
                // Setting empty text fires that field's watcher, which hides the clear button and
                // greys out submit.
                newPassword.setText("");
                break;
            case R.id.button_clear_confirmpassword:
                confirmPassword.setText("");
                break;
            case R.id.textview_psd_hint:
                if (listener != null) {
                    listener.onForgetClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both entries are trimmed before comparing, so "abc12345 " and "abc12345" match and the
     * trimmed form is returned. Two empty fields also match and return an empty string, which the
     * click handler rejects.
     */
    private String getMatchedPassword() {
        String password = newPassword.getText().toString().trim();
        String confirm = confirmPassword.getText().toString().trim();
        if (!password.equals(confirm)) {
            ToastUtil.showMessage(context.getResources().getString(R.string.password_not_same), context);
            return null;
        }
        return password;
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public interface PasswordListener {
        void onSubmit(String newPassword);
        void onForgetClick();
        void onCloseClick();
    }
}
