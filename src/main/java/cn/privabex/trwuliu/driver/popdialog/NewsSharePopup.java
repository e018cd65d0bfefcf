/*
 * Bottom popup with two action buttons and a cancel button, each forwarded to a PopupListener.
 * generateCustomView inflates the layout and wires all three buttons to this class. onClick only
 * notifies the listener and never dismisses the popup, so closing it, even after cancel, is up to
 * the listener. Outside touches are turned off.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;

public class NewsSharePopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView firstButton;
    private TextView secondButton;
    private TextView cancelView;
    private PopupListener listener;

    public interface PopupListener {
        void onFirstClick();

        void onSecondClick();

        void onDismiss();
    }

    public NewsSharePopup(Context context) {
        super(context);
        setOutsideTouch(false);
    }

    private void initListener() {
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_action2, null);
        firstButton = (TextView) view.findViewById(R.id.btn_first);
        secondButton = (TextView) view.findViewById(R.id.btn_second);
        cancelView = (TextView) view.findViewById(R.id.btn_cancel);
        initListener();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Taps are not throttled here, so each tap reaches the listener.
        switch (v.getId()) {
            case R.id.btn_first:
                if (listener != null) {
                    listener.onFirstClick();
                }
                break;
            case R.id.btn_second:
                if (listener != null) {
                    listener.onSecondClick();
                }
                break;
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
        }
    }

    /**
     * Named like View's setter but takes a PopupListener. Passing null makes every tap do nothing.
     */
    public void setOnClickListener(PopupListener listener) {
        this.listener = listener;
    }

}
