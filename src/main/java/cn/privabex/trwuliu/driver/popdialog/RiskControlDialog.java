package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

/**
 * 提现风控提示：需刷脸验证本人后才能提现
 */
public class RiskControlDialog extends a_2 implements View.OnClickListener {
    private TextView confirmButton;
    private TextView cancelButton;
    private OnRiskListener listener;

    public RiskControlDialog(Context context) {
        super(context, false);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout root = DialogViews.root(context);
        TextView title = DialogViews.title(context);
        title.setText("安全验证");
        root.addView(title);
        TextView content = DialogViews.content(context);
        content.setText("为保障您的资金安全，本次提现需要进行人脸识别验证");
        root.addView(content);
        cancelButton = DialogViews.button(context, "取消", false);
        confirmButton = DialogViews.button(context, "去验证", true);
        DialogViews.addButtonRow(root, cancelButton, confirmButton);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        return root;
    }

    /**
     * 点击外部不关闭
     */
    public RiskControlDialog build() {
        setOutsideTouch(false);
        return this;
    }

    public void setOnClickListener(OnRiskListener listener) {
        this.listener = listener;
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

    public interface OnRiskListener {
        void onConfirm();

        void onCancel();
    }
}
