/*
 * Bottom confirmation popup with confirm and cancel buttons. After an ActionThrottle check, each
 * tap goes to a ConfirmPopupListener. Outside taps do not close the popup, and neither button
 * dismisses it on its own.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.camera.ActionThrottle;
import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;

public class MiroroSignConfirmPopup extends BottomPopupWindow implements View.OnClickListener {

    private ConfirmPopupListener listener;

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleText;
    private Context context;

    public interface ConfirmPopupListener {
        void onConfirm();
        void onCancel();
    }

    public MiroroSignConfirmPopup(Context context) {
        super(context);
        this.context = context;
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.popup_confirm_3, null);
        titleText = (TextView) contentView.findViewById(R.id.tvTitle);
        confirmButton = (TextView) contentView.findViewById(R.id.confirm_button7);
        cancelButton = (TextView) contentView.findViewById(R.id.tvCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps on either button are dropped before the listener sees them.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.confirm_button7:
                if (listener != null)
                    listener.onConfirm();
                break;
            case R.id.tvCancel:
                if (listener != null)
                    listener.onCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; with null, both buttons do nothing.
     */
    public void setOnClickListener(ConfirmPopupListener listener) {
        this.listener = listener;
    }
}
