package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.camera.ActionThrottle;

/**
 * Two-button popup that only forwards taps to the listener; it never dismisses itself.
 */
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
        View view = LayoutInflater.from(context).inflate(2131558860, null);
        contentText = (TextView) view.findViewById(2131364440);
        closeText = (TextView) view.findViewById(2131363662);
        confirmText = (TextView) view.findViewById(2131364393);
        closeText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped so the listener is not called twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case 2131364393:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case 2131363662:
                if (listener != null) {
                    listener.onDismiss();
                }
                // No break after the close case, but it falls only into default, which does
                // nothing.
                default:
                    break;
        }
    }

    public void setOnClickListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
