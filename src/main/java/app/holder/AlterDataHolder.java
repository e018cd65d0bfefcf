/*
 * Binds one change record (an AlterDataEntity with an optional nested order) to a list row. The
 * constructor looks up every view once and keeps it in a field, so onBind only writes into those
 * fields. Rows are reused, so each branch of onBind sets visibility and text for the views it
 * controls instead of relying on the layout's defaults. The processor status decides whether the
 * processor group or the approval time and result label are shown. The nested order's status code
 * picks the label, color and background of the status badge.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AlterDataEntity;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

public class AlterDataHolder extends BaseViewHolder<View, AlterDataEntity> {

    /**
     * Public reference to the item view. It is held alongside the one passed to the base class and
     * is assigned once in the constructor.
     */
    public View itemView;
    /**
     * Taken from the item view and used for resources, the clipboard and the copy listener.
     */
    private Context context;
    private TextView orderNoText;
    private TextView statusText;
    private TextView loadAddrText;
    private TextView takeInfoText;
    private TextView takeInfoLayoutText;
    private TextView copyButton;
    private TextView shipperNameText;
    private TextView goodsNameText;
    private TextView beforeNameText;
    private TextView afterNameText;
    private TextView createTimeText;
    private TextView extraText;
    private TextView processorStatusText;
    private TextView approvalTimeText, extraLabelText;
    private Group processorGroup;
    private View processorLayout;

    public AlterDataHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;

        context = itemView.getContext();
        orderNoText = itemView.findViewById(R.id.order_no_text);
        statusText = itemView.findViewById(R.id.status_text4);
        loadAddrText = itemView.findViewById(R.id.load_addr_text);
        takeInfoText = itemView.findViewById(R.id.take_info_text);
        takeInfoLayoutText = itemView.findViewById(R.id.take_info_layout_text);
        shipperNameText = itemView.findViewById(R.id.shipper_name_text);
        goodsNameText = itemView.findViewById(R.id.tv_goods_info);
        beforeNameText = itemView.findViewById(R.id.before_name_text);
        afterNameText = itemView.findViewById(R.id.after_name_text);
        createTimeText = itemView.findViewById(R.id.create_time_text3);
        extraText = itemView.findViewById(R.id.extra_text);
        processorStatusText = itemView.findViewById(R.id.processor_status_text);
        approvalTimeText = itemView.findViewById(R.id.approval_time_text);
        processorLayout = itemView.findViewById(R.id.processor_layout);
        processorGroup = itemView.findViewById(R.id.processor_group);
        extraLabelText = itemView.findViewById(R.id.extra_label_text);
        copyButton = itemView.findViewById(R.id.copy_button);

    }

    /**
     * Fills the row from bean. A null bean returns after the base call, so the row keeps whatever
     * the previous bind wrote.
     */
    @Override
    public void onBind(AlterDataEntity bean) {
        super.onBind(bean);
        if (bean == null){
            return;
        }

        // Status 1 shows the processor group and layout and hides the approval time and result.
        // Any other value hides the group and makes the layout INVISIBLE, so it still takes up
        // space, and shows the result. Status 2 gives the passed label, and every other value,
        // such as 0 or 3, gives the rejected label.
        int status = bean.getProcessorStatus();
        if (status == 1){
            processorGroup.setVisibility(View.VISIBLE);
            processorLayout.setVisibility(View.VISIBLE);
            approvalTimeText.setVisibility(View.GONE);
            processorStatusText.setVisibility(View.GONE);
        } else {
            processorGroup.setVisibility(View.GONE);
            processorLayout.setVisibility(View.INVISIBLE);
            approvalTimeText.setVisibility(View.VISIBLE);
            processorStatusText.setVisibility(View.VISIBLE);
            if (status == 2){
                processorStatusText.setText(context.getResources().getString(R.string.alter_status_passed));
            } else {
                processorStatusText.setText(context.getResources().getString(R.string.alter_status_rejected));
            }
            // The approval time is formatted only in this branch. For status 1 the hidden text
            // keeps whatever an earlier bind put there.
            approvalTimeText.setText(TimeUtils.getTimeResult(bean.getProcessorApprovalTime()));
        }

        shipperNameText.setText(bean.getShipperCname());
        beforeNameText.setText(bean.getBeforeName());
        afterNameText.setText(bean.getAfterName());
        createTimeText.setText(TimeUtils.getTimeResult(bean.getCreateTime()));
        AlterDataEntity.OrderDTO order = bean.getOrderDTO();
        // When the order is null, binding stops here. The order fields, status and copy listener
        // are cleared first.
        if (order == null){
            orderNoText.setText("");
            goodsNameText.setText("");
            loadAddrText.setText("");
            takeInfoText.setText("");
            statusText.setText("");
            statusText.setBackgroundResource(0);
            copyButton.setOnClickListener(null);
            return;
        }
        orderNoText.setText(order.getOrderNo());
        goodsNameText.setText(order.getGoodsName());
        // Take time and capacity are joined as the date, a space, then the capacity followed
        // directly by the weight unit name. For example, a capacity of 30.0 and a unit name of t
        // give "<date> 30.0t", because the double is concatenated with its default string form.
        long loadTime = order.getTakeTime();
        double capacity = order.getTakeCapacity();
        takeInfoText.setText(TimeUtils.getDotTimeStr(loadTime)+" "+capacity+order.getGoodsWeightUnitName());
        loadAddrText.setText(order.getLoadAddr());
        // Both take-info views are made visible before the switch. A row reused from an order with
        // status 1, 2 or 7 shows them again, and the switch hides them again where needed.
        takeInfoText.setVisibility(View.VISIBLE);
        takeInfoLayoutText.setVisibility(View.VISIBLE);
        // Codes 1 to 7 each set a label, text color and pale background. Codes 1 and 2 also hide
        // the take info, and code 7 hides it only when the take time is zero or negative. Any
        // other code leaves the badge as the previous bind set it.
        switch (order.getStatus()) {
            case 1:
                statusText.setText("待接单");
                statusText.setTextColor(context.getResources().getColor(R.color.green));
                statusText.setBackgroundResource(R.drawable.shape_green_pale_radius);
                takeInfoText.setVisibility(View.GONE);
                takeInfoLayoutText.setVisibility(View.GONE);
                break;
            case 2:
                statusText.setText("待提货");
                statusText.setTextColor(context.getResources().getColor(R.color.cyan));
                statusText.setBackgroundResource(R.drawable.shape_cyan_pale_radius);
                takeInfoText.setVisibility(View.GONE);
                takeInfoLayoutText.setVisibility(View.GONE);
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
                if (loadTime <= 0){
                    takeInfoText.setVisibility(View.GONE);
                    takeInfoLayoutText.setVisibility(View.GONE);
                }
                break;
        }

        // A new listener is attached on every bind and captures this bind's order. The button
        // therefore copies the order number of the row as it is currently shown, even after the
        // holder is reused.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUtil.copyToClipboard(context,order.getOrderNo());
                ToastUtil.showShortToast(context.getResources().getString(R.string.copy_order_no_success));
            }
        });
    }
}
