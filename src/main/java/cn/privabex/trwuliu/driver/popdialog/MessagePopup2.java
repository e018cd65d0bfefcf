/*
 * A bottom popup with a title, a message and confirm and cancel buttons, whose setters return this
 * so they can be chained before showing. All views come from generateCustomView, so the setters
 * need that method to have run first. Confirm only calls the confirm listener and leaves the popup
 * open. Cancel calls the cancel listener and then dismisses. The constructor switches off outside
 * touches.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;

import app.camera.ActionThrottle;

/**
 * 封装一个Popup
 */
public class MessagePopup2 extends BottomPopupWindow implements View.OnClickListener {
    private TextView titleText;
    private TextView messageText;
    private TextView confirmButton;
    private TextView cancelButton;

    private MessagePopupConfirmListener confirmListener;
    private MessagePopupCancelListener cancelListener;

    public MessagePopup2(Context context) {
        super(context);
        setOutsideTouch(false);
    }

    /**
     * Empty or null text is ignored, so the layout's default label stays. The same rule applies in
     * setConfirmText, setMessage and setTitle.
     */
    public MessagePopup2 setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }

        return this;
    }

    public MessagePopup2 setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }

        return this;
    }

    public MessagePopup2 setMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            messageText.setText(text);
        }

        return this;
    }

    /**
     * Moves the message from its layout alignment to start-aligned and recolours it with
     * text_dark_gray. No call reverses this.
     */
    public MessagePopup2 alignMessageLeft() {
        messageText.setGravity(Gravity.START);
        messageText.setTextColor(getContentView().getResources().getColor(R.color.text_dark_gray));

        return this;
    }

    public MessagePopup2 setCancelListener(MessagePopupCancelListener cancelListener) {
        this.cancelListener = cancelListener;

        return this;
    }

    public MessagePopup2 setConfirmListener(MessagePopupConfirmListener confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }

    public MessagePopup2 setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }

        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.popup_message_2, null);
        // The title and confirm IDs come from other packages' R classes, so findViewById finds
        // them only if popup_message_2 uses those same IDs.
        titleText = root.findViewById(com.umeng.union.R.id.tv_title);
        messageText = root.findViewById(R.id.tv_message);
        confirmButton = root.findViewById(com.hyphenate.helpdesk.R.id.tv_ensure);
        cancelButton = root.findViewById(R.id.tv_back);

        // The listeners go on freshly looked-up views, which are the same ones held in
        // confirmButton and cancelButton.
        root.findViewById(com.hyphenate.helpdesk.R.id.tv_ensure).setOnClickListener(this);
        root.findViewById(R.id.tv_back).setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before either branch runs.
        if (ActionThrottle.isFastClick()) {
            return;
        }

        if (v.getId() == com.hyphenate.helpdesk.R.id.tv_ensure) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        } else if (v.getId() == R.id.tv_back) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }

            // Dismissal follows the callback, so the popup closes even when no cancel listener is
            // set.
            dismiss();
        }
    }

    public interface MessagePopupConfirmListener {
        void onConfirm();
    }

    public interface MessagePopupCancelListener {
        void onCancel();
    }

}
