/*
 * Bottom popup asking the user to confirm or close, built on BottomPopupWindow with outside
 * touches turned off. generateCustomView inflates the content and wires both text buttons to this
 * class's onClick. onClick relays each tap to the ConfirmListener registered through
 * setOnClickListener. Neither button dismisses the popup here, so closing it is left to the
 * listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.R;

public class ConfirmPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private final Context context;
    private ConfirmListener listener;
    private TextView confirmText, closeText;
    private TextView contentText;

    public interface ConfirmListener {
        void onConfirm();

        void onDismiss();
    }

    public ConfirmPopup(Context context) {
        super(context);
        this.context = context;
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_take_goods_tip_window, null);
        contentText = (TextView) view.findViewById(R.id.message_text);
        closeText = (TextView) view.findViewById(R.id.cancel_view);
        confirmText = (TextView) view.findViewById(R.id.confirm_view2);
        closeText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps flagged by ActionThrottle.isFastClick are ignored entirely, so neither
        // callback fires.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.confirm_view2:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.cancel_view:
                if (listener != null) {
                    listener.onDismiss();
                }
                default:
                    break;
        }
    }

    /**
     * Despite its name, this stores the ConfirmListener that onClick calls; while it is null, both
     * buttons do nothing.
     */
    public void setOnClickListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
