/*
 * Renders one calendar cell. A day of zero or less is a blank filler cell, a selectable day shows
 * its price and a bidding flag, and a day that cannot be selected is greyed with the price
 * blanked. The background is reset to white at the start of each bind, so a checked cell's
 * selection drawable does not carry over when the holder is reused for another day.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CalenderEntity;

/**
 * 日历天列表项
 */
public class CalendarDayViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, CalenderEntity> {

    private final Context context;
    private View itemView;
    private TextView dayView;
    private TextView priceView;
    /**
     * 是否有竞价
     */
    private final TextView biddingView;

    public CalendarDayViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        this.itemView = itemView;
        dayView = itemView.findViewById(R.id.dc_day_view);
        priceView = itemView.findViewById(R.id.dc_price_view);
        biddingView = itemView.findViewById(R.id.ll_calender_bidding_flag);
    }

    @Override
    public void onBind(CalenderEntity cd) {
        super.onBind(cd);
        this.itemView.setBackgroundColor(
                this.itemView.getContext().getResources().getColor(R.color.white));

        int day = cd.getDay();
        // Filler cells clear the text and the flag but leave the day text colour as the previous
        // bind set it.
        if (day <= 0) {
            dayView.setText("");
            priceView.setText("");
            biddingView.setVisibility(View.GONE);
        } else {
            dayView.setText("" + day);
            if (cd.isCanSelect()) { // 当前可选
                dayView.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
                // 金额
                int price = (int) cd.getPrice();
                priceView.setText(price <= 0 ? "-" : "¥" + price);
                if(cd.isBidding()) {
                    biddingView.setVisibility(View.VISIBLE);
                }else{
                    biddingView.setVisibility(View.GONE);
                }
                // The checked drawable replaces the white background set at the top of the bind.
                // An unchecked selectable day sets white again.
                if (cd.isChecked()) {
                    this.itemView.setBackground(this.itemView.getContext().getResources().getDrawable(R.drawable.shape_drawable_bg_day_select));
                } else {
                    this.itemView.setBackgroundColor(
                            this.itemView.getContext().getResources().getColor(R.color.white));
                }
            } else {
                biddingView.setVisibility(View.GONE);
                priceView.setText(" ");
                dayView.setTextColor(context.getResources().getColor(R.color.color_E5E5E5));
            }
        }
    }
}
