/*
 * Builds one ViewPager page per oil card by inflating item_oil_card and filling its provider,
 * number and status lines from the card at that position. Each page is keyed by its own root view:
 * instantiateItem returns the view it added, isViewFromObject matches by identity, and destroyItem
 * removes that same view. getCount reads the size of the list passed to the constructor, so edits
 * to that list show up only after the pager is notified.
 */
package cn.privabex.trwuliu.driver.oilfare.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.oilfare.bean.OilCardEntity;

import java.util.ArrayList;
import java.util.List;

public class MyVpAdater extends PagerAdapter {

    private final List<OilCardEntity> cards;
    private final Context context;

    /**
     * Keeps the caller's list reference, not a copy, so changes to that list change what the pager
     * reads.
     */
    public MyVpAdater(Context context, ArrayList<OilCardEntity> cardEntities) {
        this.context = context;
        this.cards = cardEntities;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false so the parent's layout params apply, then added by
        // hand. Each page is a fresh view, so colors set below never carry over from another card.
        View view = LayoutInflater.from(context).inflate(R.layout.item_oil_card, container, false);
        container.addView(view);
        OilCardEntity oilCardEntity = cards.get(position);
        TextView status = view.findViewById(R.id.tv_card_status);
        TextView cardNo = view.findViewById(R.id.tv_card_no);
        TextView cardProvider = view.findViewById(R.id.tv_card_provider);
        // With an empty or null supplier name the provider text keeps its layout default.
        // Otherwise it reads like supplier·油卡, where cardType 2 picks 汽卡 and 1 or any other value
        // stays 油卡.
        if (!TextUtils.isEmpty(oilCardEntity.supplierName)) {
            int cardType = oilCardEntity.cardType;
            String cardTypeStr = "油卡";
            if (cardType == 1) {
                cardTypeStr = "油卡";
            } else if (cardType == 2) {
                cardTypeStr = "汽卡";
            }
            cardProvider.setText(oilCardEntity.supplierName + "·" + cardTypeStr);
        }
        // Status values other than 1, 2, 4 and 6 leave the status text at its layout default. Only
        // status 4 also recolors the number and provider lines.
        switch (oilCardEntity.status) {
            case 1:
                status.setText(context.getResources().getString(R.string.card_status_noentry));
                status.setTextColor(context.getResources().getColor(R.color.driver_color_f3e04a));
                break;
            case 2:
                // The audit status picks a format string filled with rechargeAmount. Audit values
                // other than 1 and 2 leave the text unset, and neither case sets a color.
                int auditStatus = oilCardEntity.auditStatus;
                switch (auditStatus) {
                    case 1:
                        status.setText(String.format(context.getResources().getString(R.string.card_status_refuse), oilCardEntity.rechargeAmount));
                        break;
                    case 2:
                        status.setText(String.format(context.getResources().getString(R.string.card_status_wait), oilCardEntity.rechargeAmount));
                        break;
                }
                break;
            case 4:
                status.setText(context.getResources().getString(R.string.card_status_success));
                status.setTextColor(container.getResources().getColor(R.color.color_00b57c));
                cardNo.setTextColor(container.getResources().getColor(R.color.color_696c8f));
                cardProvider.setTextColor(container.getResources().getColor(R.color.color_696c8f));
                break;
            case 6:
                status.setText(context.getResources().getString(R.string.card_status_discard));
                status.setTextColor(context.getResources().getColor(R.color.color_00b57c));
                break;
        }
        cardNo.setText(oilCardEntity.cardNo);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
