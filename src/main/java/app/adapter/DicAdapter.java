/*
 * Lists address dictionary entries in a RecyclerView; the data comes in through the constructor,
 * and each row inflates item_dic and is bound by a DicViewHolder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.DicViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DicBean;

import java.util.ArrayList;

/**
 *
 * 地址字典表适配器
 *
 */

public class DicAdapter extends BaseRvAdapter<DicBean> {

    /**
     * Hands the starting list to the BaseRvAdapter constructor instead of setting it afterwards.
     */
    public DicAdapter(ArrayList<DicBean> list) {
        super(list);
    }

    /**
     * The cast is sound: every holder made here is a DicViewHolder.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        ((DicViewHolder) holder).onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dic, parent, false);
        return new DicViewHolder(itemView);
    }

}
