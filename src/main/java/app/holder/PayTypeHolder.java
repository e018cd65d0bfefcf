/*
 * Binds one payment option to a list row. The row shows an icon loaded through Glide from the
 * entry's resource value, the title and the checked state. For every title except one exact
 * string, it also shows an account block with the account number, account name and amount.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.PayTypeEntity;

import com.bumptech.glide.Glide;
import com.umeng.union.R;

public class PayTypeHolder extends BaseViewHolder<View, PayTypeEntity> {

    private Context context;
    private ImageView iconView;
    private TextView titleText;
    private CheckBox checkBox;
    private TextView accountNoText;
    private TextView infoText;
    private ConstraintLayout accountLayout;
    private TextView accountNameText;
    private ImageView arrowIcon;
    private TextView amountText;

    public PayTypeHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        iconView = itemView.findViewById(R.id.icon_view);
        titleText = itemView.findViewById(R.id.tv_title);
        checkBox = itemView.findViewById(R.id.check_box);
        accountNoText = itemView.findViewById(R.id.account_no_text);
        infoText = itemView.findViewById(R.id.copy_button);
        accountLayout = itemView.findViewById(R.id.account_layout);
        accountNameText = itemView.findViewById(R.id.account_name_text);
        arrowIcon = itemView.findViewById(R.id.arrow_icon);
        amountText = itemView.findViewById(R.id.amount_text);
    }

    @Override
    public void onBind(PayTypeEntity bean) {
        super.onBind(bean);
        if (bean == null){
            return;
        }
        // dontAnimate keeps Glide from cross-fading when a reused row receives a new icon.
        Glide.with(context).load(bean.getResId()).dontAnimate().into(iconView);
        String title = bean.getTitle();
        // Only a title exactly equal to this string hides the account block and the amount. The
        // comparison is called on the constant, so a null title falls into the else branch.
        if ("微信支付".equals(title)){
            accountLayout.setVisibility(View.GONE);
            amountText.setVisibility(View.GONE);
        } else {
            amountText.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.VISIBLE);
            // The amount is formatted to two decimals followed by the escaped character. For
            // example, 12.5 gives "12.50" and then that character. The default locale chooses the
            // decimal separator.
            amountText.setText(String.format("%.2f" + "\u5143",bean.getAmount()));
            accountNoText.setText(bean.getAccountNo());
            accountNameText.setText(bean.getAccountName());
        }
        titleText.setText(title);
        // The checked state is set from the bean on every bind, so a reused row does not keep the
        // previous selection.
        checkBox.setChecked(bean.isChecked());
    }
}
