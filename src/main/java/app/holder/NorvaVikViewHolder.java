/*
 * Binds one vehicle entry whose documents are to be supplemented to a list row. It formats the
 * plate number, then picks the status badge, its color and icon, the background and the info text
 * from the supply-document status. A null status counts as 0. Visibility, background and info text
 * are reset before the status switch so a reused row does not keep the previous entry's state.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.NorvaVikEntity;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class NorvaVikViewHolder extends BaseViewHolder<View, NorvaVikEntity> {
    private final ImageView icon;
    private Context context;
    private final View root;
    private final TextView statusText;
    private final TextView infoText;
    private final TextView plateText;

    public NorvaVikViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        root = itemView;
        icon = itemView.findViewById(R.id.icon);
        statusText = itemView.findViewById(R.id.statusText);
        plateText = itemView.findViewById(R.id.plateText);
        infoText = itemView.findViewById(R.id.infoText);
    }

    @Override
    public void onBind(NorvaVikEntity norvaVikEntity) {
        super.onBind(norvaVikEntity);
        if (norvaVikEntity == null) {
            return;
        }
        // 车牌显示
        String vehicleNo = norvaVikEntity.getVehicleNo();
        // A dot is inserted after the first two characters. For example, "AB12345" becomes
        // "AB•12345". A null, empty or two-character plate shows only the dot.
        if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2) {
            vehicleNo = vehicleNo.substring(0, 2) + "•" + vehicleNo.substring(2);
        } else {
            vehicleNo = "•";
        }
        plateText.setText(vehicleNo);
        infoText.setText(context.getResources().getString(R.string.car_info_will_be_supplemented));

        // 补传状态，为空时按0处理
        Integer vehicleStatus = norvaVikEntity.getSupplyDocStatus();
        vehicleStatus = vehicleStatus == null ? 0 : vehicleStatus;

        // 抬头图标展示
        statusText.setVisibility(View.VISIBLE);
        // The default background and the visible badge are restored here because case 1 greys the
        // background and case 0 hides the badge.
        root.setBackground(context.getResources().getDrawable(R.drawable.ic_background_c));
        switch (vehicleStatus) {
            // Status 0 (including a null status) shows no badge and switches the info text to its
            // short form. Every other status keeps the long info text set above.
            case 0:
                statusText.setVisibility(View.GONE);
                infoText.setText(context.getResources().getString(R.string.car_info_will_be_supplemented_short));
                break;
            case 1:
                // 审核中，背景置灰
                root.setBackground(context.getResources().getDrawable(R.drawable.ic_grey_background_c));
                statusText.setText(context.getResources().getString(R.string.auditing2));
                statusText.setTextColor(context.getResources().getColor(R.color.color_0dd3f4));
                statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_auditing),
                        null, null, null);
                break;
            case 2:
                statusText.setText(context.getResources().getString(R.string.already_audited2));
                statusText.setTextColor(context.getResources().getColor(R.color.color_F46C0D));
                statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_auditing_pass),
                        null, null, null);
                break;
            case 3:
                statusText.setText(context.getResources().getString(R.string.unapproved2));
                statusText.setTextColor(context.getResources().getColor(R.color.color_EE2828));
                statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_audit_not_pass),
                        null, null, null);
                break;
            // Statuses outside 0 to 3 leave the badge visible without setting new text, color or
            // icon.
            default:
        }
    }
}
