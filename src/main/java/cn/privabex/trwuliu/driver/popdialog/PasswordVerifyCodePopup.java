/*
 * Collects a code typed into a PasswordInputView in a tall bottom popup, and runs a 60-second
 * resend countdown on the confirm button. showPhoneNumber starts a session: it clears the input,
 * masks and shows the number, starts the countdown and raises the soft keyboard. reset and dismiss
 * cancel the timer, and reset also puts the button back in its resend state. Completed input goes
 * to PasswordListener.onPasswordEntered, the button to onConfirm, and the forget link, shown only
 * in mode 4, to onForgetPassword. The views exist only after generateCustomView, so the public
 * methods that touch them need it to have run first.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.PasswordInputView;
import cn.privabex.trwuliu.driver.utils.SoftInputUtil;

import com.umeng.union.R;

import screen.ScreenUtils;

/**
 *  密码输入框
 */
public class PasswordVerifyCodePopup extends BottomPopupWindow
    implements View.OnClickListener, PasswordInputView.InputListener {
    /**
     * Set by setMode; only the value 4 changes what is shown.
     */
    private int mode = 1;
    private final Context context;

    // UI控件
    private RelativeLayout closeLayout;
    private PasswordInputView passwordInput;
    private TextView phoneView;
    private TextView forgetView;
    private Button confirmButton;

    /**
     * Holds the running countdown so that reset and dismiss can cancel it, which stops any further
     * onTick and onFinish calls.
     */
    private CountDownTimer timer;

    // 监听器
    private PasswordListener listener;

    /**
     * 构造函数
     * @param context 上下文参数
     */
    public PasswordVerifyCodePopup(Context context) {
        super(context, false);
        this.context = context;

        // Same height rule as the protocol popup: screen height minus the status bar minus 46dp.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.dp2px(context, 46));

        setOutsideTouch(false);
    }

    public void startCountDown() {
        // Blocks taps straight away, before the first tick disables the button fully.
        confirmButton.setClickable(false);

        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                confirmButton.setClickable(false);
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.background_transparent);
                // The label is whole seconds left followed by a resource suffix. Integer division
                // truncates, so at 42500 ms left it shows 42 and then the suffix.
                confirmButton.setText(millisUntilFinished / 1000 +
                        context.getResources().getString(R.string.password_resend_after));
                confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_999999));
            }

            @Override
            public void onFinish() {
                // When time runs out, the button becomes a tappable resend control again.
                confirmButton.setText(
                        context.getResources().getString(R.string.password_resend));
                confirmButton.setClickable(true);
                confirmButton.setEnabled(true);
                confirmButton.setBackgroundResource(R.drawable.driver_bg_s_cccccc_w_1_c_5_a);
                confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_999999));
            }
        }.start();
    }

    public void reset() {
        if (timer != null) {
            timer.cancel();
        }

        // Returns to the idle state seen after onFinish: empty input and an enabled resend button.
        passwordInput.setText("");
        confirmButton.setText(
                context.getResources().getString(R.string.password_resend));
        confirmButton.setClickable(true);
        confirmButton.setEnabled(true);
        confirmButton.setBackgroundResource(R.drawable.driver_bg_s_cccccc_w_1_c_5_a);
        confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_999999));
    }

    @Override
    public void dismiss() {
        // Clearing the input and cancelling the timer after closing means the next showing starts
        // empty and no leftover tick rewrites the button.
        super.dismiss();

        passwordInput.setText("");

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 设置监听器
     * @param listener 监听器
     */
    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * 显示输入框
     * @param title 手机号
     */
    public void showPhoneNumber(String title) {
        passwordInput.setText("");

        // This label is set before the countdown starts, and the ticks overwrite it once they run.
        confirmButton.setText(
                context.getResources().getString(R.string.login_confirm));

        // A null or empty title skips the countdown, the masking and the keyboard, leaving the
        // button as it was.
        if (!TextUtils.isEmpty(title)) {
            startCountDown();

            // Masks the middle four digits of each eleven-digit run, so 12345678901 becomes
            // 123****8901. Text with no such run is shown unchanged.
            title = title.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
            phoneView.setText(title);
            SoftInputUtil.getSoftInputUtil().showSoftInput(context,passwordInput);
        }
    }

    /**
     * 设置模式
     * @param mode 模式，为4时显示忘记密码入口
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 4) {
            forgetView.setVisibility(View.VISIBLE);
        } else {
            forgetView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View root = View.inflate(context, R.layout.layout_inputcode_pop,null);
        // The top padding is in raw pixels, not dp.
        root.setPadding(0, 15, 0, 0);

        phoneView = root.findViewById(R.id.phone_view);
        forgetView = root.findViewById(R.id.forget_view);
        forgetView.setOnClickListener(this);
        confirmButton = root.findViewById(R.id.confirm_button3);
        passwordInput = root.findViewById(R.id.password_input);
        closeLayout = root.findViewById(R.id.rl_close);

        // The button starts disabled, and only onFinish or reset enable it.
        confirmButton.setClickable(false);
        confirmButton.setEnabled(false);

        closeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        passwordInput.setInputListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            // Closing goes through this class's dismiss, so the input and timer are cleared as
            // well.
            case R.id.rl_close:
                dismiss();
                break;
            case R.id.forget_view:
                if (listener != null) {
                    listener.onForgetPassword();
                }
                break;
            case R.id.confirm_button3:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onInputCompleted(String content) {
        if (listener != null) {
            listener.onPasswordEntered(content);
        }
    }

    public interface PasswordListener {
        void onConfirm();
        void onPasswordEntered(String password);
        void onForgetPassword();
    }
}
