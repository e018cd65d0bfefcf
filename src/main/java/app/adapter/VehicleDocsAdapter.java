/*
 * Shows VehicleDocs entries in rows inflated from item_vehicle_docs. Each entry is passed whole to
 * a VehicleDocsHolder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.VehicleDocsHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleDocs;

public class VehicleDocsAdapter extends BaseRvAdapter<VehicleDocs> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new VehicleDocsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle_docs, parent, false));
    }
}
