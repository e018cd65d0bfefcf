/*
 * Binds one account entry to a list row. It shows a check mark when the entry is checked and
 * builds the company line from a bank-type prefix plus a name. It then picks a bank logo resource,
 * loads it with Glide and shows the account number. Only onBind carries logic; the constructor
 * just caches the row's views.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;

import com.bumptech.glide.Glide;

public class AccountViewHolder extends BaseViewHolder<View, AccountEntity> {
    private final Context context;
    private final TextView companyText;
    private final TextView accountNoText;
    private final ImageView bankLogoView;
    private final ImageView checkIcon;

    public AccountViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        companyText = itemView.findViewById(R.id.cp_company_name_txt);
        accountNoText = itemView.findViewById(R.id.account_no_txt);
        bankLogoView = itemView.findViewById(R.id.iv_bank);
        checkIcon = itemView.findViewById(R.id.iv_check);
    }

    @Override
    public void onBind(AccountEntity accountEntity) {
        super.onBind(accountEntity);
        if (null == accountEntity) {
            return;
        }
        // Visibility is set in both branches because a recycled row keeps whatever state the
        // previous item left on it.
        if (accountEntity.isChecked()) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.GONE);
        }
        // Every branch below assigns a logo, so the 0 start value never reaches Glide.
        int bankLogo = 0;
        String accountNo = accountEntity.getAccountNo();
        int bankType = accountEntity.getBankType();
        if (bankType == 1) {
            companyText.setText("中信-" + accountEntity.getCompanyName());
            bankLogo = R.mipmap.iv_bank1;
        } else if (bankType == 6) {
            companyText.setText("光大-" + accountEntity.getCompanyName());
            bankLogo = R.mipmap.iv_bank6;
        } else if (bankType == 9) {
            // Type 9 takes its number and name from the recharge-account fields instead. Each
            // falls back to a fixed literal when it is null or empty.
            accountNo = accountEntity.getPaRechargeAccountNo();
            if (TextUtils.isEmpty(accountNo)) {
                accountNo = "10000000000000";
            }
            String comanyName = accountEntity.getPaRechargeAccountName();
            if (TextUtils.isEmpty(comanyName)) {
                comanyName = "示范运输集团";
            }
            companyText.setText("平安-" + comanyName);
            bankLogo = R.mipmap.iv_bank9;
        } else {
            companyText.setText(accountEntity.getCompanyName());
            bankLogo = R.mipmap.iv_bank_nocard;
        }

        accountNoText.setText(accountNo);
        Glide.with(context).load(bankLogo).into(bankLogoView);
    }
}
