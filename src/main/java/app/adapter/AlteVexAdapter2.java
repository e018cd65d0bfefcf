/*
 * Binds each AlteVexEntity in the adapter's data to an AlteVexHolder2 inflated from the batch
 * consign item layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.AlteVexHolder2;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AlteVexEntity;

public class AlteVexAdapter2 extends BaseRvAdapter<AlteVexEntity> {



    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passes the entity at this position to the holder's onBind.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself.
        return new AlteVexHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_alter_consign_adapter, parent, false));
    }


}
