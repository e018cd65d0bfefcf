/*
 * Lists certified vehicles in a RecyclerView with two row layouts chosen by each entity's own view
 * type: type 1 gets a brief card, and everything else gets a detailed card. After the holder binds
 * the entity, onBindItemViewHolder hooks the row's edit buttons to the optional ItemClickListener,
 * passing the row position. Brief rows expose one button; detailed rows expose two.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.VehicleBriefViewHolder;
import app.holder.VehicleDetailViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import java.util.List;

/**
 *
 * 认证车辆
 *
 */

public class VehicleAdapter extends BaseRvAdapter<VehicleEntity> {

    private ItemClickListener listener;

    /**
     * Callbacks for the row buttons: the detailed row's trailer button reports onPrimaryClick,
     * while the brief row's edit button and the detailed row's modify-vehicle button report
     * onSecondaryClick.
     */
    public interface ItemClickListener {

        void onPrimaryClick(int position);

        void onSecondaryClick(int position);

    }

    /**
     * Returns 1 or 2 when the entity at position says so; an empty or null list, or any other
     * value, falls back to the base adapter's view type. For example, an entity with view type 2
     * returns 2.
     */
    @Override
    public int getViewType(int position) {
        List<VehicleEntity> list = getData();
        if (list != null && list.size() > 0) {

            int viewType = list.get(position).getViewType();
            if (viewType == 1) {
                return 1;
            } else if (viewType == 2) {
                return 2;
            }

        }

        return super.getViewType(position);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        VehicleEntity entity = getData().get(position);
        holder.onBind(entity);

        if (holder instanceof VehicleBriefViewHolder) {

            VehicleBriefViewHolder viewHolder = (VehicleBriefViewHolder) holder;
            // The click listener is set anew on every bind, replacing the previous one on a
            // recycled view; nothing fires while no listener is set.
            holder.itemView.findViewById(R.id.tv_edit_vehicle).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSecondaryClick(position);
                    }
                }
            });

        } else if (holder instanceof VehicleDetailViewHolder) {

            VehicleDetailViewHolder detailViewHolder = (VehicleDetailViewHolder) holder;
            holder.itemView.findViewById(R.id.tv_modify_vehicle).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSecondaryClick(position);
                    }
                }
            });

            holder.itemView.findViewById(R.id.tv_modify_trailer).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPrimaryClick(position);
                    }
                }
            });

        }

    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Only type 1 gets the brief layout; type 2 and any fallback type use the detailed layout.
        if (viewType == 1) {

            holder = new VehicleBriefViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_vehicle_brief, parent, false));

        } else {
            holder = new VehicleDetailViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_vehicle_details, parent, false));
        }

        return holder;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
