package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import java.util.List;

/**
 * 运费账户明细：各企业账户的余额、可提现、冻结
 */
public class BankDetailDialog extends a_2 {
    private TextView titleText;
    private LinearLayout detailList;
    private OnCloseListener listener;

    public BankDetailDialog(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout root = DialogViews.root(context);
        TextView closeButton = DialogViews.button(context, "关闭", false);
        titleText = DialogViews.addTitleBar(root, closeButton);
        closeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        ScrollView scrollView = new ScrollView(context);
        detailList = DialogViews.root(context);
        scrollView.addView(detailList);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 360)));
        return root;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 只列出该银行的账户
     */
    public void setData(int bankType, List<AccountBalanceEntity.Details> details) {
        detailList.removeAllViews();
        if (details == null) {
            return;
        }
        for (AccountBalanceEntity.Details detail : details) {
            if (detail.getBankType() != bankType) {
                continue;
            }
            TextView item = DialogViews.content(detailList.getContext());
            item.setText(detail.getCompanyName() + "\n账户余额：" + detail.getMainBalance()
                    + "元  可提现：" + detail.getWithdrawable() + "元  冻结：" + detail.getFrozenCashOut() + "元");
            detailList.addView(item);
        }
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
