package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.List;

/**
 * 提现选择银行卡：银行卡列表、添加银行卡、取消
 */
public class BankCardSelectDialog extends a_2 {
    private LinearLayout cardList;
    private OnSelectListener listener;

    public BankCardSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout root = DialogViews.root(context);
        TextView title = DialogViews.title(context);
        title.setText("选择到账银行卡");
        root.addView(title);
        ScrollView scrollView = new ScrollView(context);
        cardList = DialogViews.root(context);
        scrollView.addView(cardList);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 300)));
        TextView cancel = DialogViews.addCancel(root, "取消");
        cancel.setOnClickListener(v -> dismiss());
        return root;
    }

    /**
     * 列表顺序即回调里的位置
     */
    public void setBankCards(List<BankCardEntity> bankCards) {
        cardList.removeAllViews();
        for (int i = 0; i < bankCards.size(); i++) {
            BankCardEntity card = bankCards.get(i);
            String cardNo = card.getBankCardNo() == null ? "" : card.getBankCardNo();
            String tail = cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
            TextView item = DialogViews.addItem(cardList, card.getBankName() + "(" + tail + ")");
            final int position = i;
            item.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick() && listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
        TextView addItem = DialogViews.addItem(cardList, "添加银行卡");
        addItem.setTextColor(DialogViews.COLOR_THEME);
        addItem.setOnClickListener(v -> {
            if (!ClickUtils.isFastClick() && listener != null) {
                listener.onAddCard();
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onItemClick(int position);

        void onItemDelete(int position);

        void onItemEdit(int position);

        void onAddCard();
    }
}
