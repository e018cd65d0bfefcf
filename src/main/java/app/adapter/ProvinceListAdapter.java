/*
 * Lists provinces in a RecyclerView with the holder_province layout, binding each ProvinceBean
 * through a ProvinceHolder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.ProvinceHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;

/**
 *
 * 省
 *
 */

public class ProvinceListAdapter extends BaseRvAdapter<ProvinceBean> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    /**
     * viewType is not read, so the same layout and holder serve every row.
     */
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_province, parent, false);
        return new ProvinceHolder(itemView);
    }

}
