/*
 * Renders one tab title, blue when checked and grey otherwise, and hides the divider after the
 * last tab. The last-tab test uses the position and list size stored in each entity, so those
 * values must stay current when tabs are added or removed.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

/**
 * tab列表项
 */
public class TabViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, TabEntity> {

    private Context context;

    /**
     * 内容区域
     */
    private final TextView titleView;
    /**
     * 分隔线
     */
    private final View dividerView;

    public TabViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        // 内容区域
        titleView = itemView.findViewById(R.id.tg_tab_name_view);
        // 分隔区域
        dividerView = itemView.findViewById(R.id.tg_divider_view);
    }

    @Override
    public void onBind(TabEntity entity) {

        if (entity == null) return;
        boolean isChecked = entity.isChecked();
        titleView.setText(entity.getTitle());
        if (isChecked) {
            titleView.setTextColor(context.getResources().getColor(R.color.color_4C7AFD));
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
        }
        // With a size of 4, positions 0 to 2 show the divider and position 3 hides it. With a size
        // of 0, the test looks for position -1, so every tab shows the divider.
        if (entity.getPos() == entity.getSize() - 1) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }
}
