/*
 * Shows a list of plain strings as update-notice rows, inflating update_warn_des_item for each one
 * and handing the string at that position to an AppUpdateDesViewHolder to bind.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.viewholder.AppUpdateDesViewHolder;

public class AppUpdateDesAdapter extends BaseRvAdapter<String> {

    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AppUpdateDesViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.update_warn_des_item, viewGroup, false));
    }
}
