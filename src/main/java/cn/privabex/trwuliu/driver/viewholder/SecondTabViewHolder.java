/*
 * Renders one selectable tab. The text comes from the entity; a selected tab gets one of two
 * highlight styles, chosen by an org code stored in AppPreferences, and an unselected tab gets the
 * default border and grey text.
 */
package cn.privabex.trwuliu.driver.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.SecondTab;
import cn.privabex.trwuliu.driver.utils.MyContents;

import net.grandcentrix.tray.AppPreferences;

public class SecondTabViewHolder extends BaseViewHolder<View,SecondTab> {


    private final Context context;
    private final TextView tabText;
    /**
     * Tray preferences are opened once per holder and read on every bind, so a changed org code
     * takes effect at the next bind.
     */
    private final AppPreferences preferences;
    public SecondTabViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        tabText = itemView.findViewById(R.id.tab);
        preferences = new AppPreferences(context);
    }

    @Override
    public void onBind(final SecondTab entity) {
        super.onBind(entity);
        if(entity == null)return;
        tabText.setText(entity.getTab());
        if(entity.isSelect()){
            // A code other than the one tested, including none stored, gets the standard
            // primary-colour highlight.
            if("demoorg".equals(preferences.getString(MyContents.CUSTOMIZEORGCODE,""))){
                tabText.setBackground(context.getResources().getDrawable(R.drawable.select_go_border_bg));
                tabText.setTextColor(context.getResources().getColor(R.color.colorGo));
            }else{
                tabText.setBackground(context.getResources().getDrawable(R.drawable.select_border_bg));
                tabText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        }else{
            tabText.setBackground(context.getResources().getDrawable(R.drawable.default_border_bg));
            tabText.setTextColor(context.getResources().getColor(R.color.qianGreyColor));
        }
    }

}
