/*
 * A one-button dialog that builds its view and its DiyDialog lazily on the first show() and reuses
 * them afterwards. A button tap goes to SingleButtonListener.onConfirm after a fast-click check,
 * and the dialog stays open until dismiss() is called. A dismiss before the first show does
 * nothing, because the dialog is still null.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.hyphenate.helpdesk.R;

/**
 * 单个按钮的弹框
 */


public class SingleButtonDialog implements View.OnClickListener {

    private final Context context;
    private View view;
    private Button button;
    private DiyDialog dialog;
    private SingleButtonListener listener;

    public SingleButtonDialog(Context context) {
        this.context = context;
    }

    //dismiss dialog
    public SingleButtonDialog dismiss() {
        if(dialog != null) { dialog.dismiss(); }

        return this;
    }

    //set listener for the button.
    public SingleButtonDialog setListener(SingleButtonListener listener) {
        this.listener = listener;
        return this;
    }

    //show the dialog, creating its view on first use.
    public SingleButtonDialog show() {
        // The view and the dialog are created once here and kept, so later show() calls reopen the
        // same dialog with its current state.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.driver_layout_app_update_tip_dialog, null);
            button = view.findViewById(R.id.btn_for_continue);

            button.setOnClickListener(this);
        }

        if(dialog == null) {
            dialog = new DiyDialog(context, view);
            dialog.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zdialog_bg_white_gray_border));
            dialog.setWidthPercent(85);
            // Back press and outside touch are disabled and the button does not close the dialog,
            // so it stays until dismiss() is called.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        if(!dialog.isShowing()) { dialog.show(); }

        return this;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) { return; }

        switch (v.getId()) {
            case R.id.btn_for_continue:
                // There is no dismiss here; the listener must call dismiss() to close the dialog.
                if(listener != null) { listener.onConfirm(); }
                break;

            default:
                break;
        }
    }

    public interface SingleButtonListener {
        //按钮点击回调
        void onConfirm();
    }

}
