/*
 * Binds each SecondTab to a SecondTabViewHolder inflated from the tab item layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.SecondTabViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.SecondTab;

public class SecondTabAdapter extends BaseRvAdapter<SecondTab> {



    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passes the tab at this position to the holder's onBind.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself.
        return new SecondTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_tab_item, parent, false));
    }


}
