package cn.privabex.trwuliu.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.popdialog.DialogViews;

/**
 * 抢单模式下车时还有未接的运单：继续跟踪接单，或取消该运单
 */
public class ConfirmDialog3 extends Dialog implements View.OnClickListener {
    private final TextView cancelButton;
    private final TextView confirmButton;
    private ConfirmDialogListener listener;

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog3(Context context) {
        super(context);
        LinearLayout root = DialogViews.root(context);
        TextView titleView = DialogViews.title(context);
        titleView.setText("提示");
        TextView contentView = DialogViews.content(context);
        contentView.setText("当前还有未接的运单，是否继续接单？");
        root.addView(titleView);
        root.addView(contentView);
        cancelButton = DialogViews.button(context, "取消运单", false);
        confirmButton = DialogViews.button(context, "继续接单", true);
        DialogViews.addButtonRow(root, cancelButton, confirmButton);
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
