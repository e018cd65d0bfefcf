/*
 * Binds a secondary tab label. It shows the tab text and styles it as selected or unselected. The
 * selected style depends on the organization code stored in tray AppPreferences under
 * MyContents.CUSTOMIZEORGCODE.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.SecondTab;
import cn.privabex.trwuliu.driver.utils.MyContents;

import net.grandcentrix.tray.AppPreferences;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class SecondTabViewHolder extends BaseViewHolder<View, SecondTab> {
    private final Context context;
    // 标签文字
    private final TextView tabText;
    private final AppPreferences preferences;

    public SecondTabViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tabText = itemView.findViewById(R.id.tabText);
        // Each holder builds its own AppPreferences from the item view's context and reads it on
        // every bind.
        preferences = new AppPreferences(context);
    }

    @Override
    public void onBind(SecondTab secondTab) {
        super.onBind(secondTab);
        if (secondTab == null) {
            return;
        }
        tabText.setText(secondTab.getTab());
        if (secondTab.isSelect()) {
            // Only the exact stored value "furunde" selects the run selector with white text. A
            // missing value reads as "" and falls through to the red style.
            if ("furunde".equals(preferences.getString(MyContents.CUSTOMIZEORGCODE, ""))) {
                tabText.setBackground(context.getResources().getDrawable(R.drawable.selector_second_tab_run));
                tabText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            }else {
                tabText.setBackground(context.getResources().getDrawable(R.drawable.selector_second_tab));
                tabText.setTextColor(context.getResources().getColor(R.color.color_FF4B4B));
            }
        } else {
            // Unselected tabs always get the grey background and dark text, whatever the stored
            // code.
            tabText.setBackground(context.getResources().getDrawable(R.drawable.shape_f2f2f2_dp35));
            tabText.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
    }
}
