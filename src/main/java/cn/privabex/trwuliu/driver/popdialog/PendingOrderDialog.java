package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;

/**
 * 待收款提示：有运单运费暂扣未到账，可查看关联运单
 */
public class PendingOrderDialog implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView confirmButton;
    private final TextView cancelButton;
    private OnConfirmListener listener;

    public PendingOrderDialog(Context context) {
        View root = View.inflate(context, R.layout.dialog_pending_order, null);
        cancelButton = root.findViewById(R.id.tv_cancel);
        confirmButton = root.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        dialog = new DiyDialog(context, root);
        dialog.setWidthPercent(75);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示弹窗
     */
    public PendingOrderDialog build() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void setOnClickListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void close() {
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
            listener.onDismiss();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();

        void onDismiss();
    }
}
