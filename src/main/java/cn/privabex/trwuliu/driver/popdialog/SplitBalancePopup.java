/*
 * Bottom popup that lists the records one transaction was split into. generateCustomView inflates
 * the layout, sets fixed button and subtitle texts and binds a vertical list to a
 * SplitBalanceAdapter. setDetails then writes the record count into the title and hands the
 * records to that adapter. The confirm button only notifies a BalanceDetailListener, so dismissing
 * is left to the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import app.adapter.SplitBalanceAdapter;
import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import java.util.List;

public class SplitBalancePopup extends BottomPopupWindow implements View.OnClickListener {
    private ZRecyclerView recyclerView;
    private TextView confirmButton;
    private BalanceDetailListener listener;
    private LinearLayoutManager layoutManager;
    private SplitBalanceAdapter adapter;
    private TextView titleView;
    private TextView subtitleView;

    public SplitBalancePopup(Context mContext) {
        super(mContext, false);
        setOutsideTouch(false);
    }


    /**
     * Needs generateCustomView to have run first, since titleView and adapter are set there. A
     * null list changes nothing, and an empty list is handed to the adapter with a count of 0. For
     * 3 details the title reads 本条交易被拆分3条流水,分别为:.
     */
    public SplitBalancePopup setDetails(List<AccountBalanceEntity.Details> details) {
        if (details != null) {
            titleView.setText("本条交易被拆分" + details.size() + "条流水,分别为:");
            adapter.setData(details);
            // The whole list is redrawn, since every row may differ from the previous data.
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public void setListener(BalanceDetailListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_multi_balance_detail_layout, null);
        recyclerView = view.findViewById(R.id.rv_balance_details);
        confirmButton = view.findViewById(R.id.confirmButton);
        titleView = view.findViewById(R.id.tv_title);
        subtitleView = view.findViewById(R.id.subTitle);
        confirmButton.setOnClickListener(this);
        confirmButton.setText(context.getResources().getString(R.string.get_back));
        subtitleView.setText(context.getResources().getString(R.string.profit_tip));
        // A vertical, non-reversed list with smooth scrollbar sizing.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SplitBalanceAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View view) {
        // When ActionThrottle.isFastClick returns true the tap is dropped before the listener is
        // called.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.confirmButton) {
            if (listener != null) {
                listener.onDetailsConfirm();
            }
        }
    }

    public interface BalanceDetailListener {
        void onDetailsConfirm();//确定
    }
}
