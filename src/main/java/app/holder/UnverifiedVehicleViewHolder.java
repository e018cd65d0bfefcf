/*
 * Shows a fixed prompt row telling the driver that no vehicle is verified yet, with a button
 * labelled for adding a vehicle.
 */
package app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.union.R;

/**
 * 未认证车辆
 */
public class UnverifiedVehicleViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, String> {

    private final View rootView;
    private final TextView titleView;
    private final TextView hintView;
    private final Button addVehicleButton;

    public UnverifiedVehicleViewHolder(View itemView) {
        super(itemView);

        rootView = itemView;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        hintView = (TextView) itemView.findViewById(R.id.hint_view);
        addVehicleButton = (Button) itemView.findViewById(R.id.add_vehicle_button);
    }

    @Override
    public void onBind(String data) {
        super.onBind(data);

        // The bound string is ignored: the title, hint and button texts are always these
        // constants, and no click handler is attached here.
        titleView.setText("您还没有已认证的车辆");
        hintView.setText("接单前，请添加车辆并完成认证");
        addVehicleButton.setText("添加车辆");
    }
}
