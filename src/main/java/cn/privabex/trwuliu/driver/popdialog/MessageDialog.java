/*
 * Builds a DiyDialog holding a description and left and right buttons, at 75% width on a white,
 * gray-bordered background and not cancellable by back press or outside touch. The text setters
 * ignore null or empty input and return this, so calls chain, e.g. new
 * MessageDialog(ctx).setDesc(text).setListener(l).show(). A tap on either button calls the
 * matching MessageListener method first and then closes the dialog.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.umeng.union.R;

/**
 * 带有描述和两个按钮的弹框
 */


public class MessageDialog implements View.OnClickListener {

    private final Context context;
    private View view;
    /**
     * Package-visible, so other classes in this package can reach the buttons directly.
     */
    TextView leftButton, rightButton;
    private TextView descView;
    private DiyDialog dialog;
    private MessageListener listener;

    public MessageDialog(Context context) {
        this.context = context;

        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.driver_layout_distance_dialog, null);
            // The left button is the layout's cancel_btn and the right one is its confirm_btn;
            // onClick maps these ids back to onLeftClick and onRightClick.
            leftButton = view.findViewById(R.id.cancel_btn);
            rightButton = view.findViewById(R.id.confirm_btn);
            descView = view.findViewById(R.id.tv_desc);
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }

        if(dialog == null) {
            dialog = new DiyDialog(context, view);
            dialog.setBackgroundDrawable(context.getResources().getDrawable(com.hyphenate.helpdesk.R.drawable.zdialog_bg_white_gray_border));
            dialog.setWidthPercent(75);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    //dismiss dialog
    public MessageDialog dismiss() {
        if(dialog != null) { dialog.dismiss(); }

        return this;
    }

    //set detail desc of the dialog.
    public MessageDialog setDesc(String desc) {
        // Null or empty keeps whatever text the layout or an earlier call set, so this method
        // cannot clear the description.
        if(!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }

        return this;
    }

    //set left button text
    public MessageDialog setLeftButtonText(String text) {
        if(!TextUtils.isEmpty(text)) {
            leftButton.setText(text);
        }

        return this;
    }

    //set listener for left and right buttons.
    public MessageDialog setListener(MessageListener listener) {
        this.listener = listener;
        return this;
    }

    //set right button text
    public MessageDialog setRightButtonText(String text) {
        if(!TextUtils.isEmpty(text)) {
            rightButton.setText(text);
        }

        return this;
    }

    //show the dialog.
    public MessageDialog show() {
        // The constructor always sets dialog, so it is non-null here; the isShowing check makes a
        // second show() do nothing.
        if(!dialog.isShowing()) { dialog.show(); }

        return this;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) { return; }

        switch (v.getId()) {
            case R.id.cancel_btn:
                // The listener runs while the dialog is still showing, and the dialog closes right
                // after it returns.
                if(listener != null) { listener.onLeftClick(); }
                if(dialog != null) { dialog.dismiss(); }
                break;

            case R.id.confirm_btn:
                if(listener != null) { listener.onRightClick(); }
                if(dialog != null) { dialog.dismiss(); }
                break;

            default:
                break;
        }
    }

    /**
     * Each callback is followed by an automatic dismiss, so implementations do not need to close
     * the dialog.
     */
    public interface MessageListener {
        //左按钮点击回调
        void onLeftClick();

        //右按钮点击回调
        void onRightClick();
    }

}
