/*
 * Shows rows built from a list of ProvinceEntity, choosing one of three row kinds by each entity's
 * getType value and reporting taps to an optional ItemSelectListener. getItemCount and
 * getItemViewType decide how many rows and which kind, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills it and sets that kind's click handler. An empty
 * list still yields one row, an empty-state row whose button asks the listener to load more.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.driver.callback.ItemSelectListener;

import cn.privabex.trwuliu.driver.bean.ProvinceEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.umeng.union.R;

import java.util.List;

/**
 * 线路列表
 */

public class FixedLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kind codes; typeLine and typeAdd double as the values ProvinceEntity.getType is compared
     * against, while typeEmpty is only used for the empty-list row.
     */
    private final int typeLine = 0x01;
    private final int typeEmpty = 0x02;
    private final int typeAdd = 0x03;
    private final Context context;
    /**
     * Held by reference, not copied; must not be null because getItemCount reads its size, and
     * only setData notifies RecyclerView of a change.
     */
    private List<ProvinceEntity> provinces;
    private ItemSelectListener itemListener;

    public FixedLineAdapter(Context context, List<ProvinceEntity> data) {
        this.provinces = data;
        this.context = context;
    }

    public void addOnItemClickListener(ItemSelectListener listener) {
        this.itemListener = listener;
    }

    public void setData(List<ProvinceEntity> data) {
        this.provinces = data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // The empty row's button calls onLoadMore through onAddLineClick, the add row's button
            // calls onItemSelected and a place row calls onItemClick, the last two with the bound
            // position; each handler returns early when ClickUtils reports a fast repeat tap.
            emptyViewHolder.actionButton.setOnClickListener(this::onAddLineClick);
        } else if (holder instanceof AddLineViewHolder) {
            ((AddLineViewHolder) holder).addButton.setText("添加线路");
            ((AddLineViewHolder) holder).addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick(view)) return;
                    if (itemListener != null)
                        itemListener.onItemSelected(position);
                }
            });
        } else if (holder instanceof LineViewHolder) {
            ((LineViewHolder) holder).startPlaceView.setText(provinces.get(position).getStartPlaceName());
            ((LineViewHolder) holder).endPlaceView.setText(provinces.get(position).getEndPlaceName());
            ((LineViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick(view)) return;
                    if (itemListener != null)
                        itemListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; any value other than the three codes falls through
        // to the place-row layout below.
        if (viewType == typeEmpty) {  //没有线路时
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data, parent, false);
            return new EmptyViewHolder(v);
        } else if (viewType == typeLine) {  //已经有线路
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fixed_line, parent, false);
            return new LineViewHolder(v);
        }else if (viewType == typeAdd) {  //添加线路
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_line, parent, false);
            return new AddLineViewHolder(v);
        }
        // Fallback: an entity whose getType is neither 1 nor 3, e.g. 2, gets view type 0 from the
        // base adapter and is shown as an ordinary place row with its start and end names.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_fixed_line, parent, false);
        return new LineViewHolder(v);
    }


    @Override
    public int getItemCount() {
        // An empty list reports one row so the empty-state row can appear; otherwise one row per
        // entity, for example three entities give three rows.
        if (provinces.size() == 0) {
            return 1;
        } else {
            return provinces.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Same emptiness test as getItemCount, so position 0 of an empty list maps to typeEmpty
        // and provinces.get is never reached for it.
        if (provinces.size() == 0) {
            return typeEmpty;
        } else {

            if (provinces.get(position).getType() == typeLine) return typeLine;
            if (provinces.get(position).getType() == typeAdd) return typeAdd;
            return super.getItemViewType(position);
        }
    }

    private void onAddLineClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        if (itemListener != null) itemListener.onLoadMore();
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final TextView titleView;
        private final TextView subtitleView;
        private final Button actionButton;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            actionButton = itemView.findViewById(R.id.btn_action);
        }
    }

    /**
     * Holder for item_fixed_line; its two text views receive getStartPlaceName and
     * getEndPlaceName, and the whole row view takes the click.
     */
    class LineViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final TextView startPlaceView;
        private final TextView endPlaceView;

        public LineViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            startPlaceView = itemView.findViewById(R.id.tv_start_name);
            endPlaceView = itemView.findViewById(R.id.tv_end_address);
        }
    }

    class AddLineViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final Button addButton;

        public AddLineViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            addButton = itemView.findViewById(R.id.btn_add_line);
        }
    }
}
