/*
 * Bottom popup that lists account balance detail entries under a confirm button.
 * generateCustomView inflates the layout and creates the adapter once. setData replaces the rows
 * on that same adapter, and the confirm tap is reported through ConfirmListener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import app.adapter.AccountBalanceAdapter;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.List;

/**
 * 功能描述: 账户明细
 */

public class AccountDetailsPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView confirmView;
    private ZRecyclerView recyclerView;
    private AccountBalanceAdapter adapter;
    private ConfirmListener listener;

    public AccountDetailsPopup(Context context) {
        super(context, false);
        setOutsideTouch(false);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Relies on adapter having been created in generateCustomView. Each call replaces the whole
     * row set and redraws every row.
     */
    public void setData(List<AccountBalanceEntity.Details> data) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public interface ConfirmListener {
        void onConfirm();
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_pay_balance_explain, null);
        confirmView = view.findViewById(R.id.tv_sure);
        confirmView.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Created once with the view; every later setData call feeds this same instance.
        adapter = new AccountBalanceAdapter();
        recyclerView.setAdapter(adapter);

        return view;
    }

    public void onClick(View view) {
        // Taps that ClickUtils flags as too quick after the previous one are ignored, so one press
        // gives at most one onConfirm.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_sure:
                if (listener == null) {
                    return;
                }
                // The popup does not close itself on confirm; the listener must do it.
                listener.onConfirm();
                break;
            default:
                break;
        }
    }
}
