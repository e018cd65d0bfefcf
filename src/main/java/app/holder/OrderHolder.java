package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.OrderContentEntity;
import cn.privabex.trwuliu.driver.bean.OrderEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import com.google.gson.Gson;

/**
 * <p>订单</p>
 */
public class OrderHolder extends BaseViewHolder<View, OrderEntity> {

    private final TextView timeView;
    private final TextView titleView;
    /**
     * Plate text shown in two parts, the first two characters and the rest.
     */
    private final TextView plateProvinceView;
    private final TextView plateNumberView;
    private final TextView contentView;
    private final RelativeLayout plateLayout;
    private final RelativeLayout vehicleLayout;
    private final TextView contentTitleView;
    private final RelativeLayout contentLayout;

    private final Context context;
    private final View itemView;

    public OrderHolder(View v) {
        super(v);
        context = v.getContext();
        itemView = v;
        timeView = (TextView) v.findViewById(2131364293);
        titleView = (TextView) v.findViewById(2131364063);
        plateProvinceView = (TextView) v.findViewById(2131364148);
        contentView = (TextView) v.findViewById(2131364150);
        plateNumberView = (TextView) v.findViewById(2131364149);
        plateLayout = (RelativeLayout) v.findViewById(2131363227);
        contentLayout = (RelativeLayout) v.findViewById(2131363214);
        contentTitleView = (TextView) v.findViewById(2131364232);
        vehicleLayout = (RelativeLayout) v.findViewById(2131363226);
    }

    @Override
    public void onBind(OrderEntity data) {
        // Data is used without a null check, so a null row throws here.
        super.onBind(data);
        timeView.setText(TimeUtils.getTimeLoanResultStr(data.getTime()));
        String contentJson = data.getContent();
        // Content is a JSON string parsed on every bind; malformed JSON throws, while null or
        // empty content yields null and skips the block below.
        OrderContentEntity contentEntity = new Gson().fromJson(contentJson, OrderContentEntity.class);
        if (contentEntity != null) {
            titleView.setText(contentEntity.getTitle());
            contentView.setText(contentEntity.getContent());
            contentTitleView.setText(contentEntity.getContentTitle());
            String vehicleNo = contentEntity.getVehicleNo();
            if (!TextUtils.isEmpty(vehicleNo)) {
                vehicleLayout.setVisibility(View.VISIBLE);
                String provinceStr = "";//省份
                String numberStr = "";//车牌号码
                // Plates of two characters or fewer show empty text while the vehicle layout still
                // stays visible.
                if (vehicleNo.length() > 2) {
                    provinceStr = vehicleNo.substring(0, 2);
                    numberStr = vehicleNo.substring(2);
                }
                plateProvinceView.setText(provinceStr);
                plateNumberView.setText(numberStr);
                // The length is read back from the view after trimming; over five characters
                // switches the plate background, e.g. the rest of a seven-character plate has five
                // and keeps it.
                String plateNumber = plateNumberView.getText().toString().trim();
                // There is no else branch, so once a row gets this background it keeps it on reuse
                // for shorter plates.
                if (plateNumber.length() > 5) {
                    plateLayout.setBackground(context.getResources().getDrawable(2131231436));
                }
            } else {
                vehicleLayout.setVisibility(View.GONE);
            }
        }
    }
}
