/*
 * Bottom popup that lists deposit applications in a vertical ZRecyclerView and reports either a
 * cancel click or the tapped item to an OnDepositApplyListener. generateCustomView binds the views
 * and the layout manager. setApplyList then builds an adapter over the given list and maps item
 * taps back to that same list by position. Outside touches do not close the popup.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.DepositApplyAdapter;
import app.camera.ActionThrottle;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.bean.DepositApplyBean;

import com.umeng.union.R;

import screen.ScreenUtils;

import java.util.List;

public class DepositApplyPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private List<DepositApplyBean> applyList;
    private DepositApplyAdapter mAdapter;
    private ZRecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView tvCancel;
    private TextView tvTitle;
    private OnDepositApplyListener listener;
    private String status;

    public interface OnDepositApplyListener {

        void onCancel();

        void onApplySelected(DepositApplyBean bean);

    }

    public DepositApplyPopup(Context ctx) {
        super(ctx, false);
        // Height is the screen height minus the status bar and 46dp. For example, a 2000px screen
        // with a 60px status bar at density 3 gives 2000 − 60 − 138 = 1802px.
        setHeight(ScreenUtils.getScreenHeight(ctx) - ScreenUtils.getStatusBarHeight(ctx) - ScreenUtils.dp2px(ctx, 46f));
        setOutsideTouch(false);

    }

    public DepositApplyPopup setApplyList(final List<DepositApplyBean> list) {
        this.applyList=list;

        // A null list leaves the recycler view without a new adapter. Otherwise mRecyclerView must
        // already be bound by generateCustomView.
        if(list != null){
            // A fresh adapter is created on every call and takes the status value as it is at that
            // moment.
            mAdapter = new DepositApplyAdapter(status);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setRvItemClickListener(new cc.solrevel.zrecyclerviewlib.OnRvItemClickListener() {
                @Override
                public void onRvItemClick(View view, int position, int itemType) {
                    // position indexes the list passed to this call, which is the same list handed
                    // to the adapter below, so the two stay aligned.
                    if(listener != null && list != null){
                        listener.onApplySelected(list.get(position));
                    }
                }
            });

            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }

        return this;
    }

    public void setListener(OnDepositApplyListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_bond_select, null);
        mRecyclerView = (ZRecyclerView) view.findViewById(R.id.recycler_view3);
        tvCancel = (TextView) view.findViewById(R.id.cancel_view);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        tvCancel.setOnClickListener(this);

        mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);


        return view;
    }

    @Override
    public void onClick(View v) {
        // Throttled taps are dropped before the listener is reached.
        if (ActionThrottle.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.cancel_view:
                if (listener != null) {
                    listener.onCancel();
                }

                break;
        }
    }
}
