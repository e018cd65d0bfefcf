package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.ProvinceCityViewHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceCityBean;

/**
 *
 * 省适配器
 *
 */

public class ProvinceCityAdapter extends a_2<ProvinceCityBean> {

    /**
     * Casts to the concrete holder, so only a ProvinceCityViewHolder may be bound here.
     */
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        ((ProvinceCityViewHolder) holder).onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The row layout pairs with the cast holder used when binding.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province_city_select, parent, false);
        return new ProvinceCityViewHolder(itemView);
    }

}
