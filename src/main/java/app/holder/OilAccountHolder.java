/*
 * Binds one account balance row in a list of accounts. The constructor keeps the account number it
 * is given as the selected one and looks up the row's views. Each onBind call fills those views
 * from one Details entry and returns early when the entry is null. A row shows its check icon only
 * when its oil account number equals the selected number. It shows the oil balance after a ¥ sign,
 * and picks a bank-prefixed company name and a logo from the entry's bank type.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class OilAccountHolder extends BaseViewHolder<View,AccountBalanceEntity.Details> {
    private final Context context;
    private final ImageView bankLogo;
    /**
     * Fixed for the life of this holder; every bind compares against it.
     */
    private String selectedAccountNo;
    private final TextView bankNameText;
    private final TextView balanceText;
    private final ImageView selectedIcon;

    public OilAccountHolder(View itemView, String selectedAccountNo) {
        super(itemView);
        this.selectedAccountNo = selectedAccountNo;
        context = itemView.getContext();
        bankNameText = itemView.findViewById(R.id.bank_name_text);
        balanceText = itemView.findViewById(R.id.balance_text);
        selectedIcon = itemView.findViewById(R.id.choose_icon);
        bankLogo = itemView.findViewById(R.id.bank_logo);
    }

    @Override
    public void onBind(AccountBalanceEntity.Details data) {
        super.onBind(data);
        if (data == null) return;

        String oilAccountNo = data.getOilAccountNo();//油账户
        int bankType = data.getBankType();

        // Testing oilAccountNo for null first means a row with no account number is never shown as
        // selected. INVISIBLE rather than GONE keeps the icon's space, so selected and unselected
        // rows line up.
        if (oilAccountNo != null && oilAccountNo.equals(selectedAccountNo)) {
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            selectedIcon.setVisibility(View.INVISIBLE);
        }

        balanceText.setText("¥" + Utils.fun2(new BigDecimal(data.getOilBalance())));

        NumberFormat formatter = new DecimalFormat("#,##0.00");//格式数字显示
        // Only bank types 6, 1, 9 and 8 set the name and logo. Each of these branches puts its own
        // short prefix and a dash before the company name.
        if (bankType == 6) {
            bankNameText.setText("光大-" + data.getCompanyName());
            Glide.with(context).load(R.mipmap.ceb_logo).into(bankLogo);
        } else if (bankType == 1) {
            bankNameText.setText("中信-" + data.getCompanyName());
            Glide.with(context).load(R.mipmap.ccb_logo).into(bankLogo);
        } else if (bankType == 9) {
            bankNameText.setText("平安-" + data.getCompanyName());
            Glide.with(context).load(R.mipmap.ncb_logo).into(bankLogo);
        } else if (bankType == 8) {
            bankNameText.setText("平台-" + data.getCompanyName());
            Glide.with(context).load(R.mipmap.platform_logo).into(bankLogo);
        }
    }
}
