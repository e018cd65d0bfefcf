package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import java.util.List;

import cn.privabex.trwuliu.driver.R;

/**
 * 运费账户明细：各企业账户的余额、可提现、冻结
 */
public class BankDetailDialog extends BottomPopupWindow {
    private TextView titleText;
    private LinearLayout detailList;
    private OnCloseListener listener;

    public BankDetailDialog(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        View root = View.inflate(context, R.layout.popup_bank_detail, null);
        titleText = root.findViewById(R.id.tv_title);
        detailList = root.findViewById(R.id.detail_list);
        root.findViewById(R.id.tv_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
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
            TextView item = (TextView) LayoutInflater.from(detailList.getContext())
                    .inflate(R.layout.item_bank_detail, detailList, false);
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
