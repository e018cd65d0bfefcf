/*
 * Binds one navigation tab. The title is shown as given, colored green when checked and dark gray
 * otherwise. The divider after it hides on the last tab.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

/**
 * 功能：导航标签
 */
public class TabListHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, TabEntity> {
    private final View dividerView;
    private final TextView titleText;
    private Context context;

    public TabListHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleText = itemView.findViewById(R.id.tab_title_tv);
        dividerView  = itemView.findViewById(R.id.divider_view);
    }
    @Override
    public void onBind(TabEntity data) {
        if (data == null){return;}
        boolean isChecked = data.isChecked();
        titleText.setText(data.getTitle());
        if (isChecked) {
            titleText.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            titleText.setTextColor(context.getResources().getColor(R.color.gray_262626));
        }

        // The last tab is judged from the entity's own pos and size, so with size 4 only pos 3
        // hides its divider, and every tab must carry both values.
        if (data.getPos() == data.getSize()-1) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }
}
