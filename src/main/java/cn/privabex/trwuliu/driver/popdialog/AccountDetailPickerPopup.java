/*
 * Shows a bottom sheet listing account detail entries and reports the user's choice through an
 * AccountDetailListener. The caller builds the popup with a mode, calls setDetails with the list,
 * and registers a listener. Tapping a row passes that row's entry to onDetailSelected, and the
 * cancel view calls onCancel. The popup never dismisses itself, so the listener decides whether to
 * close it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import app.adapter.AccountDetailsAdapter;
import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import java.util.List;

public class AccountDetailPickerPopup extends BottomPopupWindow implements View.OnClickListener {
    private ZRecyclerView recyclerView;
    private AccountDetailsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AccountDetailListener listener;
    private TextView cancelView;
    /**
     * Passed to every adapter that setDetails creates, so each list is rendered in the mode given
     * at construction.
     */
    private String mode;
    private List<AccountBalanceEntity.Details> details;

    public AccountDetailPickerPopup(Context context, String mode) {
        super(context, false);
        this.mode = mode;
        setOutsideTouch(false);
    }

    /**
     * Needs recyclerView to be inflated already by generateCustomView. A non-null list gets a
     * fresh adapter and click listener on each call. A null list only clears the field and leaves
     * the previous adapter showing.
     */
    public AccountDetailPickerPopup setDetails(List<AccountBalanceEntity.Details> details) {
        this.details = details;
        if (details != null) {
            adapter = new AccountDetailsAdapter(mode);
            recyclerView.setAdapter(adapter);
            adapter.setRvItemClickListener(new OnRvItemClickListener() {
                @Override
                public void onRvItemClick(View v, int pos, int xid) {
                    // Here details is the list given to this call, captured by the listener, so
                    // the clicked position indexes that same list.
                    if (listener == null||details==null) {
                        return;
                    }
                    listener.onDetailSelected(details.get(pos));
                }
            });
            adapter.setData(details);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public interface AccountDetailListener {
        void onDetailSelected(AccountBalanceEntity.Details details);
        void onCancel();
    }

    public void setListener(AccountDetailListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_account_select, null);
        recyclerView = view.findViewById(R.id.recycler_view3);
        cancelView = view.findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(this);
        // Vertical, non-reversed layout, so adapter position 0 is the top row.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onClick(View view) {
        // A tap that isFastClick reports as too soon after the last one is dropped, so a double
        // tap cannot fire onCancel twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cancel_view:
                if (listener == null) {
                    return;
                }
                // Only notifies the listener; closing the popup is left to the caller.
                listener.onCancel();
                break;
            default:
                break;
        }
    }


}
