/*
 * Shows lines, each as a row with the first start place and the first end place of an entry. It
 * also has an add-line button row and an empty-state button row. An entry's getType() picks the
 * row: 1 gives a place row, 3 gives an add-line button, and anything else also gives a place row,
 * while an empty list yields a single button row. Every click passes a fast-repeat check and then
 * goes to one OnSubLineClickListener, split into item, add-button and empty-button callbacks.
 * setLines replaces the list and redraws every row.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceEntity;
import cn.privabex.trwuliu.driver.listener.OnSubLineClickListener;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.List;

/**
 * 线路列表适配器
 */
public class SubLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This list must not be null, because getItemCount and getItemViewType read its size without a
     * check.
     */
    private List<ProvinceEntity> lines;
    private OnSubLineClickListener itemClickListener;

    public SubLineAdapter(Context context, List<ProvinceEntity> data) {
        this.lines = data;
    }

    /**
     * 通用条目点击回调接口
     *
     * @param listener 条目点击回调接口
     */
    public void addOnItemClickListener(OnSubLineClickListener listener) {
        itemClickListener = listener;
    }

    public void setLines(List<ProvinceEntity> lines) {
        this.lines = lines;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the empty-state button can show. For
        // example, 0 entries give 1 row and 3 entries give 3 rows.
        return lines.size() == 0 ? 1 : lines.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This check comes first because, with an empty list, position 0 has no entry to read;
        // that single row becomes type 2, the button layout.
        if (lines.size() == 0) {
            return 2;
        } else if (lines.get(position).getType() == 1) {
            return 1;
        } else if (lines.get(position).getType() == 3) {
            return 3;
        }
        // Entries of any other type get the base value 0, which onCreateViewHolder sends to the
        // place layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ButtonViewHolder) {
            ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
            // The empty-state button has no entry position to report, so it calls
            // onEmptyButtonClick with no arguments.
            viewHolder.actionButton.setOnClickListener((v -> {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onEmptyButtonClick();
                }
            }));
        } else if (holder instanceof AddLineViewHolder) {
            AddLineViewHolder viewHolder = (AddLineViewHolder) holder;
            viewHolder.addButton.setText("添加线路");
            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick(v)) {
                        return;
                    }
                    if (itemClickListener != null) {
                        // Passes the position of the add-line entry so the listener knows which
                        // entry was tapped.
                        itemClickListener.onBtnClick(position);
                    }
                }
            });
        } else if (holder instanceof PlaceViewHolder) {
            PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
            // Only the first place of each list is shown, so both lists need at least one element.
            viewHolder.startPlaceText.setText(lines.get(position).getStartPlaceList().get(0).getName());
            viewHolder.endPlaceText.setText(lines.get(position).getEndPlaceList().get(0).getName());
            // The listener goes on rootView, so a tap anywhere on the row counts, not just on one
            // text view.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick(v)) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 and the default share the place layout, while types 2 and 3 each have their own
        // layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button_layout, parent, false);
            return new ButtonViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_line_layout, parent, false);
            return new PlaceViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_line_layout, parent, false);
            return new AddLineViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_line_layout, parent, false);
            return new PlaceViewHolder(view);
        }
    }

    class AddLineViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final Button addButton;

        public AddLineViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.addButton = itemView.findViewById(R.id.add_line);
        }
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView startPlaceText;
        private final TextView endPlaceText;

        public PlaceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.startPlaceText = itemView.findViewById(R.id.text_start_place);
            this.endPlaceText = itemView.findViewById(R.id.text_end_place);
        }
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final Button actionButton;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Only the action button is kept; this adapter never changes the tip or status texts.
            TextView t = itemView.findViewById(R.id.tips_text);
            TextView s = itemView.findViewById(R.id.status_text);
            this.actionButton = itemView.findViewById(R.id.action_btn);
        }
    }
}
