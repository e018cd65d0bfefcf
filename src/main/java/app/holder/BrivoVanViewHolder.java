/*
 * Shows a record's bank name, bank account, name and amount in a list row. The constructor
 * resolves six views, and onBind writes four of them for each non-null item.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;

public class BrivoVanViewHolder extends BaseViewHolder<View, BrivoVanEntity> {
    private final ImageView iconView;
    private final TextView bankNameText;
    private final TextView bankAccountText;
    private final TextView remarkText;
    private final TextView nameText;
    private final TextView amountText;

    public BrivoVanViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.expense_icon_view);
        bankNameText = itemView.findViewById(R.id.bank_name_text_view);
        bankAccountText = itemView.findViewById(R.id.bank_account_text_view);
        remarkText = itemView.findViewById(R.id.tv_copy);
        nameText = itemView.findViewById(R.id.name_text_view);
        amountText = itemView.findViewById(R.id.expense_amount_text_view);
    }

    @Override
    public void onBind(BrivoVanEntity item) {
        super.onBind(item);
        if (item == null) {
            return;
        }

        bankNameText.setText(item.getBankName());
        bankAccountText.setText(item.getBankAccount());
        nameText.setText(item.getName());
        // The amount is appended after a yen sign and a space exactly as Java string concatenation
        // renders the getter's value, with no money formatting applied.
        amountText.setText("¥ " + item.getAmount());
    }
}
