/*
 * Shows one tab title in a tab strip. The checked tab gets a blue, bold title and a visible
 * indicator. Other tabs get grey, regular text and no indicator. Both branches set colour,
 * typeface, size and indicator, so a reused holder keeps no style from its previous tab.
 */
package app.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ConsignTabEntity;

/**
 * 委托单tab
 */
public class ConsignTabViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, ConsignTabEntity> {

    private Context context;

    private final TextView titleView;
    private final View indicatorView;

    public ConsignTabViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        titleView = itemView.findViewById(R.id.ic_tab_name_view);
        indicatorView = itemView.findViewById(R.id.ic_indicator_view);
    }

    @Override
    public void onBind(ConsignTabEntity entity) {
        // The base onBind is not called here. A null entity returns before any view changes, so
        // the previous tab's title and style remain.
        if (entity == null) return;
        boolean isChecked = entity.isChecked();
        titleView.setText(entity.getTitle());

        if (isChecked) {
            titleView.setTextColor(context.getResources().getColor(R.color.color_4A7DFF));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            // Both states use 14 sp, so only colour, weight and the indicator mark the selection.
            titleView.setTextSize(14);
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
            titleView.setTextSize(14);
            titleView.setTypeface(Typeface.DEFAULT);
            indicatorView.setVisibility(View.GONE);
        }
    }
}
