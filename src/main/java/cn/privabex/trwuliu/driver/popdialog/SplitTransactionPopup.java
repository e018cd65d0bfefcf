/*
 * Bottom popup explaining that one transaction was split into several records, listing them
 * through AccountBalanceAdapter in a vertical ZRecyclerView. generateCustomView sets up the list,
 * the fixed button and hint texts, and an empty adapter. setDetails then fills the title with the
 * count and hands the list to that adapter. The confirm button only notifies OnCloseListener and
 * leaves dismissing to it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.AccountBalanceAdapter;
import app.camera.ActionThrottle;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import com.umeng.union.R;

import java.util.List;

/**
 * <strong>功能:</strong> 拆分交易 < br>
 * <strong>描述:</strong> 拆分交易 < br>
 */
public class SplitTransactionPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private ZRecyclerView recyclerView;
    private AccountBalanceAdapter adapter;
    private TextView tvSure;
    private TextView tvTitle;
    private LinearLayoutManager layoutManager;
    private TextView tvHint;
    private OnCloseListener listener;

    public interface OnCloseListener {
        void onClose();
    }

    public SplitTransactionPopup(Context ctx) {
        super(ctx, false);
        // No height is set here, and outside touches do not close the popup.
        setOutsideTouch(false);
    }

    public SplitTransactionPopup setDetails(List<AccountBalanceEntity.Details> details) {
        // Null leaves the title and the list as they were. Otherwise, three details give the title
        // "本条交易被拆分3条流水,分别为:".
        if (details != null) {
            this.tvTitle.setText("本条交易被拆分" + details.size() + "条流水,分别为:");
            // adapter is created in generateCustomView, so this call must come after it.
            this.adapter.setData(details);
            this.adapter.notifyDataSetChanged();
        }
        return this;
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context ctx) {
        View view = View.inflate(ctx, R.layout.driver_layout_balance_explain, null);
        this.recyclerView = (ZRecyclerView) view.findViewById(R.id.recycler_view3);
        this.tvSure = (TextView) view.findViewById(R.id.tv_sure);
        this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        this.tvHint = (TextView) view.findViewById(R.id.tv_hint);
        this.tvSure.setOnClickListener(this);
        this.tvSure.setText(ctx.getResources().getString(R.string.sure));
        this.tvHint.setText(ctx.getResources().getString(R.string.split_transaction_hint));
        this.layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        this.layoutManager.setSmoothScrollbarEnabled(true);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new AccountBalanceAdapter();
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Throttled taps are ignored before the id check, and without a listener a tap does
        // nothing.
        if (!ActionThrottle.isFastClick() && v.getId() == R.id.tv_sure && this.listener != null) {
            this.listener.onClose();
        }
    }
}
