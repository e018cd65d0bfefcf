/*
 * Picks one of three row holders for goods search results: an empty-data row, or one of two
 * holders that both inflate the company search layout. Which of those two is used depends on the
 * item's getType(). Each bound row gets a click listener that reports its position to the item
 * listener. Beyond that, binding only casts the holder to its class and changes no views.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FindGoodsBean;
import cn.privabex.trwuliu.driver.listener.OnItemClickListener;

import java.util.List;

/**
 * items is never assigned here, so getItemCount reports no rows until something sets it.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FindGoodsBean> items;
    private OnItemClickListener itemClickListener;

    public void addOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, and then RecyclerView asks for no types or bindings.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose getType() is 2 gets type 2 and an ItemViewHolder. Any other item gets the
        // base value 0, which onCreateViewHolder turns into a DefaultViewHolder.
        if (items.size() == 0) {
            return 1;
        } else if (items.get(position).getType() == 2) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener is attached before the class checks, so every holder, including the empty
        // row, reports taps. It captures the position passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
        } else if (holder instanceof DefaultViewHolder) {
            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 and the default share one layout but use different holder classes, and
        // onBindViewHolder branches on the class.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_data_layout, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_search_layout, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_search_layout, parent, false);
            return new DefaultViewHolder(view);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }
}
