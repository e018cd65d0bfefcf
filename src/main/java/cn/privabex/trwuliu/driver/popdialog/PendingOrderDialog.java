package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

/**
 * 待收款提示：有运单运费暂扣未到账，可查看关联运单
 */
public class PendingOrderDialog implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView confirmButton;
    private final TextView cancelButton;
    private OnConfirmListener listener;

    public PendingOrderDialog(Context context) {
        LinearLayout root = DialogViews.root(context);
        TextView title = DialogViews.title(context);
        title.setText("待收款项");
        root.addView(title);
        TextView content = DialogViews.content(context);
        content.setText("您有运单的运费暂未到账，可查看关联运单了解详情");
        root.addView(content);
        cancelButton = DialogViews.button(context, "关闭", false);
        confirmButton = DialogViews.button(context, "查看运单", true);
        DialogViews.addButtonRow(root, cancelButton, confirmButton);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        dialog = new DiyDialog(context, root);
        dialog.n(75);
        dialog.j(false);
        dialog.i(false);
    }

    /**
     * 显示弹窗
     */
    public PendingOrderDialog build() {
        if (!dialog.f()) {
            dialog.o();
        }
        return this;
    }

    public void setOnClickListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void close() {
        dialog.a();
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
