/*
 * Binds one vehicle card with the license image loaded through a drawee view and a plate split
 * into a two-character province and the rest. The plate gets a green background for fuel type "C".
 * Verify statuses "7", "8" and "9" each get their own status line, type name and action label.
 */
package app.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class VehicleHolder extends BaseViewHolder<View, VehicleEntity> {

    private final TextView plateProvinceView;
    private final TextView plateNumberView;
    private final TextView typeView;
    private final TextView statusView;
    private final SimpleDraweeView plateImage;
    private final RelativeLayout fuelLayout;
    private final TextView actionView;
    private final Context context;

    public VehicleHolder(View v) {
        super(v);
        context = v.getContext();
        plateImage = (SimpleDraweeView) v.findViewById(R.id.plate_image);
        plateProvinceView = (TextView) v.findViewById(R.id.plate_province_view);
        plateNumberView = (TextView) v.findViewById(R.id.plate_number_view);
        fuelLayout = (RelativeLayout) v.findViewById(R.id.plate_layout);
        statusView = (TextView) v.findViewById(R.id.status_view2);
        typeView = (TextView) v.findViewById(R.id.type_view);
        actionView = (TextView) v.findViewById(R.id.action_view);
    }


    @Override
    public void onBind(VehicleEntity data) {
        super.onBind(data);
        // A null entity leaves the card as it was last bound.
        if (data != null) {
            // The image URL is passed through UrlFormatUtil.formatUrl and parsed into a Uri before
            // the drawee view loads it.
            Uri uri = Uri.parse(UrlFormatUtil.formatUrl(data.getLicenseAllImg()));
            plateImage.setImageURI(uri);
            String vehicleNo = data.getVehicleNo();

            String provinceStr = "";//省份
            String numberStr = "";//车牌号码
            // A null, empty or two-character number leaves both parts empty. A 7-character number
            // puts characters 0 and 1 in the province view and the last five in the number view.
            if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2) {
                provinceStr = vehicleNo.substring(0, 2);
                numberStr = vehicleNo.substring(2);
            }
            // Calling equals on the literal means a null fuel type falls to the else branch, which
            // clears the background instead of keeping a recycled one.
            if ("C".equals(data.getFuelType())) {
                fuelLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_green_two_radius));
            } else {
                fuelLayout.setBackground(null);
            }
            // A null verify status is handled like an unknown status. Statuses other than 7, 8 and 9
            // set no plate text, type or action, so a recycled row shows stale values.
            switch (data.getVerifyStatus() == null ? "" : data.getVerifyStatus()) {
                // Each of the three cases sets the status text, color and left icon, and the
                // action's text, color, gravity and background. Moving a recycled card between
                // these statuses therefore leaves nothing from the earlier one. Status "7" uses
                // the in-review text and icon in green, with a centered, bordered complete-action
                // label.
                case "7":
                    plateProvinceView.setText(provinceStr);
                    plateNumberView.setText(numberStr);
                    statusView.setText(context.getResources().getString(R.string.vehicle_status_in_review));
                    statusView.setTextColor(context.getResources().getColor(R.color.driver_color_07d04c));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_vehicle_in_review), null, null, null);
                    typeView.setText(data.getVehicleTypeName());
                    actionView.setText(context.getResources().getString(R.string.vehicle_action_complete));
                    actionView.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                    actionView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_s_ffffff_h_008edd_2_c_5));
                    actionView.setGravity(Gravity.CENTER);
                    break;
                // Status "8" shows the rejected text in black with an end-aligned grey re-auth
                // label. It is the only case that clears the action background.
                case "8":
                    plateProvinceView.setText(provinceStr);
                    plateNumberView.setText(numberStr);
                    statusView.setText(context.getResources().getString(R.string.vehicle_status_rejected));
                    statusView.setTextColor(context.getResources().getColor(R.color.driver_color_000000));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_vehicle_rejected), null, null, null);
                    typeView.setText(data.getVehicleTypeName());
                    actionView.setText(context.getResources().getString(R.string.vehicle_action_reauth));
                    actionView.setGravity(Gravity.END);
                    actionView.setTextColor(context.getResources().getColor(R.color.driver_color_999999));
                    actionView.setBackground(null);
                    break;
                // Status "9" shows the expired text in red and reuses the centered, bordered
                // action style of "7", labelled with the detail string.
                case "9":
                    plateProvinceView.setText(provinceStr);
                    plateNumberView.setText(numberStr);
                    statusView.setText(context.getResources().getString(R.string.vehicle_status_expired));
                    statusView.setTextColor(context.getResources().getColor(R.color.driver_color_e02020));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_vehicle_expired), null, null, null);
                    typeView.setText(data.getVehicleTypeName());
                    actionView.setText(context.getResources().getString(R.string.vehicle_action_detail));
                    actionView.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                    actionView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_s_ffffff_h_008edd_2_c_5));
                    actionView.setGravity(Gravity.CENTER);
                    break;
            }
        }
    }
}
