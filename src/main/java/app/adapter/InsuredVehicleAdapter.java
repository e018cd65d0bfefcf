/*
 * Binds VehicleEntity items into InsuredVehicleHolder rows from fragment_vehicle_holder5. Only
 * taps on a row's tv_vehicle_plate_expired_dates view are reported, through the nested
 * OnItemClickListener. The listener is read at click time, so it may be set after the list is
 * shown.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.InsuredVehicleHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

public class InsuredVehicleAdapter extends BaseRvAdapter<VehicleEntity> {

    private OnItemClickListener itemClickListener;
    private boolean enabled=false;
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));
        // Only this child view gets a handler, not the whole row, so taps elsewhere in the row
        // report nothing. The handler passes the position this row was bound at.
        final View itemView = holder.itemView.findViewById(R.id.tv_vehicle_plate_expired_dates);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_vehicle_holder5, parent, false);
        InsuredVehicleHolder holder = new InsuredVehicleHolder(view);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the bind-time position of the row whose expired-dates view was tapped; it indexes
     * getData().
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
