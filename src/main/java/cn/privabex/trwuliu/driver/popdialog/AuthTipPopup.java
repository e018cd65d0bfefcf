package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 未认证提示：去认证或关闭
 */
public class AuthTipPopup extends a_2 implements View.OnClickListener {
    private TextView closeButton;
    private TextView authButton;
    private Listener listener;

    public AuthTipPopup(Context context) {
        super(context);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout view = DialogViews.root(context);
        closeButton = new TextView(context);
        DialogViews.addTitleBar(view, closeButton).setText("实名认证");
        TextView content = DialogViews.content(context);
        content.setText("您还未完成司机认证，认证通过后才能接单");
        view.addView(content);
        authButton = DialogViews.button(context, "去认证", true);
        DialogViews.addButtonRow(view, authButton);
        closeButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
        return view;
    }

    public void setOnClickListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick() || listener == null) {
            return;
        }
        if (v == authButton) {
            listener.onAuth();
        } else if (v == closeButton) {
            listener.onDismiss();
        }
    }

    public interface Listener {
        void onAuth();

        void onDismiss();
    }
}
