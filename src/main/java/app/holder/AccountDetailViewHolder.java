/*
 * Binds one account balance entry into a list row. A check mark shows when the row's account
 * number matches the number passed to the constructor, the balance is shown after a yuan sign, and
 * the numeric bank type picks the label prefix and logo. The selected number is set only in the
 * constructor here, so every bound row is compared against that one value. Views are looked up
 * once when the holder is built and reused on every bind.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AccountDetailViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, AccountBalanceEntity.Details> {

    private final Context context;
    /**
     * logo
     */
    private final ImageView logoView;
    /**
     * 对勾
     */
    private final ImageView checkIcon;
    private final TextView companyView;
    /**
     * 金额
     */
    private final TextView balanceView;
    /**
     * 当前选择的账号
     */
    private String selectedAccountNo;

    public AccountDetailViewHolder(View itemView, String selectedAccountNo) {
        super(itemView);
        this.selectedAccountNo = selectedAccountNo;
        context = itemView.getContext();

        // 获取子布局控件
        companyView = itemView.findViewById(R.id.ba_company_view);
        balanceView = itemView.findViewById(R.id.ba_balance_view);
        checkIcon = itemView.findViewById(R.id.ba_selected_icon_view);
        logoView = itemView.findViewById(R.id.ba_bank_logo_view);
    }

    @Override
    public void onBind(AccountBalanceEntity.Details details) {
        super.onBind(details);
        // super.onBind has already received the item, but a null item returns here and leaves the
        // check mark, text and logo from the previous bind.
        if (details==null) return;

        int accountType = details.getBankType();
        String accountNo = details.getOilAccountNo();

        // INVISIBLE, not GONE, keeps the icon's space, so the row layout is the same whether or
        // not it is checked.
        if (!TextUtils.isEmpty(accountNo) && accountNo.equals(selectedAccountNo)){
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.INVISIBLE);
        }

        balanceView.setText("¥" +  Utils.fun2(new BigDecimal(details.getOilBalance())));

        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        // Types other than 6, 1, 9 and 8 set neither label nor logo, so a recycled holder keeps
        // the company text and image of the item it showed before.
        if (accountType == 6) { // 光大
            companyView.setText("光大-" + details.getCompanyName());
            Glide.with(context).load(R.drawable.ic_br_bank_of_ceb).into(logoView);
        } else if (accountType == 1) { // 中信
            companyView.setText("中信-" + details.getCompanyName());
            Glide.with(context).load(R.drawable.ic_br_bank_of_cn_ci).into(logoView);
        } else if (accountType == 9) { // 平安
            companyView.setText("平安-" + details.getCompanyName());
            Glide.with(context).load(R.drawable.ic_br_bank_of_pingan).into(logoView);
        } else if (accountType == 8) { // 平台
            companyView.setText("平台-" + details.getCompanyName());
            Glide.with(context).load(R.drawable.ic_br_bank_of_tr).into(logoView);
        }
    }
}
