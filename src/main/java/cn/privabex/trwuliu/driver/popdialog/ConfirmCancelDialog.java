/*
 * Wraps a DiyDialog that has a title, a description and confirm and cancel buttons, which pass
 * taps to a ConfirmCancelListener without closing the dialog. The constructor builds both the view
 * and the dialog at once, at 85% width and not cancellable by back press or outside touch, so
 * show, dismiss and isShowing act on it right away. The listener decides when to call dismiss.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.umeng.union.R;

/**
 * 确认和取消的弹窗，点击按钮后不自动关闭
 */


public class ConfirmCancelDialog implements View.OnClickListener {

    private final Context context;
    private DiyDialog dialog;
    private View view;
    private TextView titleView, descView;
    private TextView confirmButton, cancelButton;
    private ConfirmCancelListener listener;

    public ConfirmCancelDialog(Context context) {
        this.context = context;

        // In a new object view and dialog are always null here, so both blocks always run; the
        // view comes first because the dialog is built around it.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.driver_layout_permission_jump_setting_dialog, null);
            confirmButton = view.findViewById(R.id.confirm_btn);
            cancelButton = view.findViewById(R.id.cancel_btn);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }

        if(dialog == null) {
            dialog = new DiyDialog(context, view);
            dialog.setWidthPercent(85);
            // With back press and outside touch both disabled, only a call to dismiss() closes the
            // dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    //dismiss dialog
    public void dismiss() {
        if(dialog != null) { dialog.dismiss(); }
    }

    //return true, dialog showing. otherwise, false.
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    //set button listener.
    public ConfirmCancelDialog setListener(ConfirmCancelListener listener) {
        this.listener = listener;
        return this;
    }

    //show the dialog.
    public ConfirmCancelDialog show() {
        // Skipping show when the dialog is already showing makes a repeated show() call do
        // nothing.
        if(dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils judges too fast are dropped before any callback.
        if (ClickUtils.isFastClick()) { return; }

        switch (v.getId()) {
            // Neither branch dismisses; if the listener does not call dismiss(), the dialog stays
            // up.
            case R.id.cancel_btn:
                if(listener != null) { listener.onCancel(); }
                break;

            case R.id.confirm_btn:
                if(listener != null) { listener.onConfirm(); }
                break;

            default:
                break;
        }
    }

    public interface ConfirmCancelListener {
        //确定按钮点击回调
        void onConfirm();

        //取消按钮点击回调
        void onCancel();
    }

}
