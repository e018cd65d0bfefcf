/*
 * Lists credit query results in a RecyclerView: each row inflates item_credit_query, and a
 * CreditQueryHolder is bound to the CreditQueryBean at its position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.CreditQueryHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CreditQueryBean;

/**
 *
 * 信用查询适配器
 *
 */

public class CreditQueryAdapter extends BaseRvAdapter<CreditQueryBean> {

    /**
     * The cast is sound since onCreateItemViewHolder returns a CreditQueryHolder for every view
     * type.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        ((CreditQueryHolder) holder).onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_query, parent, false);
        return new CreditQueryHolder(itemView);
    }

}
