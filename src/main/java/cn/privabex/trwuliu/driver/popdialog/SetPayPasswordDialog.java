package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 提示设置支付密码：取消/去设置
 */
public class SetPayPasswordDialog implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView contentView;
    private final TextView cancelButton, confirmButton;
    private MessageDialogListener messageListener;
    private OnSetListener setListener;

    public SetPayPasswordDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_set_pay_password, null);
        contentView = view.findViewById(R.id.tv_content);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        dialog = new DiyDialog(context, view);
        dialog.setWidthPercent(75);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 返回键可否关闭
     */
    public SetPayPasswordDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public SetPayPasswordDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public SetPayPasswordDialog setContentText(String content) {
        return setContent(content);
    }

    public SetPayPasswordDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SetPayPasswordDialog setListener(MessageDialogListener listener) {
        this.messageListener = listener;
        return this;
    }

    public SetPayPasswordDialog setOnSetListener(OnSetListener listener) {
        this.setListener = listener;
        return this;
    }

    public SetPayPasswordDialog show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public SetPayPasswordDialog showBottom() {
        return show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == cancelButton) {
            if (setListener != null) {
                setListener.onCancel();
            } else {
                dismiss();
            }
        } else if (v == confirmButton) {
            if (messageListener != null) {
                messageListener.onConfirm();
            }
            if (setListener != null) {
                setListener.onConfirm();
            }
        }
    }

    public interface MessageDialogListener {
        void onConfirm();
    }

    public interface OnSetListener {
        void onCancel();

        void onConfirm();

        /**
         * 跳过设置
         */
        void onSkip();
    }
}
