/*
 * Binds one tab title. A checked tab gets black 20sp text and a visible underline; an unchecked
 * tab gets grey 16sp text and no underline.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

public class TabHolder extends BaseViewHolder<View, TabEntity> {

    private Context context;
    private final TextView titleView;
    private final View underLine;

    public TabHolder(View v) {
        super(v);
        context = v.getContext();
        titleView = (TextView) v.findViewById(R.id.title_view7);
        underLine = v.findViewById(R.id.under_line);
    }

    @Override
    public void onBind(TabEntity data) {
        // A null item leaves the tab as it was last bound.
        if (data == null) {
            return;
        }
        boolean checked = data.isChecked();
        titleView.setText(data.getTitle());
        // Color, size and underline are set in both branches, so a recycled tab never keeps the
        // previous item's look.
        if (checked) {
            titleView.setTextColor(context.getResources().getColor(R.color.driver_color_000000));
            titleView.setTextSize(20);
            underLine.setVisibility(View.VISIBLE);
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.driver_color_666666));
            titleView.setTextSize(16);
            underLine.setVisibility(View.GONE);
        }
    }
}
