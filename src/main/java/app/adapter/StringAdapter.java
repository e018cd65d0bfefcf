/*
 * Shows plain strings in a RecyclerView: each row inflates holder_string, and a StringViewHolder
 * receives the string at that position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.StringViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;

public class StringAdapter extends BaseRvAdapter<String> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    /**
     * viewType is not used, so one layout serves every row.
     */
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_string, parent, false);
        return new StringViewHolder(itemView);
    }

}
