/*
 * Binds one account balance entry to a row. The row shows the company name, the available balance
 * text, and a check icon whose visibility and image follow the entry's selectable and selected
 * flags.
 */
package driver.payment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

public class AccountDetailViewHolder extends BaseViewHolder<View, AccountBalanceEntity.Details> {

    private Context context;
    private TextView companyNameView;
    private TextView balanceView;
    private ImageView checkIcon;

    public AccountDetailViewHolder(View itemView) {
        super(itemView);
        // The context is kept only to read colors during binding.
        context = itemView.getContext();
        companyNameView = itemView.findViewById(R.id.tv_company_name);
        balanceView = itemView.findViewById(R.id.tv_balance);
        checkIcon = itemView.findViewById(R.id.iv_check);
    }

    @Override
    public void onBind(AccountBalanceEntity.Details data) {
        // A null entry changes nothing, so a recycled row keeps the values of its previous entry.
        if (data != null) {
            boolean checked = data.isChecked();
            if (data.isCanChecked()) {
                checkIcon.setVisibility(View.VISIBLE);
                companyNameView.setTextColor(context.getResources().getColor(R.color.black_text));
                balanceView.setTextColor(context.getResources().getColor(R.color.black_text));
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or
                // not they can be selected.
                checkIcon.setVisibility(View.INVISIBLE);
                companyNameView.setTextColor(context.getResources().getColor(R.color.color_3c3c3c));
                balanceView.setTextColor(context.getResources().getColor(R.color.color_3c3c3c));
            }
            // The image is set even on rows that can't be selected, where the icon is hidden.
            if (checked) {
                checkIcon.setImageResource(R.mipmap.ic_item_selected);
            } else {
                checkIcon.setImageResource(R.mipmap.ic_item_unselect);
            }
            companyNameView.setText(data.getCompanyName());
            balanceView.setText("可用余额：" + data.getOilBalance() + "元");
        }
    }

}
