package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;

/**
 * 收入提示：内容和两个按钮的文字由调用方设置
 */
public class IncomeTipDialog implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView contentText;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private Listener listener;

    public IncomeTipDialog(Context context) {
        View root = View.inflate(context, R.layout.dialog_income_tip, null);
        contentText = root.findViewById(R.id.tv_content);
        cancelButton = root.findViewById(R.id.tv_cancel);
        confirmButton = root.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        dialog = new DiyDialog(context, root);
        dialog.setWidthPercent(75);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public IncomeTipDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public IncomeTipDialog show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == confirmButton) {
            listener.onConfirm();
        } else if (v == cancelButton) {
            listener.onCancel();
        }
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
