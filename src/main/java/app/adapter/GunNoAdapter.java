/*
 * Lists gun numbers in a RecyclerView: each row inflates holder_gun_no, and a GunNoViewHolder is
 * bound to the GunNoEntity at that position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.GunNoViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GunNoEntity;

/**
 * 枪号
 */

public class GunNoAdapter extends BaseRvAdapter<GunNoEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    /**
     * viewType is not consulted, so all rows share one layout and holder class.
     */
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_gun_no, parent, false);
        return new GunNoViewHolder(itemView);
    }
}
