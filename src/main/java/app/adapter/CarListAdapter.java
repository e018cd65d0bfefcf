/*
 * Shows a list of CarAdapterBean items on a plain RecyclerView adapter, choosing a view type per
 * item and reporting whole-row taps to an ItemClickListener. getItemViewType maps an item whose
 * getType() is 1 to typeItem, other items to the default type, and an empty list to typeEmpty.
 * onCreateViewHolder inflates list_item_no_car for typeEmpty and list_item_waybill_no_check for
 * every other type. The list is held by reference, so changes the caller makes to it show up once
 * the adapter is notified.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.driver.callback.ItemClickListener;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CarAdapterBean;

import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener itemClickListener;
    /**
     * Kept as the caller's list, not a copy; its size is the item count.
     */
    private final List<CarAdapterBean> cars;
    private final int typeItem =1;
    private final int typeEmpty = 2;
    public CarListAdapter(List<CarAdapterBean> cars) {
        this.cars = cars;
    }

    public void addOnItemClickListener(ItemClickListener li) {
        this.itemClickListener = li;
    }
    @Override
    public int getItemCount() {
        return cars.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (cars.size() == 0){
            return typeEmpty;
        }else {
            // Example: an item with getType() 1 gives 1 (typeItem); type 3 falls through to super,
            // which returns 0, and onCreateViewHolder still builds an ItemViewHolder for it.
            if (cars.get(position).getType() == 1){
                return typeItem;
            }else {
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row, whatever its type, reports a tap on its whole item view with the bound
        // position; the handler is replaced on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
            }
        });

        if (holder instanceof EmptyViewHolder){
            EmptyViewHolder viewholder = (EmptyViewHolder) holder;

        }else if (holder instanceof ItemViewHolder){
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeEmpty) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_no_car, parent, false);
            return new EmptyViewHolder(view);
        }else if (viewType == typeItem){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_waybill_no_check, parent, false);
            return new ItemViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_waybill_no_check, parent, false);
            return new ItemViewHolder(view);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{
        private final View view;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        private final View view;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

}
