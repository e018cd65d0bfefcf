/*
 * Wraps a DiyDialog that shows a title, a description and cancel/confirm buttons, and is
 * configured through chainable setters. The first show() inflates layout_dialog_info and creates
 * the dialog, and later calls only re-show it. setDesc, setTitle and hideCancelButton use views
 * that exist only after that first show(), so call them after it. Either button calls the matching
 * DialogClickListener method and then dismisses the dialog, which is set non-cancelable and
 * ignores outside touches.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 信息提示弹窗
 */
public class CommonDialogHelper implements View.OnClickListener {

    private final Context context;
    private View contentView;               //弹框引用
    private DiyDialog dialog;               //弹窗类引入
    private DialogClickListener listener;   //回调接口

    /**
     * These view fields are assigned only inside show() and stay null until then.
     */
    TextView titleView;                     //标题
    TextView descView;                      //描述
    TextView cancelButton;                  //取消
    TextView confirmButton;                 //去查看

    public CommonDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * @description：隐藏弹框
     */
    public CommonDialogHelper dismiss() {
        // Before the first show() this does nothing. The dialog object is kept afterwards, so a
        // later show() reuses it with the text set earlier.
        if (dialog != null) {
            dialog.dismiss();
        }
        return this;
    }

    /**
     * @description：设置文本
     */
    public CommonDialogHelper setDesc(String desc) {
        // A null or empty description is ignored and the previous text stays.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        return this;
    }

    /**
     * @description：设置标题
     */
    public CommonDialogHelper setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // The title view may start hidden in the layout, so a non-empty title makes it visible
            // before setting its text.
            if (titleView.getVisibility() == View.GONE) {
                titleView.setVisibility(View.VISIBLE);
            }
            titleView.setText(title);
        }
        return this;
    }

    /**
     * @description：隐藏取消按钮
     */
    public CommonDialogHelper hideCancelButton() {
        // The content view is reused across shows, so the cancel button stays hidden for the life
        // of this helper.
        cancelButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * @description：设置监听
     */
    public CommonDialogHelper setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * @description：显示弹框
     */
    public CommonDialogHelper show() {
        // Inflation and click wiring happen only on the first call. Later calls keep the same
        // views, so earlier setter calls are not lost.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_info, null);
            titleView = contentView.findViewById(R.id.tv_title);
            descView = contentView.findViewById(R.id.tv_desc);
            cancelButton = contentView.findViewById(R.id.cancelButton);
            confirmButton = contentView.findViewById(R.id.checkButton);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }

        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            dialog.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zdialog_bg_white_gray_border));
            // Passes 75 to DiyDialog as the width percentage.
            dialog.setWidthPercent(75);
            // Back presses and outside taps do not close the dialog, so only the two buttons or
            // dismiss() close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        // The isShowing check keeps repeated show() calls from showing the dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        return this;
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils reports as too fast are ignored.
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.cancelButton:
                    // The callback runs before the dismiss, so the dialog is still showing while
                    // the listener reacts.
                    if (listener != null) {
                        listener.onCancel();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                // checkButton is the confirm button, which runs onConfirm.
                case R.id.checkButton:
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * 回调
     */
    public interface DialogClickListener {

        void onCancel();

        void onConfirm();
    }
}
