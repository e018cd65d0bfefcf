package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import java.util.List;

/**
 * 转账确认：列出要转入主账户的各企业金额，确认后一次转账
 */
public class TransferConfirmDialog extends a_2 {
    private TextView contentText;
    private OnConfirmListener listener;

    public TransferConfirmDialog(Context context) {
        super(context, false);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout root = DialogViews.root(context);
        TextView title = DialogViews.title(context);
        title.setText("确认转账");
        root.addView(title);
        contentText = DialogViews.content(context);
        root.addView(contentText);
        TextView cancelButton = DialogViews.button(context, "取消", false);
        TextView confirmButton = DialogViews.button(context, "确认转账", true);
        DialogViews.addButtonRow(root, cancelButton, confirmButton);
        cancelButton.setOnClickListener(v -> dismiss());
        confirmButton.setOnClickListener(v -> {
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
