/*
 * Binds one withdrawable account row from a Details entry, returning early when the entry is null.
 * It shows the company name, the main balance and a bank label and logo chosen from the bank type.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WithdrawAccountHolder extends BaseViewHolder<View, AccountBalanceEntity.Details> {
    private final ImageView bankLogo;
    private final Context context;
    private final TextView companyNameText;
    private final TextView bankTypeText;
    private final TextView balanceText;

    public WithdrawAccountHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        companyNameText = itemView.findViewById(R.id.company_name_text);
        bankTypeText = itemView.findViewById(R.id.bank_type_text);
        balanceText = itemView.findViewById(R.id.main_balance_text);
        bankLogo = itemView.findViewById(R.id.bank_logo);
    }

    @Override
    public void onBind(AccountBalanceEntity.Details data) {
        super.onBind(data);
        if (data == null) return;

        companyNameText.setText(data.getCompanyName());

        int bankType = data.getBankType();

        // Grouped thousands with two fixed decimals: a main balance of 12345.6 shows as "¥
        // 12,345.60", and 0 shows as "¥ 0.00".
        NumberFormat formatter = new DecimalFormat("#,##0.00");//格式数字显示
        balanceText.setText(String.format("¥ %s", formatter.format(data.getMainBalance())));

        // Only bank types 6, 9, 1 and 4 set the label and logo. Types 1 and 4 use the same label
        // string but load different logos.
        if (bankType == 6) {
            bankTypeText.setText(context.getResources().getString(R.string.bank_type_fuyou));
            Glide.with(context).load(R.mipmap.ceb_logo).into(bankLogo);
        } else if (bankType == 9) {
            bankTypeText.setText(context.getResources().getString(R.string.bank_type_platform));
            Glide.with(context).load(R.mipmap.ncb_logo).into(bankLogo);
        } else if (bankType == 1) {
            bankTypeText.setText(context.getResources().getString(R.string.bank_type_citic));
            Glide.with(context).load(R.mipmap.ccb_logo).into(bankLogo);
        } else if (bankType == 4) {
            bankTypeText.setText(context.getResources().getString(R.string.bank_type_citic));
            Glide.with(context).load(R.mipmap.cmb_logo).into(bankLogo);
        }
    }
}
