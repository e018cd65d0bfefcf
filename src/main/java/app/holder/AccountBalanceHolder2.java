/*
 * Shows one account balance entry in a reused list row: the company name, two balance amounts that
 * appear only when positive, and a title and logo picked by the entry's bank type. The constructor
 * looks up every view once, and onBind writes them on each bind. Because rows are reused, each
 * bank type branch sets the temporary deposit group, the title and the logo, so no earlier item's
 * values carry over. Only type 6 reads a second source: a stored temporary deposit from app
 * preferences, not from the entity.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import com.bumptech.glide.Glide;

import net.grandcentrix.tray.AppPreferences;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class AccountBalanceHolder2 extends BaseViewHolder<View, AccountBalanceEntity.Details> {
    private final Context context;
    private final TextView companyNameView;
    private final TextView titleView;
    private final TextView mainBalanceView;
    private final TextView oilBalanceView;
    private final TextView subtitleView;
    private final TextView tempDepositView;

    private final Group mainBalanceGroup;
    private final Group oilBalanceGroup;
    private final Group tempDepositGroup;
    private final Group extraGroup;

    private final ImageView bankLogo;

    public AccountBalanceHolder2(View itemView) {
        super(itemView);
        context = itemView.getContext();

        companyNameView = itemView.findViewById(R.id.tv_company_name);
        titleView = itemView.findViewById(R.id.tv_title);
        mainBalanceView = itemView.findViewById(R.id.tv_main_balance);
        oilBalanceView = itemView.findViewById(R.id.tv_oil_balance);
        subtitleView = itemView.findViewById(R.id.tv_subtitle);
        tempDepositView = itemView.findViewById(R.id.tv_temp_deposit);

        mainBalanceGroup = itemView.findViewById(R.id.gp_main_balance);
        oilBalanceGroup = itemView.findViewById(R.id.gp_oil_balance);
        extraGroup = itemView.findViewById(R.id.gp_extra);
        tempDepositGroup = itemView.findViewById(R.id.gp_temp_deposit);

        bankLogo = itemView.findViewById(R.id.iv_icon);
    }

    @Override
    public void onBind(AccountBalanceEntity.Details data) {
        super.onBind(data);

        // A null entry returns before any view is written, so the row keeps its previous content.
        if (data == null) {
            return;
        }
        companyNameView.setText(data.getCompanyName());
        //主钱包
        double mainBalance = data.getMainBalance();
        // A zero or negative balance hides the whole group, label and amount together. For
        // example, 12.5 is shown as "12.5元" and 0.0 hides the group.
        if (mainBalance > 0) {
            mainBalanceGroup.setVisibility(View.VISIBLE);
            mainBalanceView.setText(String.format("%s元", mainBalance));
        } else {
            mainBalanceGroup.setVisibility(View.GONE);
        }
        //油钱包
        double oilBalance = data.getOilBalance();
        if (oilBalance > 0) {
            oilBalanceGroup.setVisibility(View.VISIBLE);
            oilBalanceView.setText(String.format("%s元", oilBalance));
        } else {
            oilBalanceGroup.setVisibility(View.GONE);
        }
        // Types 1, 6, 9 and 4 each get their own title and drawable. Any other value falls through
        // to the last branch, which blanks the row.
        int bankType = data.getBankType();
        if (bankType == 1) {
            tempDepositGroup.setVisibility(View.GONE);
            titleView.setText(context.getResources().getString(R.string.main_walle));
            Glide.with(context).load(R.drawable.fueltest_icon).into(bankLogo);
        } else if (bankType == 6) {
            AppPreferences appPreferences = new AppPreferences(context);
            // The default of -1.0f makes a missing key take the hidden branch, the same as a
            // stored zero. A stored 3.5f is shown as "3.5元".
            float tempDeposit = appPreferences.getFloat("tempDeposit", -1.0f);
            if (tempDeposit <= 0) {
                tempDepositGroup.setVisibility(View.GONE);
            } else {
                tempDepositGroup.setVisibility(View.VISIBLE);
                tempDepositView.setText(String.format("%s元", tempDeposit));
            }
            titleView.setText(context.getResources().getString(R.string.ghzh));
            Glide.with(context).load(R.drawable.bank_gd).into(bankLogo);
        } else if (bankType == 9) {
            tempDepositGroup.setVisibility(View.GONE);
            titleView.setText(context.getResources().getString(R.string.pazh));
            Glide.with(context).load(R.drawable.pa_bank_icon).into(bankLogo);
        } else if (bankType == 4) {
            tempDepositGroup.setVisibility(View.GONE);
            // This title is a literal string, while the other branches take theirs from string
            // resources.
            titleView.setText("工行账户");
            Glide.with(context).load(R.drawable.gh_bank_icon).into(bankLogo);
        } else {
            tempDepositGroup.setVisibility(View.GONE);
            titleView.setText("");
            // Clearing through Glide cancels any load still pending into bankLogo and empties it,
            // so an unknown type does not show the logo from a reused row.
            Glide.clear(bankLogo);
        }

    }
}
