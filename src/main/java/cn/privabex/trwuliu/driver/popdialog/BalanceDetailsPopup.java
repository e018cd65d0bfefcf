/*
 * Shows a bottom popup listing account balance detail rows in a vertical RecyclerView and reports
 * the tapped row or a cancel tap to a BalanceItemListener. recyclerView is assigned only in
 * generateCustomView, so the view must be built before setDetails binds data. accountType is fixed
 * at construction and passed to every adapter that setDetails creates. The popup does not dismiss
 * itself on either event; the listener decides what happens next.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AccountBalanceDetailAdapter;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import java.util.List;

/**
 * 账户余额详情弹出框
 */
public class BalanceDetailsPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private ZRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AccountBalanceDetailAdapter adapter;
    private BalanceItemListener listener;
    private TextView cancelButton;
    private String accountType;

    public BalanceDetailsPopup(Context context, String accountType) {
        super(context, false);
        this.accountType = accountType;
        setOutsideTouch(false);
    }

    public void setListener(BalanceItemListener listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves any previous adapter and rows in place. Otherwise each call builds a
     * fresh adapter, and the old adapter's click wiring is dropped with it.
     */
    public BalanceDetailsPopup setDetails(List<AccountBalanceEntity.Details> details) {
        if (details == null) {
            return this;
        }
        adapter = new AccountBalanceDetailAdapter(accountType);
        recyclerView.setAdapter(adapter);
        adapter.setRvItemClickListener(new cc.solrevel.zrecyclerviewlib.OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int id) {
                // The row is looked up by adapter position in the list passed to this call, so the
                // adapter's data and this list must hold the same items in the same order.
                if (listener != null && details != null) {
                    listener.onDetailSelected(details.get(position));
                }
            }
        });
        adapter.setData(details);
        adapter.notifyDataSetChanged();
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_account_select, null);
        recyclerView = view.findViewById(R.id.recycler_view3);
        cancelButton = view.findViewById(R.id.cancel_view);
        cancelButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within ActionThrottle's window are dropped.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int i = v.getId();
        // Only the cancel view is wired to this handler, and the popup stays open unless onCancel
        // closes it.
        if (i == R.id.cancel_view) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface BalanceItemListener {
        void onDetailSelected(AccountBalanceEntity.Details details);
        void onCancel();
    }
}
