/*
 * Lists VehicleEntity items through BaseRvAdapter, switching between an empty placeholder row and
 * vehicle rows. getItemViewType() picks the type from the list size, onCreateItemViewHolder()
 * inflates the matching layout, and onBindItemViewHolder() fills the holder and wires its button.
 * That button's click handler passes the view to ClickUtils.isFastDoubleClick().
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.viewholder.CarsEmptyViewHolder;
import cn.privabex.trwuliu.driver.viewholder.DriverCarsListViewHolder;

import java.util.ArrayList;

/**
 * Description: 车辆
 */
public class DriverCarsAdapter extends BaseRvAdapter<VehicleEntity> {
    /**
     * The list becomes the base adapter's data, which the methods below read back through
     * getData().
     */
    public DriverCarsAdapter(ArrayList<VehicleEntity> list) {
        super(list);
    }

    /**
     * Type 2 is the empty placeholder and type 1 is a vehicle row; onCreateItemViewHolder() uses the same numbers, so
     * change both together.
     */
    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size, not on position: with three vehicles, positions
        // 0 to 2 all return 1.
        if (getData().size()==0){
            return 2;
        }else {
            return 1;
        }
    }

    /**
     * Binds by holder class rather than view type, so a holder from onCreateItemViewHolder() that is neither class is
     * left unbound.
     */
    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof DriverCarsListViewHolder) {
            DriverCarsListViewHolder carsListViewHolder = (DriverCarsListViewHolder) holder;
            carsListViewHolder.onBind(getData().get(position));

            // The listener is set on every bind, so a recycled row replaces its old listener
            // rather than keeping one from a previous item.
            carsListViewHolder.getItemView().findViewById(R.id.review_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.isFastDoubleClick(view);
                }
            });
        } else if (holder instanceof CarsEmptyViewHolder) {
            CarsEmptyViewHolder carsEmptyViewHolder = (CarsEmptyViewHolder) holder;
            // The placeholder gets an empty string instead of an item, since an empty list has no
            // entry at this position.
            carsEmptyViewHolder.onBind("");
            carsEmptyViewHolder.getItemView().findViewById(R.id.empty_button).setOnClickListener(view -> ClickUtils.isFastDoubleClick(view));
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 2 falls through to a vehicle row.
        if (viewType == 2) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_cars_back_device_list_empty, parent, false);
            return new CarsEmptyViewHolder(view);
        }else {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_cars_back_device_list_item, parent, false);
            return new DriverCarsListViewHolder(view);
        }
    }
}
