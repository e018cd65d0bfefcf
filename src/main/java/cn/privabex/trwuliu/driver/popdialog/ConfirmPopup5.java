/*
 * Bottom popup that shows a message above a confirm button and a cancel button, and passes taps on
 * either to a ConfirmListener. generateCustomView inflates the layout and caches the message and
 * button views, so the chainable setters work only after it has run. Each text setter ignores null
 * or empty text and keeps the layout's default. Taps pass through the ClickUtils.isFastClick
 * throttle before they reach the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

public class ConfirmPopup5 extends BottomPopupWindow implements View.OnClickListener {
    private final Context context;
    private ConfirmListener listener;
    private TextView messageView, confirmView, cancelView;
    private View divider;
    private View rootView;

    public ConfirmPopup5(Context context) {
        super(context);
        this.context = context;

        setOutsideTouch(true);
    }

    /**
     * Returns this so calls can be chained, e.g.
     * setMessage(...).setConfirmText(...).setCancelText(...).
     */
    public ConfirmPopup5 setCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        return this;
    }

    public ConfirmPopup5 setConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        return this;
    }

    public ConfirmPopup5 setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        return this;
    }

    /**
     * textSize goes to TextView.setTextSize, which reads it as scaled pixels (sp), and gravity
     * takes Gravity flags; unlike the text setters, this applies both values without any check.
     */
    public ConfirmPopup5 setMessageStyle(int textSize, int gravity) {
        messageView.setTextSize(textSize);
        messageView.setGravity(gravity);
        return this;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.driver_layout_bottom_selector_dialog, null);

        messageView = rootView.findViewById(R.id.message_view2);
        divider = rootView.findViewById(R.id.divider);

        confirmView = rootView.findViewById(R.id.negative_button);
        cancelView = rootView.findViewById(R.id.cancel_view);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps rejected by the throttle are dropped silently, and with no listener
        // set a tap does nothing.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // The confirm view was found under the id negative_button, so this id means confirm
            // here.
            case R.id.negative_button:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.cancel_view:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
