/*
 * Bottom sheet for entering a payment password, nearly full-screen. The title block changes with
 * updateTip, and completed input is reported through PasswordCompleteListener. The constructor
 * makes the window accept the soft keyboard and resize for it. showKeyboard focuses the input
 * after a delay once the popup is visible, and dismiss hides the keyboard before closing.
 * Completion neither clears nor closes the popup, so the caller uses clearPassword or dismiss as
 * needed.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.PasswordInputView;

import com.umeng.union.R;

import screen.ScreenUtils;

/**
 * 功能描述: 密码输入框
 */

public class PasswordInputPopup extends BottomPopupWindow {
    private final Context context;
    private View contentView;
    private PasswordInputView passwordInput;
    private PasswordCompleteListener listener;
    private TextView titleView;
    private TextView subtitleView;
    private TextView extraView;
    private LinearLayout detailLayout;

    public PasswordInputPopup(Context context) {
        super(context, false);
        this.context = context;
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F));
        setOutsideTouch(false);
        // Without INPUT_METHOD_NEEDED the popup window could not receive the soft keyboard.
        // ADJUST_RESIZE lets the content shrink above the keyboard.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Clears any digits entered so far, for example before a retry or the confirm step.
     */
    public void clearPassword() {
        passwordInput.setText("");
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while passwordInput still has its window
        // token. Clearing focus keeps the input from reopening the keyboard.
        if (passwordInput != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            }
            passwordInput.clearFocus();
        }
        super.dismiss();
    }

    @SuppressWarnings("unused")
    public interface PasswordCompleteListener {
        void onPasswordCompleted(String password);
    }

    public void setPasswordListener(PasswordCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Types 1, 2 and 3 set the title. Type 1 also hides the subtitle block and extra view, while
     * types 2 and 3 show the subtitle. isReload matters only for type 2, where it shows the extra
     * view. Any other tipType leaves the views unchanged.
     */
    public void updateTip(int tipType, boolean isReload) {
        switch (tipType) {
            case 1:
                titleView.setText(context.getResources().getString(R.string.password_popup_pay_title));
                detailLayout.setVisibility(View.GONE);
                extraView.setVisibility(View.GONE);
                break;
            case 2:
                titleView.setText(context.getResources().getString(R.string.set_pay_password_title));
                subtitleView.setText(context.getResources().getString(R.string.set_pay_password_subtitle));
                detailLayout.setVisibility(View.VISIBLE);
                if (isReload) {
                    extraView.setVisibility(View.VISIBLE);
                } else {
                    extraView.setVisibility(View.GONE);
                }
                break;
            case 3:
                titleView.setText(context.getResources().getString(R.string.confirm_pay_password_title));
                subtitleView.setText(context.getResources().getString(R.string.confirm_pay_password_subtitle));
                detailLayout.setVisibility(View.VISIBLE);
                extraView.setVisibility(View.GONE);
                break;
        }
    }

    public void showKeyboard() {
        final View view = getContentView();
        if (view == null || passwordInput == null) {
            return;
        }
        // The first post waits until the content view is laid out. The further 300 ms delay gives
        // the window time to show before focus is requested.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again after the delay, because the popup may have been dismissed
                        // in the meantime.
                        if (!isShowing() || passwordInput == null) {
                            return;
                        }
                        passwordInput.setFocusable(true);
                        passwordInput.setFocusableInTouchMode(true);
                        passwordInput.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager == null) {
                            return;
                        }
                        // If showSoftInput declines, for example because focus has not settled,
                        // toggleSoftInput forces the keyboard open instead.
                        if (!inputManager.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT)) {
                            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }, 300);
            }
        });
    }

    @Override
    protected View generateCustomView(Context context) {
        contentView = View.inflate(context, R.layout.driver_layout_pay_pwd_pop, null);
        titleView = contentView.findViewById(R.id.tv_title);
        detailLayout = contentView.findViewById(R.id.ll_sub_title);
        subtitleView = contentView.findViewById(R.id.subtitle_view);
        extraView = contentView.findViewById(R.id.extra_view);
        passwordInput = contentView.findViewById(R.id.password_input);
        RelativeLayout closeLayout = contentView.findViewById(R.id.rl_close);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close area goes through this class's dismiss, so the keyboard is hidden as
                // well.
                dismiss();
            }
        });
        passwordInput.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputCompleted(String number) {
                if (listener == null) {
                    return;
                }
                // Receives the full entered string whenever PasswordInputView reports completion.
                listener.onPasswordCompleted(number);
            }
        });
        return contentView;
    }
}
