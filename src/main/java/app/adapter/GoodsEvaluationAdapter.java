/*
 * Shows user evaluations of goods in a RecyclerView, inflating holder_goods_evaluation2 for each
 * row and binding the GoodsEvaluationEntity at that position through a GoodsEvaluationHolder2.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.GoodsEvaluationHolder2;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntity;

/**
 *
 * 用户评价
 *
 */
public class GoodsEvaluationAdapter extends BaseRvAdapter<GoodsEvaluationEntity> {

    /**
     * No cast is needed since onBind is called through the BaseViewHolder type; the holder decides
     * how to fill the row.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_goods_evaluation2, parent, false);

        return new GoodsEvaluationHolder2(itemView);
    }

}
