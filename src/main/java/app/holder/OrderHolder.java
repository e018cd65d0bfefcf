/*
 * Binds one order message row. The time comes from the entity, and the other fields come from a
 * JSON string in the entity's content, which Gson parses into the title, body, content title and
 * vehicle number. When a vehicle number is present, the plate block is shown with the province and
 * number split out; otherwise the block is hidden.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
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
        timeView = (TextView) v.findViewById(R.id.time_view2);
        titleView = (TextView) v.findViewById(R.id.title_view5);
        plateProvinceView = (TextView) v.findViewById(R.id.plate_province_view2);
        contentView = (TextView) v.findViewById(R.id.content_view3);
        plateNumberView = (TextView) v.findViewById(R.id.plate_number_view2);
        plateLayout = (RelativeLayout) v.findViewById(R.id.plate_layout2);
        contentLayout = (RelativeLayout) v.findViewById(R.id.content_layout3);
        contentTitleView = (TextView) v.findViewById(R.id.content_title_view2);
        vehicleLayout = (RelativeLayout) v.findViewById(R.id.vehicle_layout);
    }

    @Override
    public void onBind(OrderEntity data) {
        super.onBind(data);
        // Nothing here checks for null, so onBind expects a non-null entity.
        timeView.setText(TimeUtils.getTimeLoanResultStr(data.getTime()));
        String contentJson = data.getContent();
        // Gson returns null for a null or empty JSON string, and then none of the content or plate
        // views are touched.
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
                // A number of two characters or fewer leaves both parts empty, so the plate shows
                // blank. A 7-character number puts characters 0 and 1 in the province and the
                // remaining 5 in the number.
                if (vehicleNo.length() > 2) {
                    provinceStr = vehicleNo.substring(0, 2);
                    numberStr = vehicleNo.substring(2);
                }
                plateProvinceView.setText(provinceStr);
                plateNumberView.setText(numberStr);
                // The check reads back the trimmed text just set. The green rounded background is
                // applied only when more than five characters follow the province, for example six
                // left from an 8-character vehicle number.
                String plateNumber = plateNumberView.getText().toString().trim();
                if (plateNumber.length() > 5) {
                    plateLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_green_two_radius));
                }
            } else {
                vehicleLayout.setVisibility(View.GONE);
            }
        }
    }
}
