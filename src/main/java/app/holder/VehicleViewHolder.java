/*
 * Binds one vehicle into a list row. It styles the plate for a formal or temporary licence, puts a
 * dot after the first two plate characters, and then styles the row, the status text and a
 * secondary badge according to the verification status string. The row's original background is
 * captured in the constructor, so statuses 8 and 9 can restore it after status 7 set a green
 * background on a reused holder. The plate's opacity is reset on each bind because status 8 dims
 * it.
 */
package app.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

/**
 * 车辆列表项
 */
public class VehicleViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, VehicleEntity> {

    private Context context;

    private final TextView plateNoView;
    private final TextView secondaryView;
    private final TextView statusView;
    private final View itemView;
    /**
     * The layout's own background, read once at construction and put back by statuses 8 and 9.
     */
    private final Drawable defaultBackground;

    public VehicleViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        this.itemView = itemView;
        defaultBackground = itemView.getBackground();

        // 车牌号
        plateNoView = itemView.findViewById(R.id.vp_plate_no_text_view);
        // 车辆状态或banner
        secondaryView = itemView.findViewById(R.id.vp_item_verification_state_view);
        // 认证状态
        statusView = itemView.findViewById(R.id.tv_action);
    }

    @Override
    public void onBind(VehicleEntity vehicle) {
        super.onBind(vehicle);
        if (vehicle == null) return;

        // 审核状态
        String verifyStatus = vehicle.getVerifyStatus();
        // 车辆状态
        Boolean isNormal = vehicle.getNormal();
        // 车牌号
        String plateNo = vehicle.getVehicleNo();

        // 正式或者临牌
        if (vehicle.isTempLicense()){
            plateNoView.setBackground(context.getResources().getDrawable(R.drawable.shape_drawable_iv_plv_temp_vehicle_bg));
        } else {
            plateNoView.setBackground(context.getResources().getDrawable(R.drawable.shape_drawable_iv_plv_vehicle_bg));
        }

        // 车牌号
        if (!TextUtils.isEmpty(plateNo) && plateNo.length() > 2) {
            String s1 = plateNo.substring(0, 2);
            String s2 = plateNo.substring(2);
            plateNoView.setText(s1 + "•" + s2);
        }

        // 恢复正常的样式
        plateNoView.setAlpha(1f);

        // A null verifyStatus is handled like an unknown status; statuses other than 7, 8 and 9
        // leave views as last bound.
        switch (verifyStatus == null ? "" : verifyStatus) {
            // Each of the three cases sets the row background, status text and icon, and the
            // badge's text, background, colour and icon. Switching a reused holder between 7, 8
            // and 9 therefore leaves no style from the earlier status.
            case "7": // 生效中
                itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_drawable_state_green_bg));
                statusView.setText(context.getResources().getString(R.string.tr_vehicle_verified));
                statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_bj_verified), null);

                // Only an explicit false marks the vehicle with the warning badge. Both null and
                // true show the available badge.
                if (isNormal != null && !isNormal) {
                    secondaryView.setText(context.getResources().getString(R.string.tr_veh_item_banner_txt));
                    secondaryView.setBackground(context.getResources().getDrawable(R.drawable.shape_drawable_state_red_line));
                    secondaryView.setTextColor(context.getResources().getColor(R.color.color_F7554C));
                    secondaryView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_bj_banner_warn),
                            null,
                            null,
                            null);
                } else {
                    secondaryView.setText(context.getResources().getString(R.string.ve_common_available));
                    secondaryView.setBackground(context.getResources().getDrawable(R.drawable.shape_drawable_bgs_green_corner));
                    secondaryView.setTextColor(context.getResources().getColor(R.color.color_32BEBB));
                    secondaryView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_bj_ve_running), null, null, null);
                }
                break;
            case "8": // 审核中
                itemView.setBackground(defaultBackground);
                secondaryView.setText(context.getResources().getString(R.string.tr_ve_idle_anyway));
                // Only this status lowers the plate to 30% opacity. The badge reuses the red
                // outline and warning icon of a flagged active vehicle.
                plateNoView.setAlpha(0.3f);
                statusView.setText(context.getResources().getString(R.string.tr_ve_expired));
                statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                secondaryView.setBackground(context.getResources().getDrawable(R.drawable.shape_drawable_state_red_line));
                secondaryView.setTextColor(context.getResources().getColor(R.color.color_F7554C));
                secondaryView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_bj_banner_warn), null, null, null);
                break;
            case "9": // 失败
                itemView.setBackground(defaultBackground);
                statusView.setText(context.getResources().getString(R.string.tr_veh_item_verification_failed));
                // On failure, the verified icon stays on the right of the status text, while the
                // badge switches to the warning outline with a refresh icon.
                statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_bj_verified), null);
                secondaryView.setText(context.getResources().getString(R.string.tr_retry));
                secondaryView.setBackground(context.getResources().getDrawable(R.drawable.shape_drawable_warn_line));
                secondaryView.setTextColor(context.getResources().getColor(R.color.color_E4B358));
                secondaryView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_bj_banner_refresh), null, null, null);
                break;
        }
    }
}
