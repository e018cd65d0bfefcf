/*
 * Shows a bottom popup with a message and cancel and confirm buttons, with outside touches
 * disabled. generateCustomView inflates the layout and points both buttons at this object's
 * onClick. onClick drops clicks that ActionThrottle.isFastClick() flags, then sends cancel_view to
 * onDismiss and confirm_view2 to onConfirm on the ConfirmListener. The popup never closes itself,
 * so the listener decides what happens next.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.R;

/**
 * 确认弹窗
 */
public class IdCardOnlyConfirmPopup extends BottomPopupWindow implements View.OnClickListener {
    private final Context context;

    // UI控件
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;

    // 监听器
    private ConfirmListener listener;

    public IdCardOnlyConfirmPopup(final Context context) {
        super(context);
        this.context = context;

        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.driver_layout_dispatcher_tip_window, null);

        messageView = root.findViewById(R.id.message_text);
        cancelView = root.findViewById(R.id.cancel_view);
        confirmView = root.findViewById(R.id.confirm_view2);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        // A click flagged by ActionThrottle.isFastClick() is ignored for both buttons.
        if (ActionThrottle.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.cancel_view:
                // If no listener has been set, neither button does anything.
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            case R.id.confirm_view2:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置监听器
     * @param listener 监听器
     */
    public void setOnClickListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onDismiss();
        void onConfirm();
    }
}
