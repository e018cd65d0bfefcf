/*
 * Shows one per-company balance entry in a list row. The bank type picks a name prefix and a logo,
 * and the oil balance is shown as a money amount with a yen sign.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import java.text.DecimalFormat;

public class BalanceDetailHolder extends BaseViewHolder<View, AccountBalanceEntity.Details> {
    private final Context context;
    private final TextView companyText;
    private final TextView balanceText;
    private final ImageView iconView;

    public BalanceDetailHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        companyText = itemView.findViewById(R.id.tv_company);
        balanceText = itemView.findViewById(R.id.tv_balance);
        iconView = itemView.findViewById(R.id.img_logo);
    }

    @Override
    public void onBind(AccountBalanceEntity.Details entity) {
        super.onBind(entity);
        // A null entry returns early, leaving the row's previous text and icon in place.
        if (entity == null) { return; }
        int type = entity.getBankType();
        // Types 1, 6 and 9 each get their own prefix, and types 1 and 6 share the same icon. Every
        // other type, 0 included, takes the default prefix and icon, so each bind rewrites both
        // views.
        switch (type) {
            case 1: // 中信
                companyText.setText("中信-" + entity.getCompanyName());
                iconView.setBackgroundResource(R.mipmap.ic_withdraw_failed);
                break;
            case 6: // 光大
                companyText.setText("光大-" + entity.getCompanyName());
                iconView.setBackgroundResource(R.mipmap.ic_withdraw_failed);
                break;
            case 9: // 平安
                companyText.setText("平安-" + entity.getCompanyName());
                iconView.setBackgroundResource(R.mipmap.ic_withdraw_returned);
                break;
            default:
                companyText.setText("平台-" + entity.getCompanyName());
                iconView.setBackgroundResource(R.mipmap.ic_withdraw_default);
                break;
        }
        // The pattern groups thousands and always keeps two decimals, with `DecimalFormat`'s
        // default half-even rounding and default-locale separators. For example, 1234.5 becomes
        // "1,234.50" and 0 becomes "0.00".
        DecimalFormat moneyFormat = new DecimalFormat("#,##0.00");
        String formatAmount = moneyFormat.format(entity.getOilBalance());
        // A space separates the sign from the number, e.g. "¥ 1,234.50".
        balanceText.setText("¥ " + formatAmount);
    }
}
