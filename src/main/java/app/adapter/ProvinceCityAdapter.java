/*
 * Lists province and city choices in a RecyclerView: each row inflates item_province_city_select,
 * and a ProvinceCityViewHolder is bound to the ProvinceCityBean at its position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.ProvinceCityViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceCityBean;

/**
 *
 * 省适配器
 *
 */

public class ProvinceCityAdapter extends BaseRvAdapter<ProvinceCityBean> {

    /**
     * The cast is sound because onCreateItemViewHolder only creates ProvinceCityViewHolder
     * instances.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        ((ProvinceCityViewHolder) holder).onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province_city_select, parent, false);
        return new ProvinceCityViewHolder(itemView);
    }

}
