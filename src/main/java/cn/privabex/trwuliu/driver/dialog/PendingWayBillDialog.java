package cn.privabex.trwuliu.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

/**
 * 抢单模式下车时还有未接的运单：继续跟踪接单，或取消该运单
 */
public class PendingWayBillDialog extends Dialog implements View.OnClickListener {
    private final TextView cancelButton;
    private final TextView confirmButton;
    private ConfirmDialogListener listener;

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    public PendingWayBillDialog(Context context) {
        super(context);
        View root = View.inflate(context, R.layout.dialog_confirm3, null);
        cancelButton = root.findViewById(R.id.tv_cancel);
        confirmButton = root.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setContentView(root);
        setCancelable(false);
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == confirmButton) {
            listener.onConfirm();
        } else if (v == cancelButton) {
            listener.onCancel();
        }
    }
}
