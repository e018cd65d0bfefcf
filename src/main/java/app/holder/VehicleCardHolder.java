/*
 * Binds one vehicle row from a VehicleEntity. The constructor looks up the plate text, the verify
 * badge and the choose icon, and each onBind fills them, returning early on a null entity. The
 * choose icon follows the entity's choose flag. When the verify status is "7", the verify badge is
 * restyled as a whole: background, text, text color and leading icon.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

public class VehicleCardHolder extends BaseViewHolder<View,VehicleEntity> {
    private final Context context;
    private final TextView vehicleNoText;
    private final TextView verifyStatusText;
    private final ImageView chooseIcon;

    public VehicleCardHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        vehicleNoText = itemView.findViewById(R.id.vehicle_no_text);
        verifyStatusText = itemView.findViewById(R.id.verify_status_text);
        chooseIcon = itemView.findViewById(R.id.choose_icon);

    }

    @Override
    public void onBind(VehicleEntity data) {
        super.onBind(data);
        if (data == null) return;

        vehicleNoText.setText(data.getVehicleNo());
        if (data.isChoose()) {
            chooseIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE here, unlike INVISIBLE, frees the icon's space in the row when the vehicle is
            // not chosen.
            chooseIcon.setVisibility(View.GONE);
        }

        // The status is compared as the string "7", and "7".equals never throws on a null status.
        if ("7".equals(data.getVerifyStatus())) {
            Boolean normal = data.getNormal();
            // The null check comes before unboxing, so a missing normal flag avoids a
            // NullPointerException and gets the abnormal styling below.
            if (normal != null && normal) {//正常
                verifyStatusText.setBackground(context.getResources().getDrawable(R.drawable.global_bg_status_valid_scan));
                verifyStatusText.setText(context.getResources().getString(R.string.verify_valid));
                verifyStatusText.setTextColor(context.getResources().getColor(R.color.dark_green_text));
                verifyStatusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.verify_valid_14dp), null, null, null);
            } else {//异常
                verifyStatusText.setBackground(context.getResources().getDrawable(R.drawable.global_bg_status_invalid_scan));
                verifyStatusText.setText(context.getResources().getString(R.string.verify_invalid));
                verifyStatusText.setTextColor(context.getResources().getColor(R.color.dark_red_text));
                verifyStatusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.verify_invalid_14dp), null, null, null);
            }
        }
    }
}
