/*
 * Binds waybill records to the rows of a RecyclerView list. The owner supplies the list through
 * setOrderList and an optional click listener. onCreateViewHolder inflates a row and caches its
 * text views, and onBindViewHolder fills them from the record at that position, then attaches a
 * copy action and a row click. The copy action puts the waybill number on the system clipboard and
 * confirms it with a short toast.
 */
package cn.privabex.trwuliu.driver.business.mine.fuel.oilwaybill;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.RalriRelInfoWayBill;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OilWayBillAdapter extends RecyclerView.Adapter<OilWayBillAdapter.OrderViewHolder> {

    /**
     * Starts empty, and setOrderList never stores null, so counting and binding work before any
     * data arrives.
     */
    private List<RalriRelInfoWayBill> orderList = new ArrayList<>();

    /**
     * Stores the caller's list by reference, and a null argument becomes a fresh empty list.
     * Callers must notify the adapter afterwards, as updateOilWayBillData does.
     */
    public void setOrderList(List<RalriRelInfoWayBill> orderList) {
        this.orderList = orderList != null ? orderList : new ArrayList<>();
    }

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(RalriRelInfoWayBill order, int position);
    }
    /**
     * Optional. While it is null, row taps do nothing.
     */
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_oil_way_bill, parent, false);
        return new OrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A null entry is skipped without touching the row's views.
        RalriRelInfoWayBill orderEntity = orderList.get(position);
        if (orderEntity == null) {
            return;
        }

        // 运单号
        holder.orderNoText.setText(textOrEmpty(orderEntity.getOrderNo()));

        // 地址
        holder.loadAddrText.setText(textOrEmpty(orderEntity.getLoadAddr()));
        holder.unloadAddrText.setText(textOrEmpty(orderEntity.getUnloadAddr()));

        // 货主
        holder.shipperText.setText("货主信息：" + orderEntity.getShipperCname());

        // 可用油费金额
        holder.balanceText.setText("可用油费金额：" + Utils.fun22(orderEntity.getShareableBalance()) + " 元");

        // 提货时间
        holder.takeTimeText.setText("提货时间：" + TimeUtils.getDotTimeStr(orderEntity.getTakeTime()));

        // 复制按钮：点击复制运单号
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Reads the number from the entity captured at bind time, so a recycled row copies
                // the record it was last bound to.
                copyToClipboard(context, textOrEmpty(orderEntity.getOrderNo()));
            }
        });

        // 条目点击：回调监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // position is the index at bind time. It is not refreshed if items move
                    // without a rebind.
                    listener.onItemClick(orderEntity, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderNoText;
        TextView loadAddrText;
        TextView unloadAddrText;
        TextView shipperText;
        TextView balanceText;
        TextView takeTimeText;
        TextView copyButton;

        /**
         * Looks up each child view once per row, so binding does not search the layout again.
         */
        OrderViewHolder(View itemView) {
            super(itemView);
            orderNoText = itemView.findViewById(R.id.order_no_text);
            copyButton = itemView.findViewById(R.id.copy_button);
            loadAddrText = itemView.findViewById(R.id.load_addr_text);
            unloadAddrText = itemView.findViewById(R.id.driver_name_text);
            shipperText = itemView.findViewById(R.id.shipper_text);
            balanceText = itemView.findViewById(R.id.balance_text2);
            takeTimeText = itemView.findViewById(R.id.take_time_text);
        }
    }

    /**
     * 复制到粘贴板
     */
    private void copyToClipboard(Context context, String text) {
        // Null, empty or whitespace-only text copies nothing and shows no toast.
        if (text == null || text.trim().length() == 0) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // The label only describes the clip. The clipboard holds the plain text.
            ClipData clip = ClipData.newPlainText("orderNo", text);
            cmb.setPrimaryClip(clip);
            Toast.makeText(context, "运单号已复制", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps null fields from reaching setText, so a missing value shows as blank.
     */
    private String textOrEmpty(String s) {
        return s == null ? "" : s;
    }
}
