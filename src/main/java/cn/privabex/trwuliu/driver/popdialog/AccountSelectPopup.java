/*
 * Shows a bottom popup with a vertical list of accounts and a cancel button. generateCustomView
 * inflates the layout, creates the adapter and registers the row click handler. setAccounts then
 * loads the list and sizes the popup by how many entries it has. A row tap marks that entry as the
 * only checked one and passes it to the listener. The cancel tap only calls the listener's
 * onCancel and does not dismiss the popup itself.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AccountAdapter;
import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;

import com.umeng.union.R;

import java.util.List;

import screen.ScreenUtils;

/**
 * Popup listing accounts to pick one from.
 */
public class AccountSelectPopup extends BottomPopupWindow implements View.OnClickListener {
    private final Context context;
    private TextView cancelButton;
    private TextView titleView;
    /**
     * Receives both row selections and cancel taps; while it is null, row taps change nothing.
     */
    private OnAccountSelectListener listener;
    private ZRecyclerView recyclerView;
    private AccountAdapter adapter;
    private LinearLayoutManager layoutManager;

    public interface OnAccountSelectListener {
        void onAccountSelected(AccountEntity account);

        void onCancel();
    }

    /**
     * The popup closes when the user touches outside it.
     */
    public AccountSelectPopup(Context context) {
        super(context, false);

        this.context = context;
        setOutsideTouch(true);
    }

    /**
     * Must run after the adapter exists, which is why generateCustomView calls it last.
     */
    private void initListener() {
        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View itemView, int oldPosition, int newPosition) {
                List<AccountEntity> accounts = adapter.getData();
                // Both the listener and the data must be present, otherwise the tap is ignored and
                // the check marks stay as they were.
                if (listener != null && accounts != null) {
                    for (AccountEntity account : accounts) {
                        account.setChecked(false);
                    }
                    // The callback's oldPosition argument is used as the index into the adapter's
                    // data. Every entry is unchecked first, so exactly this one ends up checked.
                    AccountEntity accountEntity = accounts.get(oldPosition);
                    accountEntity.setChecked(true);
                    adapter.notifyDataSetChanged();
                    listener.onAccountSelected(accountEntity);
                }
            }
        });
    }

    /**
     * Relies on the adapter built in generateCustomView, so the content view must already exist. A
     * null list leaves both the height and the data unchanged.
     */
    public AccountSelectPopup setAccounts(List<AccountEntity> accounts) {
        if (accounts == null) return this;


        // With more than four entries the popup fills the screen below the status bar, less 46dp.
        // Otherwise it takes half the screen: with a 1920px screen, (1920 * 1) / 2 gives 960px.
        if (accounts.size() > 4) {
            setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46f));
        } else {
            int screenHeight = ScreenUtils.getScreenHeight(context);
            setHeight((screenHeight * 1) / 2); //设置弹出框高度
        }

        adapter.setData(accounts);
        adapter.notifyDataSetChanged();
        return this;
    }

    public void setListener(OnAccountSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_account_select, null);
        recyclerView = view.findViewById(R.id.recycler_view3);
        titleView = view.findViewById(R.id.tv_title);
        cancelButton = view.findViewById(R.id.cancel_view);
        cancelButton.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AccountAdapter();
        recyclerView.setAdapter(adapter);


        initListener();
        return view;
    }

    @Override
    public void onClick(View view) {
        // Taps that come too soon after an earlier one are dropped.
        if (ActionThrottle.isFastClick()) return;

        if (view.getId() == R.id.cancel_view) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
