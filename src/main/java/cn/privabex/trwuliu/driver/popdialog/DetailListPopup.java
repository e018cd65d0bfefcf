/*
 * Tall bottom popup that lists account balance detail entries in a recycler view. Tapping an entry
 * hands that entry to a DetailListener, and tapping the title view asks the listener to dismiss.
 * Taps outside do not close it. generateCustomView creates the adapter and wires both listeners,
 * so setDetails depends on it having run first.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.adapter.WithdrawAccountAdapter;
import screen.ScreenUtils;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cn.privabex.trwuliu.driver.R;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import java.util.List;

public class DetailListPopup extends BottomPopupWindow {
    private TextView titleView;
    private ZRecyclerView recyclerView;
    private WithdrawAccountAdapter adapter;
    private DetailListener listener;

    public DetailListPopup(Context context) {
        super(context);
        // The height is the screen minus the status bar minus 46dp, e.g. a 2340px screen with an
        // 80px status bar at density 3 gives 2340 - 80 - 138 = 2122px.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dip2px(context, 46));
        setOutsideTouch(false);
    }

    private void initListener() {
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup does not dismiss itself here; closing is left to the listener.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int type) {
                // Reads the row from the adapter's list at tap time, so it matches the latest
                // setDetails call; a null entry produces no callback.
                AccountBalanceEntity.Details data = adapter.getData().get(position);

                if (listener != null && data != null) {
                    listener.onDetailClick(data);
                }
            }
        });
    }

    public void setDetails(List<AccountBalanceEntity.Details> detailList) {
        // A null list leaves the rows already shown untouched.
        if (detailList == null) {
            return;
        }
        // notifyDataSetChanged redraws every row because the whole list may have been replaced.
        adapter.setData(detailList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.driver_layout_freight_account, null);

        titleView = contentView.findViewById(R.id.close_view2);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        adapter = new WithdrawAccountAdapter();
        recyclerView.setAdapter(adapter);

        initListener();
        return contentView;
    }


    /**
     * Despite the name, this sets the DetailListener used for both callbacks, not a View click
     * listener.
     */
    public void setOnClickListener(DetailListener listener) {
        this.listener = listener;
    }

    public interface DetailListener {

        void onDetailClick(AccountBalanceEntity.Details details);

        void onDismiss();

    }
}
