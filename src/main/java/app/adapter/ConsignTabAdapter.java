/*
 * Renders ConsignTabEntity items as ConsignTabViewHolder rows inflated from
 * fragment_consign_tab_item; binding only forwards the item to the holder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.ConsignTabViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ConsignTabEntity;

public class ConsignTabAdapter extends BaseRvAdapter<ConsignTabEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the inflated row keeps the parent's layout params while the
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_consign_tab_item, parent, false);
        ConsignTabViewHolder holder = new ConsignTabViewHolder(view);
        return holder;
    }

}
