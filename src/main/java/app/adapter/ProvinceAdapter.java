/*
 * Lists provinces in a RecyclerView using the holder_province2 layout, with a ProvinceHolder2
 * bound to the ProvinceBean at each position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.ProvinceHolder2;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;

/**
 *
 * 省适配器
 *
 */

public class ProvinceAdapter extends BaseRvAdapter<ProvinceBean> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    /**
     * viewType is ignored, so every row shares this layout and a fresh ProvinceHolder2.
     */
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_province2, parent, false);
        return new ProvinceHolder2(itemView);
    }

}
