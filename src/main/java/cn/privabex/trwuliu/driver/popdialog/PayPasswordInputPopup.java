/*
 * Bottom popup holding a password entry view with a fixed title and subtitle. When the entry view
 * reports a completed input, the text goes to OnPasswordInputListener. The popup stays open after
 * that, so the caller either dismisses it or calls clearInput() to let the user retry. The close
 * area dismisses without notifying the listener, and outside touches do not close the popup.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.utils.PasswordInputView;

import com.umeng.union.R;

import screen.ScreenUtils;

public class PayPasswordInputPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow {
    private OnPasswordInputListener mListener;
    private PasswordInputView mPasswordInputView;

    public interface OnPasswordInputListener {
        void onInputFinish(String password);
    }

    public PayPasswordInputPopup(Context context) {
        super(context, false);
        // Height is the screen height minus the status bar and 46dp.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0f));
        setOutsideTouch(false);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void clearInput() {
        // mPasswordInputView is bound in generateCustomView, so that must have run before this
        // call.
        this.mPasswordInputView.setText("");
    }

    public void setListener(OnPasswordInputListener listener) {
        this.mListener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_pay_pwd_pop, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout llSubTitle = (LinearLayout) view.findViewById(R.id.ll_sub_title);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.subtitle_view);
        tvTitle.setText(context.getResources().getString(R.string.confirm_pay_password_title));
        tvSubTitle.setText(context.getResources().getString(R.string.confirm_pay_password_subtitle));
        // The subtitle row is forced visible in this popup.
        llSubTitle.setVisibility(View.VISIBLE);
        this.mPasswordInputView = (PasswordInputView) view.findViewById(R.id.password_input);
        ((RelativeLayout) view.findViewById(R.id.rl_close)).setOnClickListener(v -> onCloseClicked(v));
        this.mPasswordInputView.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputCompleted(String password) {
                // Without a listener, a completed password is dropped and the input is left as
                // typed.
                if (PayPasswordInputPopup.this.mListener != null) {
                    PayPasswordInputPopup.this.mListener.onInputFinish(password);
                }
            }
        });
        return view;
    }
}
