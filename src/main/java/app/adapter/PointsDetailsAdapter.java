/*
 * Lists points detail records in a RecyclerView: each row inflates holder_points_details, and a
 * PointsDetailsHolder fills it from the PointsDetailsEntity at that position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.PointsDetailsHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.PointsDetailsEntity;

/**
 * 积分详情
 */

public class PointsDetailsAdapter extends BaseRvAdapter<PointsDetailsEntity> {
    /**
     * Binds through the BaseViewHolder type, so no cast to PointsDetailsHolder is needed.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_points_details, parent, false);
        return new PointsDetailsHolder(itemView);
    }
}
