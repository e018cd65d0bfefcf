/*
 * Shows a list of plain strings, such as goods tags, each bound into a StringHolder built from the
 * fragment_earliest_time layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.StringHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;

public class GoodsTagAdapter extends BaseRvAdapter<String> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The layout reused here is fragment_earliest_time; the StringHolder reads its views from
        // whatever that layout contains.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_earliest_time, parent, false);
        StringHolder holder = new StringHolder(view);
        return holder;
    }
}
