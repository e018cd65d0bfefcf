/*
 * Binds each capital-change entry from the data kept by BaseRvAdapter to a
 * CapitalChangeViewHolder, which fills the row in its own onBind.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MessageCapitalEntity;
import cn.privabex.trwuliu.driver.viewholder.CapitalChangeViewHolder;

public class CapitalChangeAdapter extends BaseRvAdapter<MessageCapitalEntity.CapitalEntity> {
    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder, so viewType is ignored.
        return new CapitalChangeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_customer_service, parent, false));
    }
}
