/*
 * Feeds a RecyclerView with oil purchase records, or with a single placeholder row when there are
 * none. getItemCount and getItemViewType agree on this: an empty list gives one item of type 2,
 * built from item_list_empty, and a non-empty list gives one type-1 record row per entry.
 * setRecords replaces the list and appendRecords adds to it, and both then refresh the whole list.
 * A tap on any row, the placeholder included, reaches the listener registered through
 * addOnItemClickListener as a bare position.
 */
package cn.privabex.trwuliu.driver.oilfare.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.oilfare.bean.OilRecord2Entity;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OilRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the list shows the placeholder until records arrive.
     */
    private List<OilRecord2Entity.EntityBean.ListBean> records = new ArrayList<>();

    private GoodsClickListener itemClickListener;

    public OilRecordAdapter(Context context) {
    }

    /**
     * Taps are dropped when no listener is registered. The view argument is not passed on.
     */
    private void dispatchItemClick(int position, View view) {
        if (this.itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Adds into whatever list is current. After setRecords, that is the caller's own list object.
     */
    public void appendRecords(List<OilRecord2Entity.EntityBean.ListBean> records) {
        this.records.addAll(records);
        notifyDataSetChanged();
    }


    public void addOnItemClickListener(GoodsClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Stores the caller's list itself, not a copy, so later appendRecords calls also grow that
     * list.
     */
    public void setRecords(List<OilRecord2Entity.EntityBean.ListBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 0 records give 1 placeholder item, and 5 records give 5 items.
        if (records.size() == 0)
            return 1;
        else if (records.size() > 0)
            return records.size();
        return records.size();

    }

    @Override
    public int getItemViewType(int position) {
        if (records.size() == 0)
            return 2;
        else if (records.size() > 0)
            return 1;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Set on every bind, placeholder included, so tapping the empty row reports position 0.
        // The position is fixed at bind time.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
        if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).titleText.setText("当前无记录");
            ((EmptyHolder) holder).iconImage.setImageResource(R.mipmap.icon_no_info);
        } else if (holder instanceof RecordHolder) {
            ((RecordHolder) holder).timeText.setText(Utils.getTimeLineTime(records.get(position).getCreateTime()));
            ((RecordHolder) holder).amountText.setText("¥" + Utils.fun1(Double.valueOf(records.get(position).getGoodsAmount())));
            // Transaction status 1 to 4 maps to unpaid, paid, payment failed and 红冲. Any other
            // value leaves the status text as it already was.
            if (records.get(position).getTransactionStatus() == 1)
                ((RecordHolder) holder).statusText.setText("未支付");
            else if (records.get(position).getTransactionStatus() == 2)
                ((RecordHolder) holder).statusText.setText("已支付");
            else if (records.get(position).getTransactionStatus() == 3)
                ((RecordHolder) holder).statusText.setText("支付失败");
            else if (records.get(position).getTransactionStatus() == 4)
                ((RecordHolder) holder).statusText.setText("红冲");
            ((RecordHolder) holder).stationText.setText(records.get(position).getStationName());
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 is the placeholder. Every other type gets a record row.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_empty, parent, false);
            return new EmptyHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_record, parent, false);
            return new RecordHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_record, parent, false);
            return new RecordHolder(view);
        }
    }


    class RecordHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView timeText;
        private final TextView amountText;
        private final TextView statusText;
        private final TextView stationText;

        public RecordHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            timeText = itemView.findViewById(R.id.tv_time);
            amountText = itemView.findViewById(R.id.tv_amount);
            statusText = itemView.findViewById(R.id.tv_status);
            TextView goodStatusText = itemView.findViewById(R.id.tv_good_status);
            stationText = itemView.findViewById(R.id.tv_station);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView titleText;
        private final ImageView iconImage;

        public EmptyHolder(@NonNull View itemView) {

            super(itemView);
            this.itemView = itemView;
            titleText = itemView.findViewById(R.id.tv_empty_title);
            iconImage = itemView.findViewById(R.id.iv_icon_empty);
        }
    }
}
