/*
 * Lists waybills in a RecyclerView as WayBillViewHolder rows, or as one empty-state row when the
 * list is empty. getItemViewType gives the empty row view type 2 and waybill rows a type tied to
 * mode changes. onCreateViewHolder builds holders that carry the current mode, and
 * onBindViewHolder lets the holder render its entity and wires row taps to the ItemClickListener.
 * setWaybills and setMode both redraw every row. The empty row's text, icon and quick-receive
 * button depend on the resultCode fixed at construction.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.listener.DicSelectListener;
import cn.privabex.trwuliu.driver.listener.ItemClickListener;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import app.holder.WayBillViewHolder;

import java.util.List;

public class WayBillAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WayBillEntity> waybills;
    private ItemClickListener itemClickListener;
    private DicSelectListener holderListener;
    private final Context context;
    /**
     * Handed to each WayBillViewHolder when it is created; existing holders keep the mode they
     * were built with.
     */
    private int mode;
    // Bumped on every mode change so rows get new holders created with the current mode.
    private int modeVersion;
    /**
     * Drives the empty row: "0000" gives the no-search message and icon, and any other value gives
     * the no-history ones; only "" also shows the quick-receive button.
     */
    private final String resultCode;

    public WayBillAdapter1(Context context, List<WayBillEntity> waybills, DicSelectListener holderListener, String resultCode) {
        this.context = context;
        this.waybills = waybills;
        this.holderListener = holderListener;
        this.resultCode = resultCode;
    }

    public void addOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setWaybills(List<WayBillEntity> waybills) {
        this.waybills = waybills;
        notifyDataSetChanged();
    }

    /**
     * Changing the mode recreates every row, since each holder receives the mode when it is created.
     */
    public void setMode(int mode) {
        this.mode = mode;
        modeVersion++;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // an empty list still shows one placeholder row
        return waybills.size() == 0 ? 1 : waybills.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (waybills.size() == 0) {
            return 2;
        }
        // Rows use the default type 0 until setMode is first called, and 2 + modeVersion after
        // that, e.g. 3 after one call and 4 after two. That never equals the placeholder's 2, and
        // holders of an older type are not reused, so RecyclerView creates new ones.
        return modeVersion == 0 ? super.getItemViewType(position) : 2 + modeVersion;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WayBillEmptyViewHolder) {
            WayBillEmptyViewHolder vh = (WayBillEmptyViewHolder) holder;
            // setTextSize with only a number uses sp units.
            vh.emptyText.setTextSize(20);
            if ("0000".equals(resultCode)) {
                vh.emptyText.setText("无搜索结果");
                vh.iconView.setBackground(context.getResources().getDrawable(R.drawable.icon_no_search));
            } else {
                vh.iconView.setBackground(context.getResources().getDrawable(R.drawable.icon_empty_good));
                vh.emptyText.setText("当前没有历史运单");
            }

            // Any result code other than "" hides the button, so a recycled empty row never keeps
            // a button shown earlier.
            if ("".equals(resultCode)) {
                vh.actionButton.setText("快速接单");
                vh.actionButton.setVisibility(View.VISIBLE);
                vh.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isDoubleClick = ClickUtils.isFastDoubleClick(v);
                        if (!isDoubleClick) {
                            if (itemClickListener != null) {
                                itemClickListener.onQuickReceiveClick(position);
                            }
                        }
                    }
                });
            } else {
                vh.actionButton.setVisibility(View.GONE);
            }
        } else if (holder instanceof WayBillViewHolder) {
            WayBillViewHolder vh = (WayBillViewHolder) holder;
            // The holder renders the entity itself; the adapter only adds the row tap listener.
            vh.onBind(waybills.get(position));
            vh.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(position, v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Type 2 is the empty row; types 1 and 0 and every mode-versioned type get a
        // WayBillViewHolder built with the current mode.
        if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_empty, viewGroup, false);
            return new WayBillEmptyViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.way_bill_holder, viewGroup, false);
            return new WayBillViewHolder(view, mode);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.way_bill_holder, viewGroup, false);
        return new WayBillViewHolder(view, mode);
    }

    /**
     * Drops a tap that ClickUtils.isFastDoubleClick flags for this view; otherwise the listener
     * receives the row position.
     */
    private void handleItemClick(int position, View v) {
        boolean isDoubleClick = ClickUtils.isFastDoubleClick(v);
        if (!isDoubleClick) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }
    }

    /**
     * Empty-state row whose icon, message and button are set on bind from resultCode.
     */
    class WayBillEmptyViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView iconView;
        private final Button actionButton;
        private final TextView emptyText;

        public WayBillEmptyViewHolder(View v) {
            super(v);
            rootView = v;
            iconView = v.findViewById(R.id.noDataImageView);
            actionButton = v.findViewById(R.id.actionButton);
            emptyText = v.findViewById(R.id.hintTextView);

        }
    }
}
