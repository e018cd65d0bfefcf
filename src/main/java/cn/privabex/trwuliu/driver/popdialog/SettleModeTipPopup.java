package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 结算方式提示：确认后继续接单
 */
public class SettleModeTipPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView closeButton;
    private TextView confirmButton;
    private Listener listener;

    public SettleModeTipPopup(Context context) {
        super(context);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_settle_mode_tip, null);
        closeButton = view.findViewById(R.id.tv_close);
        confirmButton = view.findViewById(R.id.tv_confirm);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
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
        if (v == confirmButton) {
            listener.onConfirm();
        } else if (v == closeButton) {
            listener.onDismiss();
        }
    }

    public interface Listener {
        void onConfirm();

        void onDismiss();
    }
}
