package app.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds a vehicle card: license image, plate split into its first two characters and the rest,
 * fuel background and a verify-status block.
 */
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
        plateImage = (SimpleDraweeView) v.findViewById(2131361994);
        plateProvinceView = (TextView) v.findViewById(2131363475);
        plateNumberView = (TextView) v.findViewById(2131363650);
        fuelLayout = (RelativeLayout) v.findViewById(2131363170);
        statusView = (TextView) v.findViewById(2131363682);
        typeView = (TextView) v.findViewById(2131363684);
        actionView = (TextView) v.findViewById(2131363983);
    }


    @Override
    public void onBind(VehicleEntity data) {
        super.onBind(data);
        if (data != null) {
            // Runs before the status switch, so the image updates even when the status matches no
            // case.
            Uri uri = Uri.parse(UrlFormatUtil.formatUrl(data.getLicenseAllImg()));
            plateImage.setImageURI(uri);
            String vehicleNo = data.getVehicleNo();

            String provinceStr = "";//省份
            String numberStr = "";//车牌号码
            // Plates of two characters or fewer stay as two empty strings, e.g. "AB" shows
            // nothing.
            if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2) {
                provinceStr = vehicleNo.substring(0, 2);
                numberStr = vehicleNo.substring(2);
            }
            // Only fuel type "C" gets the special background; every other type clears it so
            // recycled rows don't keep it.
            if ("C".equals(data.getFuelType())) {
                fuelLayout.setBackground(context.getResources().getDrawable(2131231436));
            } else {
                fuelLayout.setBackground(null);
            }
            // A null verify status is handled like an unknown status. Statuses other than 7, 8 and 9
            // set no plate text, type or action, so a recycled row shows stale values.
            switch (data.getVerifyStatus() == null ? "" : data.getVerifyStatus()) {
                case "7":
                    plateProvinceView.setText(provinceStr);
                    plateNumberView.setText(numberStr);
                    statusView.setText(context.getResources().getString(2131756788));
                    statusView.setTextColor(context.getResources().getColor(2131099770));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(2131624128), null, null, null);
                    typeView.setText(data.getVehicleTypeName());
                    actionView.setText(context.getResources().getString(2131756790));
                    actionView.setTextColor(context.getResources().getColor(2131099767));
                    actionView.setBackground(context.getResources().getDrawable(2131231114));
                    // Each case sets gravity as well, because status 8 right-aligns the action and
                    // the others must undo that.
                    actionView.setGravity(Gravity.CENTER);
                    break;
                case "8":
                    plateProvinceView.setText(provinceStr);
                    plateNumberView.setText(numberStr);
                    statusView.setText(context.getResources().getString(2131756411));
                    statusView.setTextColor(context.getResources().getColor(2131099763));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(2131624265), null, null, null);
                    typeView.setText(data.getVehicleTypeName());
                    actionView.setText(context.getResources().getString(2131756793));
                    actionView.setGravity(Gravity.END);
                    actionView.setTextColor(context.getResources().getColor(2131099814));
                    // Status 8 shows the action as plain text with no button background.
                    actionView.setBackground(null);
                    break;
                case "9":
                    plateProvinceView.setText(provinceStr);
                    plateNumberView.setText(numberStr);
                    statusView.setText(context.getResources().getString(2131756413));
                    statusView.setTextColor(context.getResources().getColor(2131099837));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(2131624206), null, null, null);
                    typeView.setText(data.getVehicleTypeName());
                    actionView.setText(context.getResources().getString(2131756021));
                    actionView.setTextColor(context.getResources().getColor(2131099767));
                    actionView.setBackground(context.getResources().getDrawable(2131231114));
                    actionView.setGravity(Gravity.CENTER);
                    break;
            }
        }
    }
}
