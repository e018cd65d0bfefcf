package cn.privabex.trwuliu.driver.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 接单前签署运输合同的确认框：取消/签署，点击后关闭并回调
 */
public class SignContractDialog implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView cancelButton, confirmButton;
    private ConfirmListener listener;

    public SignContractDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_sign_contract, null);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        dialog = new DiyDialog(context, view);
        dialog.setWidthPercent(75);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showDialog() {
        show();
    }

    /**
     * 重新显示
     */
    public void reset() {
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setConfirmListener(ConfirmListener listener) {
        setListener(listener);
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        setListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == cancelButton) {
            listener.onCancel();
        } else if (v == confirmButton) {
            listener.onConfirm();
        }
    }

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }
}
