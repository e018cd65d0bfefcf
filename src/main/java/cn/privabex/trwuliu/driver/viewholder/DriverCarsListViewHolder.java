/*
 * Binds a VehicleEntity into a vehicle list row. The car picture is loaded through a
 * SimpleDraweeView, and the plate number is split into a two-character head and the remaining
 * tail. The plate background follows the fuel type. The verify status code picks the status text,
 * icon and color, and the action label's text and style.
 */
package cn.privabex.trwuliu.driver.viewholder;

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

import com.facebook.drawee.view.SimpleDraweeView;

public class DriverCarsListViewHolder extends BaseViewHolder<View, VehicleEntity> {
    private final SimpleDraweeView carImage;
    private final Context context;
    private final TextView plateHeadText;
    private final TextView plateTailText;
    private final TextView statusText;
    private final TextView vehicleTypeText;
    private final TextView actionText;
    private final RelativeLayout plateLayout;

    public DriverCarsListViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        carImage = itemView.findViewById(R.id.driver_car_image);
        plateHeadText = itemView.findViewById(R.id.car_plate_head);
        plateTailText = itemView.findViewById(R.id.car_plate_tail);
        plateLayout = itemView.findViewById(R.id.car_plate_layout);
        statusText = itemView.findViewById(R.id.car_status_text);
        vehicleTypeText = itemView.findViewById(R.id.car_type_text);
        actionText = itemView.findViewById(R.id.car_action_text);
    }

    @Override
    public void onBind(VehicleEntity vehicle) {
        super.onBind(vehicle);
        // A null vehicle leaves every view unchanged.
        if (vehicle == null) {
            return;
        }
        // 设置车辆图片
        Uri uri = Uri.parse("http://" + vehicle.getCarImg());
        carImage.setImageURI(uri);

        String vehicleNo = vehicle.getVehicleNo();
        String plateHead = "";
        String plateTail = "";
        // Only numbers longer than two characters are split; for 京A12345 the head is 京A and the
        // tail is 12345. Null, empty or two-character numbers leave both parts empty.
        if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2) {
            plateHead = vehicleNo.substring(0, 2);
            plateTail = vehicleNo.substring(2);
        }
        // 设置车牌背景
        if ("C".equals(vehicle.getFuelType())) {
            plateLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_plate_green));
        } else {
            plateLayout.setBackground(null);
        }
        // A switch on a String calls hashCode, so getVerifyStatus must not return null or a
        // NullPointerException is thrown. Only 7, 8 and 9 are handled. Any other code sets neither
        // the plate texts nor the status, type or action views, which keep what they showed
        // before.
        switch (vehicle.getVerifyStatus()) {
            // Under review: the action label reads EditInformation in a centered orange ring.
            case "7":// 审核中
                plateHeadText.setText(plateHead);
                plateTailText.setText(plateTail);
                statusText.setText(context.getResources().getString(R.string.VehicleVerifying));
                statusText.setTextColor(context.getResources().getColor(R.color.textColor_car_verifying));
                statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.list_img_auditing), null, null, null);
                vehicleTypeText.setText(vehicle.getVehicleTypeName());
                actionText.setText(context.getResources().getString(R.string.EditInformation));
                actionText.setTextColor(context.getResources().getColor(R.color.textColor_city_hint));
                actionText.setBackground(context.getResources().getDrawable(R.drawable.shape_ring_orange));
                actionText.setGravity(Gravity.CENTER);
                break;
            // Certified: the action becomes SetToDefault as plain end-aligned text. Its background
            // is cleared so the ring set by the other branches does not remain.
            case "8":// 已认证
                plateHeadText.setText(plateHead);
                plateTailText.setText(plateTail);
                statusText.setText(context.getResources().getString(R.string.HasBeenCertified));
                statusText.setTextColor(context.getResources().getColor(R.color.textColor_money_change));
                statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.list_img_certification), null, null, null);
                vehicleTypeText.setText(vehicle.getVehicleTypeName());
                actionText.setText(context.getResources().getString(R.string.SetToDefault));
                actionText.setGravity(Gravity.END);
                actionText.setTextColor(context.getResources().getColor(R.color.textColor_three));
                actionText.setBackground(null);
                break;
            // Verification failed: styled like the under-review case, but with the failure text,
            // color and icon and a check_detail action.
            case "9":// 审核失败
                plateHeadText.setText(plateHead);
                plateTailText.setText(plateTail);
                statusText.setText(context.getResources().getString(R.string.RecertificationCarsInitial));
                statusText.setTextColor(context.getResources().getColor(R.color.textColor_car_certify_fail));
                statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.list_img_fail), null, null, null);
                vehicleTypeText.setText(vehicle.getVehicleTypeName());
                actionText.setText(context.getResources().getString(R.string.check_detail));
                actionText.setTextColor(context.getResources().getColor(R.color.textColor_city_hint));
                actionText.setBackground(context.getResources().getDrawable(R.drawable.shape_ring_orange));
                actionText.setGravity(Gravity.CENTER);
                break;
            default:
                break;
        }
    }
}
