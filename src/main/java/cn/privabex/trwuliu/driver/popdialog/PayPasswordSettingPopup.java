/*
 * Runs a two-step payment password setup in a bottom popup. The first six-digit entry is checked
 * against format and weak-pattern rules, and the user must then enter the same value again. The
 * PasswordInputView listener set in generateCustomView uses confirmMode to route each finished
 * entry to checkPasswordRules or compareWithFirst. firstPassword carries the first entry between
 * the steps, and a matching second entry goes to PasswordListener.onPasswordVerified before the
 * popup closes. Any rejection clears the input, and a mismatch returns to the first step.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.PasswordInputView;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 密码弹出框
 */
public class PayPasswordSettingPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private final Context context;
    private RelativeLayout closeLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView forgetView;
    private PasswordInputView passwordInput;
    private LinearLayout inputLayout;
    /**
     * False while the first entry is being collected, true while the confirmation entry is
     * awaited.
     */
    private boolean confirmMode = false;
    /**
     * Set from every first-step entry, including ones the rules then reject; a rejected entry
     * leaves confirmMode false, so the next entry overwrites it.
     */
    private String firstPassword;

    private PasswordListener listener;

    public PayPasswordSettingPopup(Context context) {
        super(context, false);
        this.context = context;
        // The height is the screen height minus the status bar and a 46dp margin.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46));
        setOutsideTouch(false);
    }

    /**
     * 校验密码是否满足安全规则(六位数字，不能相同，不能连续)
     *
     * @param pswd
     */
    private void checkPasswordRules(String pswd) {
        // Only exactly six digits pass; anything else clears the input and shows the format error.
        if (Pattern.compile("^\\d{6}$").matcher(pswd).matches()) {
            //判断同一数字
            Pattern sameNumberRule = Pattern.compile("^(\\d)\\1+$");
            boolean result = sameNumberRule.matcher(pswd).matches();
            //如果匹配则为相同数字，相同数字不可取
            if (result) {
                passwordInput.setText("");
                ToastUtil.showShortToast(context.getResources().getString(R.string.password_same_digits));
                return;
            }
            //储存数组
            List<Integer> list = new ArrayList<>();

            for (int i = 0; i < pswd.length(); i++) {
                String s = pswd.charAt(i) + "";
                int ss = Integer.parseInt(s);
                list.add(ss);
            }
            //判断是否连续,顺序还是反序
            int increaseCount = 0;
            //记录对比值
            int compareMoreSequence = 0;
            //先从前面比较
            for (int j = 0; j < list.size(); j++) {
                if (j == list.size() - 1) {
                    compareMoreSequence = list.size() - 1;
                } else {
                    compareMoreSequence = compareMoreSequence + 1;
                }
                //相邻两位差为1
                if (list.get(j) - list.get(compareMoreSequence) == 1) {
                    increaseCount++;
                    //相邻两位差为-1
                } else if (list.get(j) - list.get(compareMoreSequence) == -1) {
                    increaseCount--;
                }

            }

            // Reaching plus or minus 5 means all five steps go the same way by one. 123456 gives
            // -5 and 654321 gives +5, and both are rejected. 123465 gives -3 + 1 = -2 and passes.
            // A jump such as 9 to 0 differs by 9 and breaks the run.
            if (Math.abs(increaseCount) == list.size() - 1) {
                ToastUtil.showShortToast(context.getResources().getString(R.string.password_sequential));
                passwordInput.setText("");
                return;
            }

            // Passing both rules switches to the confirmation step and clears the boxes for the
            // second entry.
            confirmMode = true;
            titleView.setText(context.getResources().getString(R.string.confirm_pay_password_title));
            subtitleView.setText(context.getResources().getString(R.string.confirm_pay_password_subtitle));
            passwordInput.setText("");
            return;
        } else {
            passwordInput.setText("");
            ToastUtil.showShortToast(context.getResources().getString(R.string.password_format_error));
            return;
        }
    }

    /**
     * 校验两次密码是否相同
     *
     * @param pswd
     */
    private void compareWithFirst(String pswd) {
        // If either value is null nothing happens, and the entry is neither cleared nor reported.
        if (firstPassword == null || pswd == null) {
            return;
        }
        if (firstPassword.equals(pswd)) {
            // The listener receives the password before the popup closes.
            if (listener != null) {
                listener.onPasswordVerified(pswd);
            }
            dismiss();
        } else {
            //两次不相同
            ToastUtil.showShortToast(context.getResources().getString(R.string.password_not_match));
            // A mismatch drops the first entry and restores the first-step titles, so the whole
            // sequence starts over.
            firstPassword = "";
            passwordInput.setText("");
            confirmMode = false;
            titleView.setText(context.getResources().getString(R.string.set_pay_password_title));
            subtitleView.setText(context.getResources().getString(R.string.set_pay_password_subtitle));
        }
    }

    /**
     * 取消弹出框的方法
     */
    @Override
    public void dismiss() {
        // Clearing the input on every dismiss makes a reopened popup start empty; passwordInput
        // comes from generateCustomView, so the view must already be built.
        super.dismiss();
        passwordInput.setText("");
    }

    /**
     * Puts the popup back on the first step, shows the input row and shows or hides the forget
     * view. It does not clear the input or firstPassword; the next first entry overwrites
     * firstPassword.
     */
    public void  reset(boolean forgetVisiable) {
        confirmMode = false;
        titleView.setText(context.getResources().getString(R.string.set_pay_password_title));
        subtitleView.setText(context.getResources().getString(R.string.set_pay_password_subtitle));
        inputLayout.setVisibility(View.VISIBLE);
        if (forgetVisiable){
            forgetView.setVisibility(View.VISIBLE);
        }else {
            forgetView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_pay_pwd_pop, null);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        inputLayout = (LinearLayout) view.findViewById(R.id.ll_sub_title);
        subtitleView = (TextView) view.findViewById(R.id.subtitle_view);
        forgetView = (TextView) view.findViewById(R.id.extra_view);
        passwordInput = (PasswordInputView) view.findViewById(R.id.password_input);
        closeLayout = view.findViewById(R.id.rl_close);
        closeLayout.setOnClickListener(this);
        //赋默认值
        titleView.setText(context.getResources().getString(R.string.set_pay_password_title));
        subtitleView.setText(context.getResources().getString(R.string.set_pay_password_subtitle));
        passwordInput.setText("");
        //最终输入的数据
        passwordInput.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputCompleted(String password) {
                if (confirmMode) {
                    compareWithFirst(password);
                } else {
                    firstPassword = password;
                    checkPasswordRules(password);
                }
            }
        });
        return view;
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件
     *
     * @param v
     */

    @Override
    public void onClick(View v) {

        // ClickUtils drops rapid repeat taps. The close area is the only click target here, and it
        // dismisses without notifying the listener.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.rl_close) {
            dismiss();
        }
    }

    /**
     * 密码监听器
     */
    public interface PasswordListener {
        void onPasswordVerified(String password);
    }
}
