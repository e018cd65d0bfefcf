package cn.privabex.trwuliu.driver.popdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.privabex.trwuliu.driver.R;

/**
 * 签署运输合同弹框：getBuilder()显示弹框，再设置监听
 */
public class ContractDialog implements View.OnClickListener {
    private final Context context;
    private Dialog dialog;
    private Listener listener;

    public interface Listener {
        void onCancel();

        void onConfirm();

        void onClose();

        void onDismiss();
    }

    public ContractDialog(Context context) {
        this.context = context;
    }

    public ContractDialog getBuilder() {
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_sign_trans_contract, null);
            Button confirmButton = view.findViewById(R.id.btn_confirm);
            Button cancelButton = view.findViewById(R.id.btn_cancel);
            ImageView closeIcon = view.findViewById(R.id.iv_close);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            closeIcon.setOnClickListener(this);
            dialog = new Dialog(context);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
        }
        dialog.show();
        return this;
    }

    public ContractDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_confirm:
                listener.onConfirm();
                break;
            case R.id.btn_cancel:
                listener.onCancel();
                break;
            case R.id.iv_close:
                listener.onClose();
                break;
            default:
                break;
        }
    }
}
