package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;

/**
 * 网络异常重试对话框：重试/关闭
 */
public class RetryDialog implements View.OnClickListener {
    private DiyDialog dialog;
    private RetryDialogListener listener;

    public RetryDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_black_confirm, null);
        ((TextView) dialogView.findViewById(R.id.titleText)).setText("网络异常，请检查网络后重试");
        TextView confirmButton = (TextView) dialogView.findViewById(R.id.confirmButton);
        TextView cancelButton = (TextView) dialogView.findViewById(R.id.cancelButton);
        confirmButton.setText("重试");
        cancelButton.setText("关闭");
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dialog = new DiyDialog(context, dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public RetryDialog setListener(RetryDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public RetryDialog show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // 点击不关闭对话框，由监听方关闭
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.confirmButton) {
            listener.onConfirm();
        } else if (view.getId() == R.id.cancelButton) {
            listener.onClose();
        }
    }

    public interface RetryDialogListener {
        void onConfirm();

        void onClose();
    }
}
