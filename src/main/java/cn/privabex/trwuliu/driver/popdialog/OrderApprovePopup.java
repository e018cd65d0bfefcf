/*
 * Shows a bottom popup reporting how many address changes and vehicle-number changes an order
 * approval check returned, and passes both counts to a listener when the confirm view is tapped.
 * showCounts copies the counts from the entity into fields and shows or hides the two text views.
 * The confirm handler reads those same fields, so it reports whatever the last non-null entity
 * supplied, or zero if showCounts never ran. The text views are bound in generateCustomView, which
 * has to run before showCounts.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveEntity;

public class OrderApprovePopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow {

    private TextView tvAddressCount;
    private TextView tvVehicleCount;
    private TextView tvConfirm;
    private final Context context;
    private OnCountClickListener listener;
    private int addressCount;
    private int vehicleCount;

    public OrderApprovePopup(Context context) {
        super(context);
        this.context = context;
    }

    private void initListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is simply dropped.
                if (listener != null) {
                    listener.onCountClick(vehicleCount, addressCount);
                }
            }
        });
    }


    public void showCounts(CheckOrderApproveEntity entity) {
        // A null entity leaves the earlier counts and the view state untouched.
        if (entity == null) {
            return;
        }
        addressCount = entity.getModifyAddressNum();
        vehicleCount = entity.getModifyVehicleNoNum();
        // A count of zero or less hides its line entirely. For example, an addressCount of 2 shows
        // the line with 2 formatted into the address string, while 0 hides the line.
        if (addressCount > 0) {
            tvAddressCount.setVisibility(View.VISIBLE);
            tvAddressCount.setText(String.format(this.context.getResources().getString(R.string.order_approve_address), addressCount));
        } else {
            tvAddressCount.setVisibility(View.GONE);
        }
        if (vehicleCount > 0) {
            tvVehicleCount.setVisibility(View.VISIBLE);
            tvVehicleCount.setText(String.format(this.context.getResources().getString(R.string.order_approve_vehicle), vehicleCount));
        }else {
            tvVehicleCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.layout_order_approve_dialog, null);
        tvAddressCount = contentView.findViewById(R.id.tv_address_count);
        tvVehicleCount = contentView.findViewById(R.id.tv_vehicle_count);
        tvConfirm = contentView.findViewById(R.id.tv_approve_confirm);
        initListener();
        return contentView;
    }

    public void setOnClickListener(OnCountClickListener listener) {
        this.listener = listener;
    }

    public interface OnCountClickListener {
        /**
         * The vehicle count comes first and the address count second, which is the reverse of the
         * order in which showCounts reads them.
         */
        void onCountClick(int vehicleCount, int addressCount);
    }
}
