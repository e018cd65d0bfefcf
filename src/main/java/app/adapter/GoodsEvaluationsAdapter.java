/*
 * Shows GoodsEvaluationEntities items in a RecyclerView; each row inflates
 * holder_goodsevaluationlist, and a GoodsEvaluationHolder fills it from the item at its position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.GoodsEvaluationHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntities;

/**
 *
 * 用户评价
 *
 */
public class GoodsEvaluationsAdapter extends BaseRvAdapter<GoodsEvaluationEntities> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    /**
     * Every view type gets the same layout and holder, so viewType is ignored.
     */
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_goodsevaluationlist, parent, false);

        return new GoodsEvaluationHolder(itemView);
    }

}
