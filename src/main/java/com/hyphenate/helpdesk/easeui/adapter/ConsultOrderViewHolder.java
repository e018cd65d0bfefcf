/*
 * Binds one waybill entry to a consult-order list row, filling in its order number, load and
 * unload addresses and shipper name. It also styles a status badge from the waybill's numeric
 * status code. The constructor resolves every child view once. onBind then only writes into those
 * cached views, so the same holder can be rebound as the list recycles rows.
 */
package com.hyphenate.helpdesk.easeui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import com.hyphenate.helpdesk.R;
import com.hyphenate.helpdesk.easeui.bean.WayBillEntity;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;

/**
 * Row holder parameterised on a plain View root and the waybill entity it displays.
 */
public class ConsultOrderViewHolder extends BaseViewHolder<View, WayBillEntity> {

    private final Context context;
    private final TextView tvOrderNo;
    private final TextView tvStatus;
    private final TextView tvloadAddr;
    private final TextView tvUnloadAddr;
    private final TextView tvCompany;
    private final TextView tvLoadTime;
    private final TextView tvSend;
    private final EditText etSearch;
    private final Group groupLoadTime;

    /**
     * The passed view must contain every id looked up below, since findViewById returns null for a
     * missing id and onBind would then fail on the first setText.
     */
    public ConsultOrderViewHolder(View view) {
        super(view);
        context = view.getContext();
        tvOrderNo = view.findViewById(R.id.tv_order_no);
        tvStatus = view.findViewById(R.id.tv_status);
        tvloadAddr = view.findViewById(R.id.tv_load_addr);
        tvUnloadAddr = view.findViewById(R.id.tv_unload_addr);
        tvCompany = view.findViewById(R.id.tv_company);
        tvLoadTime = view.findViewById(R.id.tv_load_time);
        tvSend = view.findViewById(R.id.tv_send);
        etSearch = view.findViewById(R.id.et_search);
        groupLoadTime = view.findViewById(R.id.group_load_time);
    }

    @Override
    public void onBind(WayBillEntity entity) {
        super.onBind(entity);
        tvOrderNo.setText(entity.getOrderNo());
        tvloadAddr.setText(entity.getLoadAddr());
        tvUnloadAddr.setText(entity.getUnloadAddr());
        tvCompany.setText(entity.getShipperCname());

        // Each status code from 1 to 7 sets the badge text, text colour and background together,
        // so all three always match. For a code outside 1 to 7, none of them change and the row
        // keeps whatever the previous bind left.
        switch (entity.getStatus()) {
            case 1:
                tvStatus.setText("待接单");
                tvStatus.setTextColor(Color.parseColor("#37A800"));
                tvStatus.setBackgroundResource(R.drawable.bg_daf1cf_c_2_a);
                // Hiding the group hides the load-time row as a whole, and the stale text left in
                // tvLoadTime is never seen.
                groupLoadTime.setVisibility(View.GONE);
                break;
            case 2:
                tvStatus.setText("待提货");
                tvStatus.setTextColor(Color.parseColor("#00A19C"));
                tvStatus.setBackgroundResource(R.drawable.bg_d4f2f1_c_2_a);
                groupLoadTime.setVisibility(View.GONE);
                break;
            case 3:
                // From status 3 onward, except for cancelled status 7, the goods have been taken.
                // The group is shown and filled with the take time formatted by CommonUtils.
                tvStatus.setText("待卸货");
                tvStatus.setTextColor(Color.parseColor("#008EDD"));
                tvStatus.setBackgroundResource(R.drawable.bg_d1eefd_c_2_a);
                groupLoadTime.setVisibility(View.VISIBLE);
                tvLoadTime.setText(CommonUtils.getDotTimeStr(entity.getTakeTime()));
                break;
            case 4:
                tvStatus.setText("待签收");
                tvStatus.setTextColor(Color.parseColor("#443AAD"));
                tvStatus.setBackgroundResource(R.drawable.bg_e1def6_c_2_a);
                groupLoadTime.setVisibility(View.VISIBLE);
                tvLoadTime.setText(CommonUtils.getDotTimeStr(entity.getTakeTime()));
                break;
            case 5:
                tvStatus.setText("已签收");
                tvStatus.setTextColor(Color.parseColor("#C12682"));
                tvStatus.setBackgroundResource(R.drawable.bg_f5dcea_c_2_a);
                groupLoadTime.setVisibility(View.VISIBLE);
                tvLoadTime.setText(CommonUtils.getDotTimeStr(entity.getTakeTime()));
                break;
            case 6:
                tvStatus.setText("已完成");
                tvStatus.setTextColor(Color.parseColor("#E02020"));
                tvStatus.setBackgroundResource(R.drawable.bg_f8d1d1_c_2_a);
                groupLoadTime.setVisibility(View.VISIBLE);
                tvLoadTime.setText(CommonUtils.getDotTimeStr(entity.getTakeTime()));
                break;
            // Cancelled behaves like statuses 1 and 2 and hides the load time, even if a take time
            // was recorded.
            case 7:
                tvStatus.setText("已取消");
                tvStatus.setTextColor(Color.parseColor("#7E7E7E"));
                tvStatus.setBackgroundResource(R.drawable.bg_ececec_c_2_a);
                groupLoadTime.setVisibility(View.GONE);
                break;
        }

    }
}
