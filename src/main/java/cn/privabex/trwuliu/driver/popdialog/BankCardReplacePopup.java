/*
 * Shows a bottom popup with a message and two buttons, and hands each tap to a caller-supplied
 * listener. Taps that ClickUtils reports as too fast are dropped, so neither callback fires for
 * them.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

public class BankCardReplacePopup extends BottomPopupWindow implements View.OnClickListener {
    private ConfirmPopupListener listener;
    private TextView confirmButton;
    private TextView backButton;
    private TextView messageText;

    public BankCardReplacePopup(Context context) {
        super(context, false);
        setOutsideTouch(false);
    }

    public void setListener(ConfirmPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Uses messageText, which is assigned only in generateCustomView, so this relies on the view
     * having been built first. A null or empty message leaves the layout's own text in place.
     */
    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View root = View.inflate(context, R.layout.popup_order_ensure, null);
        messageText = root.findViewById(R.id.tv_content);
        confirmButton = root.findViewById(R.id.tv_confirm);
        backButton = root.findViewById(R.id.tv_close);

        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Buttons are told apart by view id. With no listener set, a tap does nothing, and this
        // class never dismisses the popup itself.
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_close:
                if (listener != null) {
                    listener.onBack();
                }
                break;
        }
    }

    public interface ConfirmPopupListener {
        void onConfirm();
        void onBack();
    }
}
