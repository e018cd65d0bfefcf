package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;

/**
 * 提现风控提示：需刷脸验证本人后才能提现
 */
public class RiskControlDialog extends BottomPopupWindow implements View.OnClickListener {
    private TextView confirmButton;
    private TextView cancelButton;
    private OnRiskListener listener;

    public RiskControlDialog(Context context) {
        super(context, false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View root = View.inflate(context, R.layout.popup_risk_control, null);
        cancelButton = root.findViewById(R.id.tv_cancel);
        confirmButton = root.findViewById(R.id.tv_confirm);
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
