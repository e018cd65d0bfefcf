/*
 * Binds one tab title. It colors the title with color_ffffff when the tab is checked and
 * color_50bbff otherwise, and hides the divider after the last tab.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

public class TabViewHolder2 extends BaseViewHolder<View, TabEntity> {

    private Context context;
    private final TextView titleText;
    private final View divider;

    public TabViewHolder2(View view) {
        super(view);
        context = view.getContext();

        titleText = view.findViewById(R.id.tab_title_text);
        divider = view.findViewById(R.id.divider);
    }

    @Override
    public void onBind(TabEntity entity) {
        // A null entity returns before any view changes, so a reused row keeps its old title and
        // divider.
        if (entity == null) {
            return;
        }

        boolean checked = entity.isChecked();
        titleText.setText(entity.getTitle());
        if (checked) {
            titleText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        } else {
            titleText.setTextColor(context.getResources().getColor(R.color.color_50bbff));
        }

        // Each tab carries its own position and the tab count. With a size of 4, position 3 is
        // last and its divider is GONE, while positions 0 to 2 keep it VISIBLE.
        if (entity.getPos() == entity.getSize() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }
}
