package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 未认证提示：去认证或关闭
 */
public class AuthTipPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView closeButton;
    private TextView authButton;
    private Listener listener;

    public AuthTipPopup(Context context) {
        super(context);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_auth_tip, null);
        closeButton = view.findViewById(R.id.tv_close);
        authButton = view.findViewById(R.id.tv_confirm);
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
