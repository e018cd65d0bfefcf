package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.TabHolder;
import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

/**
 * Tabs bound through TabHolder. There is no click handling at this level.
 */
public class WayBillTabAdapter extends a_2<TabEntity> {
    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_tab, parent, false);
        return  new TabHolder(v);
    }

    @Override
    public void onBindItemViewHolder(e_2 viewHolder, int position) {
        ((TabHolder) viewHolder).onBind(getData().get(position));
    }
}
