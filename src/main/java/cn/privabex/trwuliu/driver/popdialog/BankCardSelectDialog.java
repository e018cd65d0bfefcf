package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.List;

import cn.privabex.trwuliu.driver.R;

/**
 * 提现选择银行卡：银行卡列表、添加银行卡、取消
 */
public class BankCardSelectDialog extends BottomPopupWindow {
    private LinearLayout cardList;
    private OnSelectListener listener;

    public BankCardSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        View root = View.inflate(context, R.layout.popup_bank_card_select, null);
        cardList = root.findViewById(R.id.card_list);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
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
            TextView item = addItem(card.getBankName() + "(" + tail + ")");
            final int position = i;
            item.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick() && listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
        TextView addItem = addItem("添加银行卡");
        addItem.setTextColor(0xFF3377FF);
        addItem.setOnClickListener(v -> {
            if (!ClickUtils.isFastClick() && listener != null) {
                listener.onAddCard();
            }
        });
    }

    private TextView addItem(String text) {
        TextView item = (TextView) LayoutInflater.from(cardList.getContext())
                .inflate(R.layout.item_bank_card_select, cardList, false);
        item.setText(text);
        cardList.addView(item);
        return item;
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
