/*
 * Binds each OrderEntity to an OrderHolder inflated from the message order status layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.OrderHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.OrderEntity;

public class OrderAdapter extends BaseRvAdapter<OrderEntity> {


    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passes the order at this position to the holder's onBind.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself.
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_message_order_status, parent, false));
    }


}
