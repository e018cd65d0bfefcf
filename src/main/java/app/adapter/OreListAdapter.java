/*
 * Fills item_ore rows with OreListEntity data through OreHolder; the adapter only creates and
 * binds holders and reports no taps.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.OreHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.OreListEntity;

public class OreListAdapter extends BaseRvAdapter<OreListEntity>{
    public OreListAdapter() { }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so every row uses the same layout and holder.
        return new OreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ore, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
    }
}
