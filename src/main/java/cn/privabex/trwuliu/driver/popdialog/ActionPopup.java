/*
 * Shows a bottom popup with four text buttons (cancel, report, confirm and close) and forwards
 * each tap to one ActionPopupListener. Taps that ActionThrottle.isFastClick flags are dropped
 * first. generateCustomView inflates the layout and binds the buttons, so setConfirmVisible can
 * only run after it has filled confirmButton. The popup never dismisses itself; the listener
 * decides what each button does.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.camera.ActionThrottle;
import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;

public class ActionPopup extends BottomPopupWindow implements View.OnClickListener {

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView reportButton;
    private TextView closeButton;
    private ActionPopupListener listener;

    public interface ActionPopupListener {
        void onConfirm();
        void onCancel();
        void onDismiss();

        void onReport();
    }

    public ActionPopup(Context context) {
        super(context);
    }

    //是否显示确认按钮
    public void setConfirmVisible(boolean visibility) {
        // GONE rather than INVISIBLE, so a hidden confirm button also gives up its space in the
        // layout.
        if (visibility)
            confirmButton.setVisibility(View.VISIBLE);
        else
            confirmButton.setVisibility(View.GONE);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.layout_action_pop, null);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_button2);
        reportButton = (TextView) contentView.findViewById(R.id.tvReport);
        confirmButton = (TextView) contentView.findViewById(R.id.confirm_button5);
        closeButton = (TextView) contentView.findViewById(R.id.tvClose);
        cancelButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // The throttle check runs before the switch, so a rapid second tap on any of the four
        // buttons is ignored, not just a repeat of the same one.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel_button2:
                // Each case checks for a listener, so with none set the taps are silently
                // consumed.
                if (listener != null)
                    listener.onCancel();
                break;
            case R.id.tvReport:
                if (listener != null)
                    listener.onReport();
                break;
            case R.id.confirm_button5:
                if (listener != null)
                    listener.onConfirm();
                break;
            case R.id.tvClose:
                if (listener != null)
                    listener.onDismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Replaces any previous listener; passing null turns all four buttons into no-ops.
     */
    public void setOnClickListener(ActionPopupListener listener) {
        this.listener = listener;
    }
}
