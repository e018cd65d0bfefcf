/*
 * Bottom popup with a confirm and a cancel button that pass each tap straight to a
 * TwoButtonListener, with no throttling and no dismissing of their own. Outside taps do not close
 * it, so the listener decides when it goes away.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;

public class TwoButtonPopup extends BottomPopupWindow {

    private TextView confirmButton;
    private TextView cancelButton;
    private TwoButtonListener listener;

    public interface TwoButtonListener {
        void onConfirm();
        void onCancel();
    }

    public TwoButtonPopup(Context context) {
        super(context, false, false, false);
        setOutsideTouch(false);
    }

    private void initListener() {
        // There is no fast-click check, so every tap, including rapid repeats, calls the listener.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancel();
            }
        });
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.popup_two_button, null);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        initListener();
        return contentView;
    }

    /**
     * Replaces the previous listener; with none set, taps are ignored.
     */
    public void setOnClickListener(TwoButtonListener listener) {
        this.listener = listener;
    }
}
