/*
 * Almost full-screen bottom popup that lists drivers in a ZRecyclerView; tapping a row makes that
 * driver the checked one and reports it. generateCustomView creates the adapter and wires the
 * listeners, so setDrivers works only after that. The close text reports onDismiss and leaves the
 * actual dismissing to the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.adapter.DriverAdapter;
import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DriverEntity;

import java.util.List;

import screen.ScreenUtils;

public class DriverListPopup extends BottomPopupWindow {

    private TextView titleText;
    private ZRecyclerView recyclerView;
    private DriverAdapter adapter;
    private DriverSelectListener listener;

    public interface DriverSelectListener {
        void onDriverSelected(DriverEntity result);
        void onDismiss();
    }

    public DriverListPopup(Context context) {
        super(context);
        setOutsideTouch(false);
        // Same height rule as the other full-height popups: screen height minus status bar minus
        // 46 dp.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F));
    }

    private void initListener() {
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View itemView, int viewType, int viewPos) {
                // Reads the adapter's list at tap time, so it always works on the list most
                // recently given to setDrivers.
                List<DriverEntity> data = adapter.getData();
                if (data == null) {
                    return;
                }
                DriverEntity result = data.get(viewPos);
                if (result == null) {
                    return;
                }
                long driverId = result.getId();
                // Checks every entry whose id equals the tapped one and clears all others, so two
                // entries sharing an id would both end up checked.
                for (DriverEntity item : data) {
                    if (driverId == item.getId()) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }
                // A full refresh lets every row redraw its checked state; the listener then
                // receives the same entity that was tapped.
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onDriverSelected(result);
                }
            }
        });
    }

    /**
     * Replaces the whole list and redraws it; the checked flags come from the entities passed in.
     */
    public void setDrivers(List<DriverEntity> drivers) {
        adapter.setData(drivers);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.popup_driverlist, null);
        titleText = (TextView) contentView.findViewById(R.id.tvClose);
        recyclerView = (ZRecyclerView) contentView.findViewById(R.id.recyclerView);
        adapter = new DriverAdapter();
        recyclerView.setAdapter(adapter);
        initListener();
        return contentView;
    }

    public void setOnClickListener(DriverSelectListener listener) {
        this.listener = listener;
    }
}
