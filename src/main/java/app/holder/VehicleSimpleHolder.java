/*
 * Binds a vehicle entity's number into the row's single text view, which is looked up once in the
 * constructor. A null entity leaves the view unchanged.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class VehicleSimpleHolder extends BaseViewHolder<View, VehicleEntity> {
    private final TextView vehicleNoView;

    public VehicleSimpleHolder(View itemView) {
        super(itemView);
        vehicleNoView = itemView.findViewById(R.id.tv_vehicle_no);
    }

    @Override
    public void onBind(VehicleEntity data) {
        super.onBind(data);

        if (data == null)
            return;

        vehicleNoView.setText(data.getVehicleNo());
    }
}
