/*
 * Shows a list of CarAdapterBean items in a RecyclerView, using either an empty-state layout or a
 * wallet message row for each position. getItemViewType picks the type, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder attaches a click handler that passes
 * the row's position to the listener set by addOnItemClickListener. The item list is the caller's
 * own list, kept by reference, so the caller's changes show once it notifies the adapter.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CarAdapterBean;
import cn.privabex.trwuliu.driver.listener.OnItemClickListener;

import java.util.List;

public class MessageMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor; the adapter neither copies nor changes it, and its
     * size is the row count.
     */
    private final List<CarAdapterBean> items;

    /**
     * Null until addOnItemClickListener is called; row clicks do nothing while it is null.
     */
    private OnItemClickListener itemClickListener;

    public MessageMoneyAdapter(List<CarAdapterBean> items) {
        this.items = items;
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void addOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 2 when the list is empty and 1 for an item whose getType is 1. Any other item
        // gets the superclass default of 0, which onCreateViewHolder handles the same way as 1.
        if (items.size() == 0) {
            return 2;
        } else if (items.get(position).getType() == 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        // The listener captures the position at bind time, so a click reports the index this row
        // was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        if(holder instanceof MoneyEmptyHolder) {

        } else if(holder instanceof MoneyItemHolder) {

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 2 gets the empty-state layout; 1 and every other value get the wallet message
        // row.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_show_empty, parent, false);
            holder = new MoneyEmptyHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_wallet_message_layout, parent, false);
            holder = new MoneyItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_wallet_message_layout, parent, false);
            holder = new MoneyItemHolder(view);
        }
        return holder;
    }

    /**
     * Holder for the empty-state layout; it only keeps the inflated root view.
     */
    class MoneyEmptyHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public MoneyEmptyHolder(View itemView) {
            super(itemView);
            rootView = itemView;

        }
    }

    /**
     * Holder for one wallet message row; it only keeps the inflated root view.
     */
    class MoneyItemHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public MoneyItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }
}
