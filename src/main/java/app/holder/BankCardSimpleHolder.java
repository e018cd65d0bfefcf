/*
 * Binds one bank card entity to a list row. The bank icon loads through Glide from a formatted
 * URL, with a default card image if the load fails. Owner and bank names are shown, and the card
 * number is masked down to its first and last four characters. A check mark then shows for the
 * selected card. Main cards show a main-card label, self-operated non-main cards show no label,
 * and other cards show a not-self-managed label, the extra tag and a faded row.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.bumptech.glide.Glide;

/**
 * 功能：银行卡列表
 */
public class BankCardSimpleHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, BankCardEntity> {
    private final ImageView icon_iv;
    private final ImageView select_iv;
    private final TextView name_tv;
    private final TextView bank_tv;
    private final TextView number_tv;
    private final TextView tag_tv;
    private final TextView main_tag_tv;
    private final Context context;
    private final View itemView;

    public BankCardSimpleHolder(@NonNull View itemView) {
        super(itemView);
        context   = itemView.getContext();
        this.itemView = itemView;
        icon_iv  = itemView.findViewById(R.id.icon_iv);
        select_iv  = itemView.findViewById(R.id.select_iv);
        name_tv  = itemView.findViewById(R.id.name_tv);
        bank_tv  = itemView.findViewById(R.id.bank_tv);
        number_tv  = itemView.findViewById(R.id.number_tv);
        main_tag_tv  = itemView.findViewById(R.id.main_tag_tv);
        tag_tv  = itemView.findViewById(R.id.tag_tv);
    }
    @Override
    public void onBind(BankCardEntity data) {
        super.onBind(data);
        // A null item returns before any view is touched, so the row keeps whatever an earlier
        // bind put there.
        if (data == null){return;}
        Glide.with(context).load(UrlFormatUtil.formatUrl(data.getBankIcon()))
                .error(R.mipmap.ic_bank_card_default)
                .into(icon_iv);
        name_tv.setText(data.getBankCardOwerName());
        bank_tv.setText(data.getBankName());
        String cardNo = data.getBankCardNo();
        if (!TextUtils.isEmpty(cardNo)) {
            // Only numbers longer than four characters are masked: "6222021234567890" becomes the
            // first four, two groups of four masking symbols, then "7890". Empty, null or short
            // numbers are shown as given.
            if (cardNo.length() > 4) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(cardNo.substring(0,4));
                stringBuilder.append(" \u2217\u2217\u2217\u2217 \u2217\u2217\u2217\u2217 ");
                stringBuilder.append(cardNo.substring(cardNo.length() - 4));
                cardNo = stringBuilder.toString();
            }
        }
        number_tv.setText(cardNo);

        if (data.isSelect()) {
            select_iv.setVisibility(View.VISIBLE);
        } else {
            select_iv.setVisibility(View.GONE);
        }
        // Alpha and the extra tag are reset on every bind because only the not-self-managed branch
        // below changes them, and the same holder may be bound again for another card.
        itemView.setAlpha(1.0f);
        tag_tv.setVisibility(View.GONE);

        //主卡
        if (data.isMainCard()) {
            main_tag_tv.setVisibility(View.VISIBLE);
            main_tag_tv.setText(context.getResources().getString(R.string.main_card));
        } else {
            //是否自营
            if (data.isSelfBank()) {
                main_tag_tv.setVisibility(View.GONE);
            } else {
                //非自营
                main_tag_tv.setVisibility(View.VISIBLE);
                main_tag_tv.setText(context.getResources().getString(R.string.not_self_managed));
                tag_tv.setVisibility(View.VISIBLE);
                itemView.setAlpha(0.6f);
            }
        }


    }
}
