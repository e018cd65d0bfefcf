/*
 * Shows address-book entries in a RecyclerView, inflating item_address_select for each row and
 * handing the AddressSelectBean at that position to an AddressSelectHolder to fill it.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.AddressSelectHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AddressSelectBean;

/**
 *
 * 通讯录适配器
 *
 */

public class AddressSelectAdapter extends BaseRvAdapter<AddressSelectBean> {

    /**
     * The cast holds because onCreateItemViewHolder only ever creates AddressSelectHolder
     * instances.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        ((AddressSelectHolder) holder).onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_select, parent, false);
        return new AddressSelectHolder(itemView);
    }

}
