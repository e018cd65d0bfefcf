/*
 * Shows a compact vehicle card with three parts. The plate background is chosen by whether the
 * license is temporary. The plate text gets a dot after its first two characters. A verify badge
 * is driven by a string status code. Codes "7", "8" and "9" each set the badge text, color and
 * leading icon. Code "7" also shows the tip view and splits further on the normal flag. Any other
 * code leaves the badge and tip as they were.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

/**
 * 车辆信息简要
 */
public class VehicleBriefViewHolder extends BaseViewHolder<View, VehicleEntity> {
    private Context context;
    private final View itemView;
    private final TextView plateNoText;
    private final TextView verifyText;
    private final TextView tipText;

    public VehicleBriefViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        this.itemView = itemView;
        this.plateNoText = (TextView) itemView.findViewById(R.id.plate_no_text_view);
        this.verifyText = (TextView) itemView.findViewById(R.id.verify_text_view);
        this.tipText = (TextView) itemView.findViewById(R.id.time_text_view);
    }

    @Override
    public void onBind(VehicleEntity item) {
        super.onBind(item);
        if (item == null) {
            return;
        }
        String vehicleNo = item.getVehicleNo();
        // The background is set on every non-null bind, so a reused row always switches between
        // the temporary and regular plate drawables.
        if (item.isTempLicense()) {
            plateNoText.setBackground(context.getResources().getDrawable(R.drawable.drawable_temporary_license_v251118));
        } else {
            plateNoText.setBackground(context.getResources().getDrawable(R.drawable.drawable_plate_no_v240209));
        }

        StringBuilder vehicleNoFormatted = new StringBuilder();
        // Null, empty, or plates of one or two characters produce an empty string rather than the
        // raw value. A plate "ABC1234" becomes "AB•C1234".
        if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2) {
            vehicleNoFormatted.append(vehicleNo.substring(0, 2))
                    .append("•")
                    .append(vehicleNo.substring(2));
        }
        plateNoText.setText(vehicleNoFormatted.toString());
        String status = item.getVerifyStatus();
        Boolean normal = item.getNormal();
        // A null verify status is handled like an unknown status.
        switch (status == null ? "" : status) {
            case "7":
                tipText.setVisibility(View.VISIBLE);
                // Only an explicit false selects the expired badge; null and true both show the
                // current badge.
                if (normal != null && !normal) {
                    verifyText.setText(context.getResources().getString(R.string.expired));
                    verifyText.setTextColor(context.getResources().getColor(R.color.base_orange));
                    verifyText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_expired),
                            null, null, null);
                } else {
                    verifyText.setText(context.getResources().getString(R.string.v240131_current));
                    verifyText.setTextColor(context.getResources().getColor(R.color.base_green));
                    verifyText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_this),
                            null, null, null);
                }
                break;
            case "8":
                // Codes "8" and "9" hide the tip view, while "7" shows it. A reused row therefore
                // gets the tip back whenever it is bound to a "7" item.
                tipText.setVisibility(View.GONE);
                verifyText.setText(context.getResources().getString(R.string.under_review));
                verifyText.setTextColor(context.getResources().getColor(R.color.base_orange_v2));
                verifyText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_expired_v240204),
                        null, null, null);
                break;
            case "9":
                tipText.setVisibility(View.GONE);
                verifyText.setText(context.getResources().getString(R.string.waybill_verify_failed));
                verifyText.setTextColor(context.getResources().getColor(R.color.base_red_v2));
                verifyText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_audit_failed_v240204),
                        null, null, null);
                break;
            default:
                break;
        }
    }
}
