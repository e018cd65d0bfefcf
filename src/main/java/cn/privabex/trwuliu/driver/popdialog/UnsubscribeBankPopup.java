/*
 * Lists bank accounts in a bottom popup and reports the one the user taps. generateCustomView sets
 * up the list and title but no adapter. Each setBanks call creates a new adapter whose tap handler
 * works on that exact list. A tap marks every entry with the same account number as checked and
 * unchecks the rest, then passes the tapped entry to the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UnsubscribeBankAdapter;
import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.bean.UnsubscribeBankEntity;

import com.umeng.union.R;

import java.util.List;

/**
 * Popup listing bank accounts to pick one for unsubscribing.
 */
public class UnsubscribeBankPopup extends BottomPopupWindow implements View.OnClickListener {
    private OnBankSelectListener listener;
    private TextView cancelButton;
    private ZRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private UnsubscribeBankAdapter adapter;

    public interface OnBankSelectListener {
        void onBankSelected(UnsubscribeBankEntity bank);

        void onCancel();
    }

    /**
     * Outside touches do not close this popup.
     */
    public UnsubscribeBankPopup(Context context) {
        super(context, false);
        setOutsideTouch(false);
    }

    /**
     * Needs the RecyclerView from generateCustomView. A null list keeps the current adapter and
     * click handler.
     */
    public UnsubscribeBankPopup setBanks(List<UnsubscribeBankEntity> banks) {
        if (banks != null) {
            // Each call replaces the adapter, so the tap handler always refers to the most
            // recently passed list.
            adapter = new UnsubscribeBankAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setRvItemClickListener(new OnRvItemClickListener() {
                @Override
                public void onRvItemClick(View view, int position, int dataPosition) {
                    if (listener != null && banks != null) {
                        // dataPosition indexes the list given to setBanks, not the adapter's own
                        // copy.
                        UnsubscribeBankEntity newBank = banks.get(dataPosition);

                        for (UnsubscribeBankEntity bank : banks) {
                            // Matching is by account number, so duplicate numbers all end up
                            // checked. getAccountNo is dereferenced on every entry.
                            if (bank.getAccountNo().equals(newBank.getAccountNo())) {
                                bank.setChecked(true);
                            } else {
                                bank.setChecked(false);
                            }
                        }
                        listener.onBankSelected(newBank);
                    }
                }
            });
            // Data is set after the click listener is registered, then the list is refreshed once.
            adapter.setData(banks);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public void setListener(OnBankSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reuses the account-selection layout but replaces its title with the unsubscribe string.
     */
    @Override
    protected View generateCustomView(Context context) {
        View popupView = View.inflate(context, R.layout.driver_layout_account_select, null);
        recyclerView = popupView.findViewById(R.id.recycler_view3);
        TextView title = popupView.findViewById(R.id.tv_title);
        title.setText(context.getResources().getString(R.string.unsubscribe_bank_title));
        cancelButton = popupView.findViewById(R.id.cancel_view);
        cancelButton.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        return popupView;
    }

    @Override
    public void onClick(View view) {
        // Only cancel_view is handled, and fast repeat taps are dropped.
        if (ActionThrottle.isFastClick()) return;

        if (view.getId() == R.id.cancel_view) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
