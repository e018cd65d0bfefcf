/*
 * Shows BaseRvAdapter's WayBillEntity data as WayBillViewHolder rows. Each row is inflated from
 * way_bill_holder and given displayMode, and binding hands the item at the position to the
 * holder's onBind.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import app.holder.WayBillViewHolder;

public class WayBillAdapter extends BaseRvAdapter<WayBillEntity> {

    /**
     * Read only when a holder is created.
     */
    private int displayMode;

    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WayBillViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.way_bill_holder, parent, false), displayMode);
    }
}
