/*
 * Shows a vehicle detail card with a main vehicle and, when one exists, a related vehicle. The
 * main part writes the dotted plate, the cached driver's name and phone, and a badge chosen from
 * the string verify code. That code also decides the related group's visibility: only "7" with a
 * related record sets it VISIBLE. The related part runs only when a related record exists. It
 * writes the related plate, driver and phone, plus a badge chosen from an integer verify code that
 * uses the same styling as the main badge.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

/**
 * 车辆详情
 */
public class VehicleDetailViewHolder extends BaseViewHolder<View, VehicleEntity> {
    private Context context;
    private final View itemView;
    private final TextView vehicleNoText;
    private final TextView relatedVehicleNoText;
    private final TextView driverNameText;
    private final TextView relatedDriverNameText;
    private final TextView driverTelText;
    private final TextView relatedDriverTelText;
    private final TextView statusText;
    /**
     * relatedStatusIcon is a TextView that carries the related badge's text, color, background and
     * leading drawable.
     */
    private final TextView relatedStatusIcon;
    private final View statusDivider;
    private final Group relatedGroup;
    private final TextView relatedStatusText;

    public VehicleDetailViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        this.itemView = itemView;
        this.vehicleNoText = (TextView) itemView.findViewById(R.id.vehicle_no_text_view);
        this.relatedVehicleNoText = (TextView) itemView.findViewById(R.id.related_vehicle_no_text_view);
        this.driverNameText = (TextView) itemView.findViewById(R.id.driver_name_text_view);
        this.relatedDriverNameText = (TextView) itemView.findViewById(R.id.related_driver_name_text_view);
        this.driverTelText = (TextView) itemView.findViewById(R.id.driver_tel_text_view);
        this.relatedDriverTelText = (TextView) itemView.findViewById(R.id.related_driver_tel_text_view);
        this.relatedGroup = (Group) itemView.findViewById(R.id.related_vehicle_group);
        this.relatedStatusText = (TextView) itemView.findViewById(R.id.related_status_text_view);
        this.statusText = (TextView) itemView.findViewById(R.id.status_text_view);
        this.relatedStatusIcon = (TextView) itemView.findViewById(R.id.related_status_icon_text_view);
        this.statusDivider = itemView.findViewById(R.id.status_divider);
    }

    @Override
    public void onBind(VehicleEntity item) {
        super.onBind(item);
        if (item == null) {
            return;
        }
        VehicleEntity.RelatedVehicleDTO dto = item.getRelatedVehicleDTO();
        // With no related vehicle the related group is hidden and only the main vehicle is shown.
        if (dto == null) {
            relatedGroup.setVisibility(View.GONE);
        }
        // 处理主车辆展示逻辑
        String vehicleNo = item.getVehicleNo();
        StringBuilder vehicleNoFormatted = new StringBuilder();
        // Same dot rule as the related plate below: inputs of two characters or fewer become an
        // empty string, and "ABC1234" becomes "AB•C1234".
        if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2) {
            vehicleNoFormatted.append(vehicleNo.substring(0, 2))
                    .append("•")
                    .append(vehicleNo.substring(2));
        }
        vehicleNoText.setText(vehicleNoFormatted.toString());

        // The main driver's name and phone come from the cached driver info, not from the item.
        // When the cache returns null, these two texts keep whatever the previous bind wrote.
        DriverInfoBean driverInfo = DriverInfoUtil.getDriverInfo();
        if (driverInfo != null) {
            driverNameText.setText(driverInfo.getDriverName());
            driverTelText.setText(driverInfo.getDriverTel());
        }
        String status = item.getVerifyStatus();

        // 处理主车辆的审核状态
        if ("9".equals(status)) {
            relatedGroup.setVisibility(View.GONE);
            statusText.setBackground(context.getResources().getDrawable(R.drawable.drawable_verify_failed_v240204));
            statusText.setText(context.getResources().getString(R.string.waybill_verify_failed));
            statusText.setTextColor(context.getResources().getColor(R.color.base_red_v2));
            statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_audit_failed_v240204),
                    null, null, null);
        } else if ("7".equals(status)) {
            // Code "7" shows the related group only when a related record exists. Codes "9" and
            // "8" hide it whether or not one exists.
            relatedGroup.setVisibility(dto == null ? View.GONE : View.VISIBLE);
            Boolean normal = item.getNormal();
            if (normal != null && !normal) {
                statusText.setBackground(context.getResources().getDrawable(R.drawable.drawable_disable_v240204));
                statusText.setText(context.getResources().getString(R.string.expired));
                statusText.setTextColor(context.getResources().getColor(R.color.base_orange_v2));
                statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_expired_v240204),
                        null, null, null);
            } else {
                statusText.setBackground(context.getResources().getDrawable(R.drawable.drawable_this_v240204));
                statusText.setText(context.getResources().getString(R.string.v240131_current));
                statusText.setTextColor(context.getResources().getColor(R.color.base_green_v2));
                statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_this_v240204),
                        null, null, null);
            }
            // 关联车辆状态不是 7 时半透明显示
            if (dto != null && dto.getVerifyStatus() != 7) {
                relatedStatusText.setAlpha(0.3f);
            } else {
                // Resetting to full opacity undoes a fade left on this reused row by an earlier
                // bind. The alpha is only touched when the main code is "7".
                relatedStatusText.setAlpha(1.0f);
            }
        } else if ("8".equals(status)) {
            relatedGroup.setVisibility(View.GONE);
            statusText.setBackground(context.getResources().getDrawable(R.drawable.drawable_disable_v240204));
            statusText.setText(context.getResources().getString(R.string.under_verify));
            statusText.setTextColor(context.getResources().getColor(R.color.base_orange_v2));
            statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_expired_v240204),
                    null, null, null);
        }

        // Returning here with no related record skips every related field. This keeps the getters
        // below from being called on null.
        if (dto == null) {
            return;
        }
        int relatedStatus = dto.getVerifyStatus();
        // 处理关联车辆展示逻辑
        String relatedVehicleNo = dto.getVehicleNo();
        StringBuilder relatedVehicleNoFormatted = new StringBuilder();
        if (!TextUtils.isEmpty(relatedVehicleNo) && relatedVehicleNo.length() > 2) {
            relatedVehicleNoFormatted.append(relatedVehicleNo.substring(0, 2))
                    .append("•")
                    .append(relatedVehicleNo.substring(2));
        }
        relatedVehicleNoText.setText(relatedVehicleNoFormatted.toString());
        relatedDriverNameText.setText(dto.getDriverName());
        relatedDriverTelText.setText(dto.getDriverTel());
        // 处理关联车辆的审核状态
        if (9 == relatedStatus) {
            relatedStatusIcon.setBackground(context.getResources().getDrawable(R.drawable.drawable_verify_failed_v240204));
            relatedStatusIcon.setText(context.getResources().getString(R.string.waybill_verify_failed));
            relatedStatusIcon.setTextColor(context.getResources().getColor(R.color.base_red_v2));
            relatedStatusIcon.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_audit_failed_v240204),
                    null, null, null);
        } else if (7 == relatedStatus) {
            // The expiry choice reads item.getNormal(), the same flag the main badge uses. When
            // both codes are 7, both badges therefore show the same expired or current state.
            Boolean normal = item.getNormal();
            if (normal != null && !normal) {
                relatedStatusIcon.setBackground(context.getResources().getDrawable(R.drawable.drawable_disable_v240204));
                relatedStatusIcon.setText(context.getResources().getString(R.string.expired));
                relatedStatusIcon.setTextColor(context.getResources().getColor(R.color.base_orange_v2));
                relatedStatusIcon.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_expired_v240204),
                        null, null, null);
            } else {
                relatedStatusIcon.setBackground(context.getResources().getDrawable(R.drawable.drawable_this_v240204));
                relatedStatusIcon.setText(context.getResources().getString(R.string.v240131_current));
                relatedStatusIcon.setTextColor(context.getResources().getColor(R.color.base_green_v2));
                relatedStatusIcon.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_this_v240204),
                        null, null, null);
            }
        } else if (8 == relatedStatus) {
            relatedStatusIcon.setBackground(context.getResources().getDrawable(R.drawable.drawable_disable_v240204));
            relatedStatusIcon.setText(context.getResources().getString(R.string.under_verify));
            relatedStatusIcon.setTextColor(context.getResources().getColor(R.color.base_orange_v2));
            relatedStatusIcon.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_expired_v240204),
                    null, null, null);
        }
    }
}
