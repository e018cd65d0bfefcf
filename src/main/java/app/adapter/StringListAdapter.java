/*
 * Shows a list of strings, one per list_item_text_view row, bound by TextViewHolder with no click
 * handling.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.TextViewHolder;
import cn.privabex.trwuliu.driver.R;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 文本列表适配器
 */
public class StringListAdapter extends BaseRvAdapter<String> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passes the string unchanged; any formatting is the holder's job.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text_view, parent, false));
    }
}
