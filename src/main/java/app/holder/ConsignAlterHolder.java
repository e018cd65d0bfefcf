/*
 * Binds a consignment change record (an AlteVexEntity) to a list row. The row shows the order
 * number, goods, load and unload addresses, take and unload times with capacities, old and new
 * broker details, an approval section and a colored status badge. The constructor resolves all
 * views once. onBind writes the bean's values into them, toggles the approval section and attaches
 * a listener that copies the order number.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.AlteVexEntity;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.hyphenate.helpdesk.R;

public class ConsignAlterHolder extends BaseViewHolder<View, AlteVexEntity> {

    /**
     * Public reference to the item view, assigned once in the constructor.
     */
    public View itemView;
    private Context context;
    private TextView orderNoText;
    private TextView statusText;
    private TextView loadAddrText;
    private TextView takeTimeText,unloadTimeText;
    private TextView unloadAddrText;
    private TextView newBrokerText,oldBrokerText;
    private TextView takeCapacityText;
    private TextView goodsNameText;
    private TextView copyOrderNoButton;
    private LinearLayout takeLayout;
    private LinearLayout unloadLayout;
    private TextView approvalText;
    private LinearLayout brokerLayout;
    private TextView oldBrokerNameText,newBrokerNameText;
    private ImageView iconView;
    private View lineView;
    private ConstraintLayout approvalLayout;
    private TextView approvalLabel,approvalTimeText;

    public ConsignAlterHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;

        context = itemView.getContext();

        orderNoText = itemView.findViewById(R.id.order_no_text2);
        statusText = itemView.findViewById(R.id.status_text2);
        loadAddrText = itemView.findViewById(R.id.load_addr_text);
        // The view with id driver_name_text receives the unload address in onBind.
        unloadAddrText = itemView.findViewById(R.id.driver_name_text);
        copyOrderNoButton = itemView.findViewById(R.id.copy_button);
        takeLayout = itemView.findViewById(R.id.take_layout);
        unloadLayout = itemView.findViewById(R.id.unload_layout);
        goodsNameText = itemView.findViewById(R.id.goods_name_text);
        takeTimeText = itemView.findViewById(R.id.take_time_text2);
        unloadTimeText = itemView.findViewById(R.id.unload_time_text);
        oldBrokerText = itemView.findViewById(R.id.old_broker_text);
        // The view with id alias_view receives the new broker's name and phone.
        newBrokerText = itemView.findViewById(R.id.alias_view);
        // The view with id money_text receives the same new-broker text as newBrokerText.
        approvalText = itemView.findViewById(R.id.money_text);
        takeCapacityText = itemView.findViewById(R.id.take_capacity_text);

        brokerLayout = itemView.findViewById(R.id.broker_layout);
        oldBrokerNameText = itemView.findViewById(R.id.old_broker_name_text);
        newBrokerNameText = itemView.findViewById(R.id.new_broker_name_text);
        iconView = itemView.findViewById(R.id.icon_view2);
        lineView = itemView.findViewById(R.id.view_line);
        approvalLayout = itemView.findViewById(R.id.approval_layout);
        approvalLabel = itemView.findViewById(R.id.extra_label_text);
        approvalTimeText= itemView.findViewById(R.id.extra_text);

    }

    /**
     * onBind expects a non-null bean, because its first lines already dereference it.
     */
    @Override
    public void onBind(AlteVexEntity bean) {
        super.onBind(bean);
        orderNoText.setText(bean.getOrderNo());
        goodsNameText.setText(bean.getGoodsName());
        loadAddrText.setText(bean.getLoadAddr());
        unloadAddrText.setText(bean.getUnloadAddr());

        // Both time lines use "%s %s%s": the formatted date, a space, then the capacity and unit
        // with nothing between them. For example, a take capacity of 30.5 with unit t prints as
        // "<date> 30.5t". String.format uses the default locale.
        takeTimeText.setText(String.format("%s %s%s",
                TimeUtils.getDotTimeStr(bean.getTakeTime()),
                bean.getTakeCapacity(),bean.getGoodsWeightUnitName()));
        unloadTimeText.setText(String.format("%s %s%s",
                TimeUtils.getDotTimeStr(bean.getUnloadTime()),
                bean.getUnloadCapacity(),bean.getGoodsWeightUnitName()));
        // oldBrokerText is filled with the old broker's name and phone, and newBrokerText and
        // approvalText with the new broker's. Each pair is separated by two spaces.
        oldBrokerText.setText(String.format("%s  %s",bean.getOldBrokerName(),bean.getOldBrokerTel()));
        newBrokerText.setText(String.format("%s  %s",bean.getNewBrokerName(),bean.getNewBrokerTel()));
        approvalText.setText(String.format("%s  %s",bean.getNewBrokerName(),bean.getNewBrokerTel()));
        // Driver approval status 1 shows the divider and the approval section. Any other value
        // hides both with GONE, so the row collapses to the remaining content.
        if (bean.getDriverApprovalStatus() == 1){
            lineView.setVisibility(View.VISIBLE);
            approvalLayout.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
            approvalLayout.setVisibility(View.GONE);
        }

        // Codes 1 to 7 each set a label, text color and pale background. An unmatched code leaves
        // the badge exactly as the last bind left it.
        switch (bean.getStatus()){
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
        // The listener is replaced on each bind and captures this bean, so a recycled row copies
        // the order number it currently shows. The parameter is effectively final, as the
        // anonymous class requires.
        copyOrderNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUtil.copyToClipboard(context,bean.getOrderNo());
                ToastUtil.showShortToast(context.getResources().getString(R.string.copy_order_no_success));
            }
        });
    }
}
