/*
 * Bottom popup listing reasons. Tapping a row reports that reason's text to a
 * ReasonSelectListener, and the close icon asks the listener to dismiss. generateCustomView builds
 * the adapter and calls initListener, so setReasons works only after that inflation. The
 * constructor disables outside touches, so closing always goes through the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.adapter.CashDepositReasonAdapter;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CashDepositReasonEntity;

import java.util.ArrayList;
import java.util.List;

public class ReasonPickerPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow {
    private ImageView closeIcon;
    private CashDepositReasonAdapter reasonAdapter;
    private ReasonSelectListener listener;
    private List<CashDepositReasonEntity> reasons = new ArrayList<>();

    public ReasonPickerPopup(Context context) {
        super(context);
        setOutsideTouch(false);
    }

    private void initListener() {
        // The close icon does not dismiss anything itself; it only calls onDismiss and leaves the
        // closing to the listener.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        reasonAdapter.setRvItemClickListener(new cc.solrevel.zrecyclerviewlib.OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int row, int column) {
                // row indexes the same list given to the adapter, so setReasons must keep
                // both in step.
                if (listener != null && reasons != null) {
                    listener.onReasonSelected(reasons.get(row).getReason());
                }
            }
        });
    }

    /**
     * The field and the adapter receive the same list reference, so a later row index looks up the
     * entry that was shown. A null list makes the click handler skip the callback.
     */
    public void setReasons(List<CashDepositReasonEntity> reasons) {
        this.reasons = reasons;
        reasonAdapter.setData(reasons);
        reasonAdapter.notifyDataSetChanged();
    }

    public void setListener(ReasonSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_cash_deposit_reason, null);
        closeIcon = view.findViewById(R.id.close_icon);
        ZRecyclerView dealMoneyView = view.findViewById(R.id.deal_money_view);
        reasonAdapter = new CashDepositReasonAdapter();
        dealMoneyView.setAdapter(reasonAdapter);
        initListener();
        return view;
    }


    public interface ReasonSelectListener {
        void onReasonSelected(String reason);
        void onDismiss();
    }
}
