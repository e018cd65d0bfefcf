/*
 * Uses the same title, description and two-button layout as TitleDescDialog, built fully in the
 * constructor at 75% width and not cancellable by back press or outside touch. Unlike that class,
 * a button tap only notifies the TitleDescPromptListener and leaves the dialog open. A callback
 * that wants the dialog gone must call dismiss() itself, for example in onRightClick. Setters
 * ignore null or empty text and return this for chaining.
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
 * 带有标题和描述的弹框，点击按钮后不自动关闭
 */


public class TitleDescPromptDialog implements View.OnClickListener {

    private final Context context;
    private View view;
    TextView titleView, descView;
    TextView leftButton, rightButton;
    private DiyDialog dialog;
    private TitleDescPromptListener listener;

    public TitleDescPromptDialog(Context context) {
        this.context = context;

        // In a new object this block always runs; the view is built before the dialog because the
        // dialog wraps it.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.driver_layout_double_btn_dialog, null);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            leftButton = view.findViewById(R.id.cancel_btn);
            rightButton = view.findViewById(R.id.confirm_btn);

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
    public TitleDescPromptDialog dismiss() {
        if(dialog != null) { dialog.dismiss(); }

        return this;
    }

    //set detail desc of the dialog.
    public TitleDescPromptDialog setDesc(String desc) {
        // Null or empty leaves the text set by the layout or by an earlier call.
        if(!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }

        return this;
    }

    //set title of the dialog.
    public TitleDescPromptDialog setTitle(String title) {
        if(!TextUtils.isEmpty(title)) {
            // This only ever shows a hidden title; nothing in this class hides it again.
            if(titleView.getVisibility() == View.GONE) {
                titleView.setVisibility(View.VISIBLE);
            }
            titleView.setText(title);
        }

        return this;
    }

    //set left button text
    public TitleDescPromptDialog setLeftButtonText(String text) {
        if(!TextUtils.isEmpty(text)) {
            leftButton.setText(text);
        }

        return this;
    }

    //set listener for left and right buttons.
    public TitleDescPromptDialog setListener(TitleDescPromptListener listener) {
        this.listener = listener;
        return this;
    }

    //set right button text
    public TitleDescPromptDialog setRightButtonText(String text) {
        if(!TextUtils.isEmpty(text)) {
            rightButton.setText(text);
        }

        return this;
    }

    //show the dialog.
    public TitleDescPromptDialog show() {
        // dialog is set in the constructor, so it is non-null here; the check makes repeated
        // show() calls do nothing while the dialog is open.
        if(!dialog.isShowing()) { dialog.show(); }

        return this;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils judges too fast are dropped before any callback.
        if (ClickUtils.isFastClick()) { return; }

        switch (v.getId()) {
            // Neither branch closes the dialog, whereas the same buttons in TitleDescDialog
            // dismiss after their callback.
            case R.id.cancel_btn:
                if(listener != null) { listener.onLeftClick(); }
                break;

            case R.id.confirm_btn:
                if(listener != null) { listener.onRightClick(); }
                break;

            default:
                break;
        }
    }

    /**
     * Callbacks fire while the dialog is showing, and it stays showing afterwards unless dismiss()
     * is called.
     */
    public interface TitleDescPromptListener {
        //左按钮点击回调
        void onLeftClick();

        //右按钮点击回调
        void onRightClick();
    }

}
