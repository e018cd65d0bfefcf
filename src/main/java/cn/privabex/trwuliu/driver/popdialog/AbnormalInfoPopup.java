/*
 * Shows a bottom popup that lists a driver's abnormal documents and vehicles, and passes the
 * user's taps to an AbnormalListener. generateCustomView inflates the layout, sets up a horizontal
 * list for driver document labels and a vertical list for vehicles, and wires the click handlers.
 * bindData then fills both lists from an AbnormalInfoEntity and hides any section that has nothing
 * to show. The popup never dismisses itself, so the listener decides what each tap does.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.camera.ActionThrottle;
import app.adapter.StringAdapter;
import app.adapter.VehicleDocsAdapter;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AbnormalInfoEntity;
import cn.privabex.trwuliu.driver.bean.DriverDocs;
import cn.privabex.trwuliu.driver.bean.VehicleDocs;

import java.util.ArrayList;
import java.util.List;

import screen.ScreenUtils;

/**
 * PopupWindow for car and driver exception
 */

public class AbnormalInfoPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    /**
     * Receives every tap. Each callback is skipped while this is null, so nothing happens until
     * setListener has been called.
     */
    private AbnormalListener listener;

    private ImageView closeIcon;

    private ConstraintLayout driverDocsLayout;

    private LinearLayout vehicleDocsLayout;

    private TextView vehicleCountText;

    private ZRecyclerView driverDocsList;

    private LinearLayoutManager driverDocsLayoutManager;

    /**
     * Holds the driver document labels that bindData builds. They are text labels, not DriverDocs
     * objects.
     */
    private StringAdapter driverDocsAdapter;

    private ZRecyclerView vehicleDocsList;

    private LinearLayoutManager vehicleDocsLayoutManager;

    /**
     * Its data list is the same list bindData passes in, so a click position indexes straight into
     * the vehicles that were last bound.
     */
    private VehicleDocsAdapter vehicleDocsAdapter;

    public AbnormalInfoPopup(Context context) {
        super(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        // Leaves a 26dp gap below the status bar. For example, a 2000 px screen with a 60 px
        // status bar at 3x density gives 2000 - 60 - 78 = 1862 px.
        int height = screenHeight - statusBarHeight - ScreenUtils.dp2px(context, 26.0F);
        setHeight(height);

        setOutsideTouch(false);
    }

    private void initListener() {
        closeIcon.setOnClickListener(this);
        driverDocsLayout.setOnClickListener(this);
        // The position from the click is looked up in the adapter's current data, so the
        // VehicleDocs handed to onVehicleClick is the one shown at that row.
        vehicleDocsAdapter.setRvItemClickListener(new cc.solrevel.zrecyclerviewlib.OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int subPosition) {
                if (listener != null) {
                    listener.onVehicleClick(vehicleDocsAdapter.getData().get(position));
                }
            }
        });
    }

    /**
     * Needs generateCustomView to have run first, because it writes into the views and adapters
     * created there. A null document list is treated like an empty one.
     */
    public void bindData(AbnormalInfoEntity bean) {
        List<DriverDocs> driverDocs = bean.getDriverDocs();

        List<String> docTypes = new ArrayList<>();
        List<String> values = new ArrayList<>();
        if (driverDocs != null && driverDocs.size() > 0) {
            for (DriverDocs item : driverDocs) {
                // Unknown type codes map to an empty name, and that name is still added to
                // docTypes.
                int type = item.getType();
                String typeName = getDocTypeName(type);
                docTypes.add(typeName);
            }
        }
        // If every type code is unknown, docTypes holds only empty strings. The section then shows
        // with an empty list.
        if (docTypes.size() > 0) {
            driverDocsLayout.setVisibility(View.VISIBLE);
            // Labels are emitted in a fixed order (ID card, driving licence, road qualification),
            // whatever the input order. Duplicates collapse into one entry, so types 2 and 3
            // together yield a single ID-card label.
            if (docTypes.contains("身份证")) {
                values.add("身份证");
            }
            if (docTypes.contains("驾驶证")) {
                values.add("驾驶证");
            }
            if (docTypes.contains("道路从业资格证")) {
                values.add("道路从业资格证");
            }
            driverDocsAdapter.setData(values);
            driverDocsAdapter.notifyDataSetChanged();
        } else {
            driverDocsLayout.setVisibility(View.GONE);
        }


        List<VehicleDocs> vehicleDocs = bean.getVehicleDocs();
        if (vehicleDocs != null && vehicleDocs.size() > 0) {
            // The count is simply the list size, so 3 entries produce "3 辆车认证异常".
            vehicleCountText.setText(vehicleDocs.size() + " 辆车认证异常");
            vehicleDocsLayout.setVisibility(View.VISIBLE);
            vehicleDocsAdapter.setData(vehicleDocs);
            vehicleDocsAdapter.notifyDataSetChanged();
        } else {
            vehicleDocsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Types 2 and 3 share the ID-card label, and any code other than 1 to 4 yields "".
     */
    private String getDocTypeName(int type) {
        String name = "";
        switch (type) {
            case 2:
            case 3:
                name = "身份证";
                break;
            case 1:
                name = "驾驶证";
                break;
            case 4:
                name = "道路从业资格证";
                break;
            default:
                break;
        }
        return name;
    }

    public void setListener(AbnormalListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_certificate_abnormal, null);
        closeIcon = view.findViewById(R.id.close_view);
        driverDocsLayout = view.findViewById(R.id.driver_docs_layout);
        vehicleDocsLayout = view.findViewById(R.id.vehicle_docs_layout);
        vehicleCountText = view.findViewById(R.id.vehicle_count_text);

        driverDocsList = view.findViewById(R.id.driver_docs_list);
        vehicleDocsList = view.findViewById(R.id.vehicle_docs_list);

        driverDocsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        driverDocsList.setLayoutManager(driverDocsLayoutManager);
        driverDocsAdapter = new StringAdapter();
        driverDocsList.setAdapter(driverDocsAdapter);

        vehicleDocsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        vehicleDocsList.setLayoutManager(vehicleDocsLayoutManager);
        vehicleDocsAdapter = new VehicleDocsAdapter();
        vehicleDocsList.setAdapter(vehicleDocsAdapter);

        initListener();

        return view;
    }

    @Override
    public void onClick(View v) {
        // A tap that ActionThrottle reports as too fast is dropped, so one tap cannot fire a
        // callback twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.close_view:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            // Tapping anywhere on the driver documents section counts as confirmation, so it calls
            // onConfirm instead of a per-item callback.
            case R.id.driver_docs_layout:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    public interface AbnormalListener {
        void onConfirm();

        void onVehicleClick(VehicleDocs docs);

        void onDismiss();
    }
}
