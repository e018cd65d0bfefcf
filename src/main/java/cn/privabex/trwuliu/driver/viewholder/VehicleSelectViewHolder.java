package cn.privabex.trwuliu.driver.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 选择车辆列表的车辆卡片：车牌、照片、车型和审核状态
 */
public class VehicleSelectViewHolder extends BaseViewHolder<View, VehicleEntity> {
    private final ArrayList<DicBean> dicBeans;
    private final View divider;
    private final TextView plateNumberText;
    private final TextView platePrefixText;
    private final RelativeLayout plateLayout;
    private final RelativeLayout fuelLayout;
    private final TextView actionText;
    private final TextView vehicleTypeText;
    private final TextView statusText;
    private final TextView hintText;
    private final SimpleDraweeView carImage;

    public VehicleSelectViewHolder(View itemView, ArrayList<DicBean> dicBeans) {
        super(itemView);
        this.dicBeans = dicBeans;
        carImage = itemView.findViewById(R.id.iv_item_vehicle_photo);
        hintText = itemView.findViewById(R.id.tv_item_vehicle_hint);
        statusText = itemView.findViewById(R.id.tv_item_vehicle_status);
        vehicleTypeText = itemView.findViewById(R.id.tv_item_vehicle_type);
        actionText = itemView.findViewById(R.id.tv_item_vehicle_renew);
        fuelLayout = itemView.findViewById(R.id.rl_item_vehicle_label);
        platePrefixText = itemView.findViewById(R.id.tv_item_vehicle_platePrefix);
        plateLayout = itemView.findViewById(R.id.rl_item_vehicle_plate);
        plateNumberText = itemView.findViewById(R.id.tv_item_vehicle_plateNumber);
        divider = itemView.findViewById(R.id.view_item_vehicle_slant);
    }

    @Override
    public void onBind(VehicleEntity entity) {
        super.onBind(entity);
        if (entity == null) {
            return;
        }
        Context context = getContext();
        carImage.setImageURI(Uri.parse("http://" + entity.getCarImg()));
        // 车牌号长度大于2时拆分显示
        String vehicleNo = entity.getVehicleNo();
        if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2) {
            platePrefixText.setText(vehicleNo.substring(0, 2));
            plateNumberText.setText(vehicleNo.substring(2));
            divider.setVisibility(View.VISIBLE);
            plateLayout.setBackground(context.getResources().getDrawable(R.drawable.common_google_signin_btn_text_dark_focused));
        } else {
            platePrefixText.setText("");
            plateNumberText.setText("");
            divider.setVisibility(View.GONE);
            plateLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_plate_yellow));
        }
        // 燃料类型为 C 时显示标签背景
        fuelLayout.setBackground("C".equals(entity.getFuelType()) ? context.getResources().getDrawable(R.drawable.driver_bg_ffcccccc_c_2_a) : null);
        vehicleTypeText.setText(getVehicleTypeName(entity));
        // 审核状态：7生效中，8审核中，9审核未通过
        String verifyStatus = entity.getVerifyStatus();
        if ("7".equals(verifyStatus)) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(context.getResources().getString(R.string.bid_status_won));
            hintText.setVisibility(View.GONE);
            statusText.setText(context.getResources().getString(R.string.vehicle_status_active));
            statusText.setTextColor(context.getResources().getColor(R.color.common_google_signin_btn_text_light_disabled));
        } else if ("8".equals(verifyStatus)) {
            actionText.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            statusText.setText(context.getResources().getString(R.string.vehicle_status_auditing));
            statusText.setTextColor(context.getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
        } else if ("9".equals(verifyStatus)) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(context.getResources().getString(R.string.vehicle_action_view));
            hintText.setVisibility(View.GONE);
            statusText.setText(context.getResources().getString(R.string.vehicle_status_refused));
            statusText.setTextColor(context.getResources().getColor(R.color.design_tint_password_toggle));
        }
    }

    // 车型名称为空时按字典取
    private String getVehicleTypeName(VehicleEntity entity) {
        if (!TextUtils.isEmpty(entity.getVehicleTypeName()) || dicBeans == null) {
            return entity.getVehicleTypeName();
        }
        for (DicBean dic : dicBeans) {
            if (dic != null && dic.getValue() != null && dic.getValue().equals(entity.getVehicleType())) {
                return dic.getKey();
            }
        }
        return "";
    }
}
