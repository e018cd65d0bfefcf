/*
 * Binds one withdrawable-balance row. The bank type picks a short bank prefix, joined to the
 * company name with "-". The withdrawable amount is formatted with thousands grouping and two
 * decimals.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import java.text.DecimalFormat;

/**
 * 功能：账户余额 提现账户
 */
public class SplitBalanceHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, AccountBalanceEntity.Details> {
    private final TextView bank_name_tv;
    private final TextView balance_tv;
    private final Context context;

    public SplitBalanceHolder(@NonNull View itemView) {
        super(itemView);
        context   = itemView.getContext();
        bank_name_tv  = itemView.findViewById(R.id.name_tv);
        balance_tv  = itemView.findViewById(R.id.balance_tv);

    }
    @Override
    public void onBind(AccountBalanceEntity.Details data) {
        super.onBind(data);
        if (data == null){return;}
        int bankType = data.getBankType();
        // Only bank types 1, 6, 8 and 9 set the name; any other type leaves bank_name_tv with its
        // earlier text.
        switch (bankType){
            case 1:
                bank_name_tv.setText( "中信" + "-" + data.getCompanyName());
                break;
            case 6:
                bank_name_tv.setText("光大" + "-" + data.getCompanyName());
                break;
            case 8:
                bank_name_tv.setText("平台" + "-" + data.getCompanyName());
                break;
            case 9:
                bank_name_tv.setText("平安" + "-" + data.getCompanyName());
                break;

        }
        // The pattern "#,##0.00" groups thousands and always keeps two decimals: 12345.6 becomes
        // "12,345.60" and 0 becomes "0.00". Rounding follows DecimalFormat's default HALF_EVEN
        // mode.
        DecimalFormat decimalFormat=new DecimalFormat("#,##0.00");
        String withdrawable = decimalFormat.format(data.getWithdrawable());
        balance_tv.setText(withdrawable);
    }
}
