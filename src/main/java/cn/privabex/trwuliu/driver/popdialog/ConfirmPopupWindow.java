/*
 * Shows a bottom popup that asks the user to confirm or cancel, built on BottomPopupWindow with
 * outside touches turned off. generateCustomView inflates popup_confirm and wires both buttons to
 * onClick. onClick forwards taps that pass the throttle to ConfirmCallback. Neither button closes
 * the popup here, so the callback owner decides when to dismiss it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

import app.camera.ActionThrottle;

/**
 * 确认框
 */

public class ConfirmPopupWindow extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private final Context context;
    private TextView messageView;      //描述
    private TextView cancelButton;     //取消
    private TextView confirmButton;    //确认
    private ConfirmCallback listener;

    public ConfirmPopupWindow(Context context) {
        super(context);
        this.context = context;
        // Touches outside the popup do not close it, so the callback owner must dismiss it.
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_confirm, null);
        messageView = view.findViewById(R.id.messageView);
        cancelButton = view.findViewById(R.id.cancelButton);
        confirmButton = view.findViewById(R.id.confirmButton);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Taps that ActionThrottle reports as too fast are dropped. Without a listener, taps do
        // nothing.
        if (!ActionThrottle.isFastClick()) {
            switch (view.getId()) {
                case R.id.cancelButton:
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    break;
                case R.id.confirmButton:
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    break;
            }
        }
    }

    /**
     * Sets the ConfirmCallback; the cancel button calls onDismiss and the confirm button calls
     * onConfirm.
     */
    public void setOnClickListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    public interface ConfirmCallback {
        void onDismiss();
        void onConfirm();
    }

}
