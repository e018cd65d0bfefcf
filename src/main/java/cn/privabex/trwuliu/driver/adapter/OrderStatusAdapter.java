/*
 * Binds OrderEntity items through the BaseRvAdapter base class, and every row uses
 * OrderStatusViewHolder on item_order_status_layout. Creating a row inflates the layout with the
 * parent's context. Binding passes the item at that position from getData() to the holder's
 * onBind, which fills the view.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.OrderEntity;
import cn.privabex.trwuliu.driver.viewholder.OrderStatusViewHolder;

public class OrderStatusAdapter extends BaseRvAdapter<OrderEntity> {

    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_status_layout,parent,false));
    }
}
