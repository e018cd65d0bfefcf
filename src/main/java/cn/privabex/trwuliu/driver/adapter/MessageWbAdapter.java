/*
 * Shows a list of CarAdapterBean items in a RecyclerView as notice rows, or with an empty-state
 * layout, depending on view type. getItemViewType picks the type, and onCreateViewHolder inflates
 * item_notice_layout or view_show_empty to match. onBindViewHolder attaches a click handler that
 * passes the row's position to the listener set by addOnItemClickListener. The list is the
 * caller's own, kept by reference, and its size is the row count.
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

public class MessageWbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Held by reference from the constructor; the adapter never copies or changes it.
     */
    private final List<CarAdapterBean> items;

    /**
     * Null until addOnItemClickListener is called, and clicks are ignored while it stays null.
     */
    private OnItemClickListener itemClickListener;

    public MessageWbAdapter(List<CarAdapterBean> items) {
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
        // Returns 2 when the list is empty, 1 for an item whose getType is 1, and otherwise the
        // superclass default of 0. onCreateViewHolder treats 0 like 1.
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
        // The click handler captures the position at bind time and forwards it only when a
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        if(holder instanceof WbEmptyHolder) {

        } else if(holder instanceof WbItemHolder) {

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 2 inflates the empty-state layout; type 1 and every other value inflate the
        // notice row.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_show_empty, parent, false);
            holder = new WbEmptyHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_notice_layout, parent, false);
            holder = new WbItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_notice_layout, parent, false);
            holder = new WbItemHolder(view);
        }
        return holder;
    }

    /**
     * Holder for the empty-state layout; it only keeps the inflated root view.
     */
    class WbEmptyHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public WbEmptyHolder(View itemView) {
            super(itemView);
            rootView = itemView;

        }
    }

    /**
     * Holder for one notice row; it only keeps the inflated root view.
     */
    class WbItemHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public WbItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }
}
