package cn.privabex.trwuliu.driver.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

/**
 * 选择车辆列表的空布局，标题由适配器传入；添加车辆按钮的点击由适配器设置
 */
public class VehicleSelectEmptyViewHolder extends BaseViewHolder<View, VehicleEntity> {

    public VehicleSelectEmptyViewHolder(View itemView, String emptyText) {
        super(itemView);
        TextView titleText = itemView.findViewById(R.id.tv_item_title_name);
        TextView tipText = itemView.findViewById(R.id.tv_content_field);
        titleText.setText(TextUtils.isEmpty(emptyText) ? "您还没有已认证的车辆" : emptyText);
        tipText.setText("接单前，请添加车辆并完成认证");
        ((TextView) itemView.findViewById(R.id.add_button)).setText("添加车辆");
    }
}
