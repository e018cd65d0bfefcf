/*
 * Shows a dialog with a fixed message from a string resource and a single confirm button, using a
 * layout whose second button is hidden. The constructor inflates the view and builds the
 * DiyDialog, which cannot be closed by back press or outside touch. show() and dismiss() check for
 * a null dialog and return this for chaining, and show() skips the call if the dialog is already
 * showing. A confirm click only calls ActionListener.onAction(), so the dialog stays open until
 * the caller calls dismiss().
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;
import cn.privabex.trwuliu.driver.R;

/**
 * 单按钮操作提示框
 */
public class ActionDialog implements View.OnClickListener {
    private Context context;
    private View contentView;
    private DiyDialog dialog;

    // 监听器
    private ActionListener listener;

    /**
     * 构造函数
     * @param context 上下文参数
     */
    public ActionDialog(Context context) {
        this.context = context;

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.driver_layout_frozen_money_dialog, null);
            TextView confirmView = contentView.findViewById(R.id.tv_sure);
            TextView messageView = contentView.findViewById(R.id.message_view);
            TextView cancelView = contentView.findViewById(R.id.confirm_button6);

            // The layout has a second button, and hiding it leaves tv_sure as the only control.
            // Because the dialog is not cancelable, that button is the only way out.
            cancelView.setVisibility(View.GONE);
            messageView.setText(context.getResources().getString(R.string.action_dialog_message));

            confirmView.setOnClickListener(this);
        }

        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            dialog.setCancelable(false);
            dialog.setWidthPercent(86);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public ActionDialog dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

        return this;
    }

    /**
     * 设置监听器
     * @param listener 监听器
     */
    public ActionDialog setListener(ActionListener listener) {
        this.listener = listener;

        return this;
    }

    public ActionDialog show() {
        if (dialog != null &&!dialog.isShowing()) {
            dialog.show();
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        // Only tv_sure has this object as its click listener, so it is the only id handled here.
        switch (v.getId()) {
            case R.id.tv_sure:
                if (listener != null) {
                    listener.onAction();
                }
                break;
        }
    }


    public interface ActionListener {
        void onAction();
    }
}
