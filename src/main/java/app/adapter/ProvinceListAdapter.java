package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.ProvinceHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;

/**
 *
 * 省
 *
 */

public class ProvinceListAdapter extends a_2<ProvinceBean> {

    /**
     * Binds the province at this position using ProvinceHolder.
     */
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the recycler view adds the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_province, parent, false);
        return new ProvinceHolder(itemView);
    }

}
