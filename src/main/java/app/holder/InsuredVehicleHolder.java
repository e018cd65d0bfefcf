/*
 * Binds one vehicle row for insurance. It sets the license image from a Uri and splits the plate
 * number into a two-character province part and the rest. Plate and fuel backgrounds are styled
 * from the fuel type and temporary-license state. The insurance verify status 0 to 3 then sets the
 * row background, the status tag, and the colored state text with its icon.
 */
package app.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

public class InsuredVehicleHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, VehicleEntity> {
    private final RelativeLayout plate_layout;
    private final TextView number_tv;
    private final TextView province_tv;
    private final View group_plate;
    private final ImageView license_img;
    private final TextView state_tv;
    private final TextView type_name_tv;
    private final TextView status_tv;
    private final RelativeLayout fuel_layout;
    private final ImageView iv_temp;

    private final View view;
    private Context context;

    public InsuredVehicleHolder(@NonNull View itemView) {
        super(itemView);
        context    = itemView.getContext();
        view       = itemView;
        license_img = (ImageView) itemView.findViewById(R.id.license_img);
        state_tv = itemView.findViewById(R.id.state_tv);
        type_name_tv = itemView.findViewById(R.id.type_name_tv);
        status_tv = itemView.findViewById(R.id.status_tv);

        fuel_layout = itemView.findViewById(R.id.fuel_layout);

        province_tv = itemView.findViewById(R.id.province_et);
        plate_layout = itemView.findViewById(R.id.plate_layout);
        number_tv = itemView.findViewById(R.id.license_plate_number_et);
        group_plate = itemView.findViewById(R.id.group_plate);

        iv_temp = itemView.findViewById(R.id.iv_temp);

    }

    @Override
    public void onBind(VehicleEntity data) {
        super.onBind(data);
        if (data == null) {return;}
        // The license image is set on the ImageView from a Uri built from the formatted URL, not
        // loaded through Glide.
        Uri uri = Uri.parse(UrlFormatUtil.formatUrl(data.getLicenseAllImg()));
        license_img.setImageURI(uri);
        String vehicleNo = data.getVehicleNo();
        String province = "";
        String number = "";
        // The plate splits only when longer than two characters: "XA12345" gives province "XA" and
        // number "12345". A plate of one or two characters leaves both parts empty and goes to the
        // no-plate branch below.
        if (!TextUtils.isEmpty(vehicleNo)) {
            if (vehicleNo.length() > 2) {
                province = vehicleNo.substring(0,2);
                number = vehicleNo.substring(2);
            }
        }

        // The fuel background set here may be set again in the plate branch below, and the
        // no-plate branch clears it.
        if ("C".equals(data.getFuelType())) {
            //燃油类型 C=天然气
            fuel_layout.setBackground(context.getResources().getDrawable(R.drawable.cng));

        } else {
            fuel_layout.setBackground(null);
        }
        // A temporary license shows the temp icon and an expiry label formatted from getEndTime by
        // TimeUtils, in place of the vehicle type name.
        boolean tempLicense = data.isTempLicense();
        if (tempLicense) {
            iv_temp.setVisibility(View.VISIBLE);
            type_name_tv.setText( "有效期: " + TimeUtils.getDotTimeStr2(data.getEndTime()));
        } else {
            iv_temp.setVisibility(View.GONE);
            type_name_tv.setText(data.getVehicleTypeName());
        }

        // province and number start as "" and are never null here, so the length checks decide.
        // Both are non-empty only when the plate was split above.
        if (province != null && province.length() > 0 && number != null && number.length() > 0) {
            province_tv.setText(province);
            number_tv.setText(number);
            group_plate.setVisibility(View.VISIBLE);
            //车牌
            if (tempLicense) {
                // A temporary plate takes its own background whatever the fuel type.
                plate_layout.setBackground(context.getResources().getDrawable(R.drawable.ic_icon_bg_temp));
            } else {
                // Natural-gas vehicles also get the standard plate background.
                if ("C".equals(data.getFuelType())) {
                    //燃油类型 C=天然气
                    fuel_layout.setBackground(context.getResources().getDrawable(R.drawable.cng));
                    plate_layout.setBackground(context.getResources().getDrawable(R.drawable.ic_icon_bg));
                } else {
                    plate_layout.setBackground(context.getResources().getDrawable(R.drawable.ic_icon_bg));
                }
            }

        } else {
            //无车牌号
            province_tv.setText("");
            // With no plate, both texts are cleared, the plate group is hidden, the fuel
            // background is removed and the plate area shows the no-plate image.
            number_tv.setText("");
            group_plate.setVisibility(View.GONE);
            fuel_layout.setBackground(null);
            plate_layout.setBackground(context.getResources().getDrawable(R.mipmap.ic_plate_no));
        }
        int insVerifyStatus = data.getInsVerifyStatus();
        // Statuses 0 and 2 show the untransported tag with blue state text, while 1 and 3 hide the
        // tag. All four set the same row background. Any other value leaves the status and state
        // views as a previous bind left them.
        switch (insVerifyStatus){
            case 0:
                view.setBackground(context.getResources().getDrawable(R.drawable.bg_d6e9fb_ffffff));
                status_tv.setVisibility(View.VISIBLE);
                status_tv.setText(context.getResources().getString(R.string.untransported));
                state_tv.setText(context.getResources().getString(R.string.notinsuredtext));
                state_tv.setTextColor(context.getResources().getColor(R.color.color_0096ff));
                state_tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.bxw),null,null,null);
                break;
            case 1:
                view.setBackground(context.getResources().getDrawable(R.drawable.bg_d6e9fb_ffffff));
                status_tv.setVisibility(View.GONE);
                state_tv.setText(context.getResources().getString(R.string.check));
                state_tv.setTextColor(context.getResources().getColor(R.color.color_check));
                state_tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.bxhz),null,null,null);
                break;

            case 2:
                view.setBackground(context.getResources().getDrawable(R.drawable.bg_d6e9fb_ffffff));
                status_tv.setVisibility(View.VISIBLE);
                status_tv.setText(context.getResources().getString(R.string.untransported));
                state_tv.setText(context.getResources().getString(R.string.application_through));
                state_tv.setTextColor(context.getResources().getColor(R.color.color_0096ff));
                state_tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.bxw),null,null,null);
                break;
            case 3:
                view.setBackground(context.getResources().getDrawable(R.drawable.bg_d6e9fb_ffffff));
                status_tv.setVisibility(View.GONE);
                state_tv.setText(context.getResources().getString(R.string.insured));
                state_tv.setTextColor(context.getResources().getColor(R.color.color_174BD8));
                state_tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ysb),null,null,null);
                break;
        }

    }
}
