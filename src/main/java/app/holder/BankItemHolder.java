/*
 * Binds one selectable bank account row. It shows a check mark that follows the entity's checked
 * flag, the balance formatted by Utils.fun2 behind a "¥" sign, and a name prefix plus a logo
 * chosen by bank type. The constructor caches the views, and onBind fills them for each item.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.UnsubscribeBankEntity;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class BankItemHolder extends BaseViewHolder<View, UnsubscribeBankEntity> {
    private final Context context;
    private final TextView bankNameView;
    private final TextView balanceView;
    private final ImageView checkedIcon;
    private final ImageView bankLogo;

    public BankItemHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        bankNameView = itemView.findViewById(R.id.tv_name);
        balanceView = itemView.findViewById(R.id.tv_balance);
        checkedIcon = itemView.findViewById(R.id.iv_right_icon);
        bankLogo = itemView.findViewById(R.id.iv_icon);
    }


    @Override
    public void onBind(UnsubscribeBankEntity data) {
        super.onBind(data);
        if (data == null)
            return;

        int bankType = data.getBankType();
        if (data.isChecked()) {
            checkedIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE, so checked and
            // unchecked rows line up the same way.
            checkedIcon.setVisibility(View.INVISIBLE);
        }

        // The balance is wrapped in a BigDecimal before Utils.fun2 turns it into the displayed
        // text.
        balanceView.setText("¥" + Utils.fun2(new BigDecimal(data.getBalance())));
        DecimalFormat df = new DecimalFormat("#,##0.00");


        // Five types are handled: 6, 1, 9, 8 and 4. Each one puts a fixed bank label and a dash in
        // front of the company name and loads its own drawable through Glide.
        if (bankType == 6) {
            bankNameView.setText("光大-" + data.getCompanyName());
            Glide.with(context).load(R.drawable.bank_gd).into(bankLogo);
        } else if (bankType == 1) {
            bankNameView.setText("中信-" + data.getCompanyName());
            Glide.with(context).load(R.drawable.fueltest_icon).into(bankLogo);
        } else if (bankType == 9) {
            bankNameView.setText("平安-" + data.getCompanyName());
            Glide.with(context).load(R.drawable.pa_bank_icon).into(bankLogo);
        } else if (bankType == 8) {
            bankNameView.setText("平台-" + data.getCompanyName());
            Glide.with(context).load(R.drawable.pt_icon).into(bankLogo);
        } else if (bankType == 4) {
            bankNameView.setText("工行-" + data.getCompanyName());
            Glide.with(context).load(R.drawable.gh_bank_icon).into(bankLogo);
        }

    }
}
