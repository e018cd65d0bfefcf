package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import java.util.List;

import cn.privabex.trwuliu.driver.R;

/**
 * 转账确认：列出要转入主账户的各企业金额，确认后一次转账
 */
public class TransferConfirmDialog extends BottomPopupWindow {
    private TextView contentText;
    private OnConfirmListener listener;

    public TransferConfirmDialog(Context context) {
        super(context, false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View root = View.inflate(context, R.layout.popup_transfer_confirm, null);
        contentText = root.findViewById(R.id.tv_content);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        return root;
    }

    public void setDetails(List<AccountBalanceEntity.Details> details) {
        StringBuilder text = new StringBuilder("以下金额将转入您的提现账户：");
        if (details != null) {
            for (AccountBalanceEntity.Details detail : details) {
                text.append('\n').append(detail.getCompanyName()).append("  ").append(detail.getWithdrawable()).append("元");
            }
        }
        contentText.setText(text);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
