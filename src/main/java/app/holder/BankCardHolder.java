/*
 * Binds a bank card entry to a list row: the owner name, the bank name with the card's last four
 * digits, the bank icon loaded through Glide, and a label group that is hidden when the card's
 * checked flag is 2.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;

import com.bumptech.glide.Glide;
import com.hyphenate.helpdesk.R;

public class BankCardHolder extends BaseViewHolder<View, BankCardEntity> {

    private Context context;
    private TextView ownerNameText;
    private TextView accountNoText;
    private TextView bankLabelText;
    private TextView cardTypeText;
    private TextView bankNameText;
    private ImageView bankIconView;
    private View lineView;

    public BankCardHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        ownerNameText = itemView.findViewById(R.id.alias_view);
        accountNoText = itemView.findViewById(R.id.account_no_text2);
        bankLabelText = itemView.findViewById(R.id.bank_label_text);
        cardTypeText = itemView.findViewById(R.id.card_type_text);
        bankNameText = itemView.findViewById(R.id.bank_name_text2);
        bankIconView = itemView.findViewById(R.id.bank_icon_view3);
        lineView = itemView.findViewById(R.id.view_line);
    }

    @Override
    public void onBind(BankCardEntity bean) {
        super.onBind(bean);
        if (bean == null){
            return;
        }
        ownerNameText.setText(bean.getBankCardOwerName());
        String cardNo = bean.getBankCardNo();
        // The bank name text is written only when the card number has more than four characters.
        // For example, "6222001234" appends "(1234)" to the bank name. A null or shorter number
        // leaves the text from the previous bind.
        if (cardNo != null && cardNo.length() > 4){
            bankNameText.setText(
                    bean.getBankName() + "(" + cardNo.substring(cardNo.length() - 4) + ")"
            );
        }
        // Glide loads the icon into the view asynchronously, using the holder's context.
        Glide.with(context).load(bean.getBankIcon()).into(bankIconView);

        // Flag 2 hides the card type, the bank label and the divider. Every other value shows
        // them, which also restores them on reused rows.
        if (bean.getIsChecked() == 2){
            cardTypeText.setVisibility(View.GONE);
            bankLabelText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            cardTypeText.setVisibility(View.VISIBLE);
            bankLabelText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
    }
}
