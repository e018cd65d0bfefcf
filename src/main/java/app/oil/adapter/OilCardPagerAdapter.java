/*
 * Builds one card page per OilCardEntity for a ViewPager. Each page is inflated from layout_card,
 * added to the container and filled with the supplier, the card number and a status line chosen
 * from the card's status codes. The page view itself is the key object, so isViewFromObject
 * compares identity and destroyItem removes that same view. The list is kept by reference, so
 * changes to it show only after the pager is told to refresh.
 */
package app.oil.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.oilfare.bean.OilCardEntity;

import java.util.ArrayList;
import java.util.List;

public class OilCardPagerAdapter extends PagerAdapter {

    private final List<OilCardEntity> cards;
    private final Context context;


    public OilCardPagerAdapter(Context context, ArrayList<OilCardEntity> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return this.cards.size();
    }


    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.layout_card, viewGroup, false);
        viewGroup.addView(view);
        TextView amountTextView = view.findViewById(R.id.tv_card_status);
        TextView cardTypeNameTextView = view.findViewById(R.id.tv_card_no);
        TextView merchantNameTextView = view.findViewById(R.id.tv_card_provider);
        OilCardEntity card = this.cards.get(position);
        // The supplier line is written only when supplierName is non-empty. cardType 2 selects the
        // second label, while 1 and any other value use the first, e.g. supplier S with type 2
        // shows S·<second label>.
        if (!TextUtils.isEmpty(card.supplierName)) {
            String typeName = card.cardType == 1 ? "油卡" : (card.cardType == 2 ? "气卡" : "油卡");
            merchantNameTextView.setText(card.supplierName + "·" + typeName);
        }
        // Only statuses 1, 2, 4 and 6 change the status text; any other value leaves the inflated
        // default. Status 4 also greys the number and supplier lines.
        switch (card.status) {
            case 1:
                amountTextView.setText(this.context.getResources().getString(R.string.card_status_noentry));
                amountTextView.setTextColor(this.context.getResources().getColor(R.color.text_F7DF00));
                break;
            case 2:
                // Under status 2 the audit code picks a format string filled with rechargeAmount.
                // Audit values other than 1 and 2 set no text, and neither branch sets a colour.
                switch (card.auditStatus) {
                    case 1:
                        amountTextView.setText(String.format(this.context.getResources().getString(R.string.card_status_refuse), card.rechargeAmount));
                        break;
                    case 2:
                        amountTextView.setText(String.format(this.context.getResources().getString(R.string.card_status_wait), card.rechargeAmount));
                        break;
                }
                break;
            case 4:
                amountTextView.setText(this.context.getResources().getString(R.string.card_status_success));
                amountTextView.setTextColor(viewGroup.getResources().getColor(R.color.driver_color_e02020));
                cardTypeNameTextView.setTextColor(viewGroup.getResources().getColor(R.color.text_666666));
                merchantNameTextView.setTextColor(viewGroup.getResources().getColor(R.color.text_666666));
                break;
            case 6:
                amountTextView.setText(this.context.getResources().getString(R.string.card_status_discard));
                amountTextView.setTextColor(this.context.getResources().getColor(R.color.driver_color_e02020));
                break;
        }
        // The card number is written for every status, after the switch.
        cardTypeNameTextView.setText(card.cardNo);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
