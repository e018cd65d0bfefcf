/*
 * Shows CarAdapterBean items with a plain RecyclerView.Adapter, picks a view type per item, and
 * reports taps on any row to an ItemClickListener. getItemViewType maps a bean whose getType() is
 * 1 to the car type and falls back to the base type otherwise. onCreateViewHolder then inflates
 * the empty or the car layout. The holders only keep their root view, so rows show what the
 * layouts contain.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.driver.callback.ItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CarAdapterBean;

import java.util.List;

public class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor's list is kept by reference, not copied; getItemCount and getItemViewType
     * read it on every call.
     */
    private final List<CarAdapterBean> cars;

    /**
     * These are local view-type codes. The base getItemViewType returns 0, which matches neither
     * code, so such items fall to the default branch of onCreateViewHolder.
     */
    private final int typeCar = 1;
    private final int typeEmpty = 2;

    private ItemClickListener itemClickListener;

    public CarAdapter(List<CarAdapterBean> cars) {
        this.cars = cars;
    }

    public void addOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (cars.size() == 0) {
            return typeEmpty;
        } else if (cars.get(position).getType() == 1) {
            return typeCar;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeEmpty) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_car_dynamic_empty, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == typeCar) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_car_holder, parent, false);
            return new CarViewHolder(view);
        }
        // Any other view type, such as the base value 0, also gets the car layout, so an item
        // whose type is not 1 still renders as a car row.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_car_holder, parent, false);
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener field is read when the tap happens, so addOnItemClickListener may run after
        // binding; the reported position is the one from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        } else if (holder instanceof CarViewHolder) {
            CarViewHolder viewHolder = (CarViewHolder) holder;
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
        }
    }

    class CarViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public CarViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }
}
