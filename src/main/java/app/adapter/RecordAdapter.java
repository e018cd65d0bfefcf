/*
 * Renders RecordEntity items as RecordViewHolder rows inflated from fragment_record_holder,
 * handing each item to the holder's onBind.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.RecordViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.oilfare.bean.RecordEntity;

public class RecordAdapter extends BaseRvAdapter<RecordEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets the parent's layout params without being added to
        // it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_record_holder, parent, false);
        RecordViewHolder holder = new RecordViewHolder(view);
        return holder;
    }
}
