/*
 * Binds one reassigned-shipment record to a list row. The constructor finds each child view once
 * and keeps it in a final field. `onBind` overrides the base holder's per-record hook and writes
 * these from the entity: order number, goods name, both addresses, the pickup and unload lines,
 * the old and new broker lines, and a coloured status badge. A row that is reused for another
 * record keeps any view that a later bind does not overwrite.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AlteVexEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 改派货源
 */
public class AlteVexHolder2 extends BaseViewHolder<View, AlteVexEntity> {
    /**
     * Public handle on the same view passed to `super`, so outside code can reach the row's root
     * view.
     */
    public View rootView;
    private final Context context;
    private final TextView orderNoText;
    private final TextView statusText;
    private final TextView loadAddrText;
    private final TextView unloadAddrText;
    private final TextView extraText;
    private final LinearLayout timeLayout;
    private final LinearLayout weightLayout;
    private final TextView goodsNameText;
    private final TextView takeInfoText;
    private final TextView unloadInfoText;
    private final TextView remarkText;
    private final TextView oldBrokerText;
    private final TextView newBrokerText;
    private final LinearLayout brokerLayout;
    private final ImageView iconView;

    public AlteVexHolder2(View itemView) {
        super(itemView);
        rootView = itemView;
        // Kept so that `onBind` can turn colour resource ids into colour values for the status
        // badge.
        context = itemView.getContext();
        orderNoText = itemView.findViewById(R.id.tv_order_no);
        statusText = itemView.findViewById(R.id.tv_status);
        loadAddrText = itemView.findViewById(R.id.tv_load_addr);
        unloadAddrText = itemView.findViewById(R.id.tv_unload_addr);
        extraText = itemView.findViewById(R.id.tv_extra);
        timeLayout = itemView.findViewById(R.id.layout_time);
        weightLayout = itemView.findViewById(R.id.layout_weight);
        goodsNameText = itemView.findViewById(R.id.tv_goods_name);
        takeInfoText = itemView.findViewById(R.id.tv_take_info);
        unloadInfoText = itemView.findViewById(R.id.tv_unload_info);
        remarkText = itemView.findViewById(R.id.tv_remark);
        oldBrokerText = itemView.findViewById(R.id.tv_old_broker);
        newBrokerText = itemView.findViewById(R.id.tv_new_broker);
        brokerLayout = itemView.findViewById(R.id.layout_broker);
        iconView = itemView.findViewById(R.id.img_more);
    }

    @Override
    public void onBind(AlteVexEntity entity) {
        // The base class receives the entity before the null check. A null entity then returns
        // early, so the row keeps whatever the previous bind left in its views.
        super.onBind(entity);
        if (entity == null) { return; }
        orderNoText.setText(entity.getOrderNo());
        goodsNameText.setText(entity.getGoodsName());
        loadAddrText.setText(entity.getLoadAddr());
        unloadAddrText.setText(entity.getUnloadAddr());

        // Builds "time capacity+unit". The capacity goes through `Double.valueOf`, so `%s` prints
        // Java's double form. For example, capacity 30 with unit name "t" gives "<dot time>
        // 30.0t", with no space before the unit.
        takeInfoText.setText(String.format("%s %s%s", TimeUtils.getDotTimeStr(entity.getTakeTime()),
                Double.valueOf(entity.getTakeCapacity()), entity.getGoodsWeightUnitName()));
        unloadInfoText.setText(String.format("%s %s%s", TimeUtils.getDotTimeStr(entity.getUnloadTime()),
                Double.valueOf(entity.getUnloadCapacity()), entity.getGoodsWeightUnitName()));
        // Name and phone are separated by two spaces. `String.format` prints a null name or phone
        // as the text "null".
        oldBrokerText.setText(String.format("%s  %s", entity.getOldBrokerName(), entity.getOldBrokerTel()));
        newBrokerText.setText(String.format("%s  %s", entity.getNewBrokerName(), entity.getNewBrokerTel()));

        // Statuses 1 to 7 each set label, text colour and pale rounded background together, so the
        // three always match. Any other status value skips the switch and leaves the badge as the
        // last bind set it.
        switch (entity.getStatus()) {
            case 1:
                statusText.setText("待接单");
                statusText.setTextColor(context.getResources().getColor(R.color.green));
                statusText.setBackgroundResource(R.drawable.shape_green_pale_radius);
                break;
            case 2:
                statusText.setText("待提货");
                statusText.setTextColor(context.getResources().getColor(R.color.cyan));
                statusText.setBackgroundResource(R.drawable.shape_cyan_pale_radius);
                break;
            case 3:
                statusText.setText("待卸货");
                statusText.setTextColor(context.getResources().getColor(R.color.text_blue));
                statusText.setBackgroundResource(R.drawable.shape_text_blue_pale_radius);
                break;
            case 4:
                statusText.setText("待签收");
                statusText.setTextColor(context.getResources().getColor(R.color.purple));
                statusText.setBackgroundResource(R.drawable.shape_purple_pale_radius);
                break;
            case 5:
                statusText.setText("已签收");
                statusText.setTextColor(context.getResources().getColor(R.color.pink));
                statusText.setBackgroundResource(R.drawable.shape_pink_pale_radius);
                break;
            case 6:
                statusText.setText("已完成");
                statusText.setTextColor(context.getResources().getColor(R.color.driver_color_e02020));
                statusText.setBackgroundResource(R.drawable.shape_red_pale_radius);
                break;
            case 7:
                statusText.setText("已取消");
                statusText.setTextColor(context.getResources().getColor(R.color.color_7e7e7e));
                statusText.setBackgroundResource(R.drawable.shape_ececec_pale_radius);
                break;
        }
    }
}
