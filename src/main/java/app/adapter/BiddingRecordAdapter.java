/*
 * Renders each GoodsEntity as a GoodsHolder inflated from the bidding record item layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.GoodsHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;

/**
 * @Desc: 货物
 */
public class BiddingRecordAdapter extends BaseRvAdapter<GoodsEntity> {



    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passes the entity at this position to the holder's onBind.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_bidding_record, parent, false));
    }
}
