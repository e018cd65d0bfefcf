/*
 * Binds one AccountBalanceEntity.Details row to a list item: a label built from the bank type code
 * and the company name, and the oil balance formatted as money. A null entry returns right after
 * the base bind and leaves the views unchanged.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import java.text.DecimalFormat;

public class AccountBalanceHolder extends BaseViewHolder<View, AccountBalanceEntity.Details> {

    private final Context context;

    private final TextView bankText;
    private final TextView balanceText;

    public AccountBalanceHolder(View view) {
        super(view);
        context = view.getContext();
        bankText = view.findViewById(R.id.tv_order_item_priu_info);
        balanceText = view.findViewById(R.id.tv_money);
    }

    @Override
    public void onBind(AccountBalanceEntity.Details data) {
        super.onBind(data);
        if (data == null) return;
        // Bank types other than 1, 6, 8 and 9 show the company name alone.
        switch (data.getBankType()) {
            case 1:// 中信
                bankText.setText("中信-" + data.getCompanyName());
                break;
            case 6:// 光大
                bankText.setText("光大-" + data.getCompanyName());
                break;
            case 8:// 平台
                bankText.setText("平台-" + data.getCompanyName());
                break;
            case 9:// 平安
                bankText.setText("平安-" + data.getCompanyName());
                break;
            default:
                bankText.setText(data.getCompanyName());
                break;
        }

        // The pattern groups thousands and always keeps two decimals, so 1234567.5 becomes
        // "1,234,567.50" and 0 becomes "0.00". The separators come from the default locale's
        // symbols.
        DecimalFormat myformat = new DecimalFormat("#,##0.00");
        String newMoney = myformat.format(data.getOilBalance());

        balanceText.setText(newMoney);

    }
}
