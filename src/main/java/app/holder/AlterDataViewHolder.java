/*
 * Binds one alteration record to a list row: the processing area, the before and after names, the
 * creation time, and the attached order's number, goods, addresses, status badge and a copy
 * action. The constructor looks each view up once and keeps it in a final field, so every onBind
 * call only writes text, visibility, colors and listeners onto those same views. Binding runs in
 * two stages. Fields of the record itself are written for every non-null item. The order part is
 * then either cleared or filled, depending on whether the record carries an order.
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

public class AlterDataViewHolder extends BaseViewHolder<View, AlterDataEntity> {
    /**
     * Row context used for string, color and drawable lookups, and passed to the clipboard and
     * toast helpers inside the copy listener.
     */
    private final Context context;
    private final TextView orderNoText;
    private final TextView statusText;
    private final TextView loadAddrText;
    private final TextView unloadAddrText;
    private final TextView shipperNameText;
    private final TextView goodsNameText;
    private final TextView beforeNameText;
    private final TextView afterNameText;
    private final TextView createTimeText;
    private final TextView processTimeText;
    private final TextView processStatusText;
    private final TextView copyOrderNoButton;
    private final View processIconView;
    private final Group processGroup;
    private final TextView auditTimeText;
    private final TextView remarkText;

    public AlterDataViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        orderNoText = itemView.findViewById(R.id.order_no_text_view);
        statusText = itemView.findViewById(R.id.tv_status);
        loadAddrText = itemView.findViewById(R.id.load_addr_text_view);
        unloadAddrText = itemView.findViewById(R.id.unload_addr_text_view);
        shipperNameText = itemView.findViewById(R.id.tv_flash_no);
        goodsNameText = itemView.findViewById(R.id.goods_name_text_view);
        beforeNameText = itemView.findViewById(R.id.before_name_text_view);
        afterNameText = itemView.findViewById(R.id.after_name_text_view);
        createTimeText = itemView.findViewById(R.id.create_time_text_view);

        processGroup = itemView.findViewById(R.id.process_group);
        processTimeText = itemView.findViewById(R.id.process_time_text_view);
        processStatusText = itemView.findViewById(R.id.process_status_text_view);
        processIconView = itemView.findViewById(R.id.process_icon_view);

        auditTimeText = itemView.findViewById(R.id.audit_time_text_view);
        remarkText = itemView.findViewById(R.id.remark_text_view);

        copyOrderNoButton = itemView.findViewById(R.id.tv_copy);
    }

    @Override
    public void onBind(AlterDataEntity item) {
        // The base class sees every item, including null, because it is called before the null
        // check. A null item then leaves all views exactly as the previous bind left them.
        super.onBind(item);
        if (item == null) {
            return;
        }
        int processorStatus = item.getProcessorStatus();
        // Processor status 1 shows the process group and icon and hides the time and result texts.
        // Any other value hides the group, makes the icon INVISIBLE so it still takes up layout
        // space, and shows a result text with the approval time.
        if (1 == processorStatus) {
            processGroup.setVisibility(View.VISIBLE);
            processIconView.setVisibility(View.VISIBLE);
            processTimeText.setVisibility(View.GONE);
            processStatusText.setVisibility(View.GONE);
        } else {
            processGroup.setVisibility(View.GONE);
            processIconView.setVisibility(View.INVISIBLE);
            processTimeText.setVisibility(View.VISIBLE);
            processStatusText.setVisibility(View.VISIBLE);
            // Only 2 selects the consent string. Every other value except 1, for example 0 or 3,
            // falls through to the disagree string.
            if (2 == processorStatus) {
                processStatusText.setText(context.getResources().getString(R.string.alter_consent));
            } else {
                processStatusText.setText(context.getResources().getString(R.string.alter_disagree));
            }
            processTimeText.setText(TimeUtils.getTimeResult(item.getProcessorApprovalTime()));
        }

        shipperNameText.setText(item.getShipperCname());
        beforeNameText.setText(item.getBeforeName());
        afterNameText.setText(item.getAfterName());
        createTimeText.setText(TimeUtils.getTimeResult(item.getCreateTime()));

        // This reference is captured by the click listener below, so a click acts on the order
        // object of the bind that installed the listener.
        AlterDataEntity.OrderDTO orderDTO = item.getOrderDTO();
        // Without an order the order number, goods, addresses, status badge and copy listener are
        // cleared, so none of the previously bound item's values remain.
        if (orderDTO == null) {
            orderNoText.setText("");
            goodsNameText.setText("");
            unloadAddrText.setText("");
            loadAddrText.setText("");
            statusText.setText("");
            statusText.setBackgroundResource(0);
            copyOrderNoButton.setOnClickListener(null);
            return;
        }

        orderNoText.setText(orderDTO.getOrderNo());
        goodsNameText.setText(orderDTO.getGoodsName());
        unloadAddrText.setText(orderDTO.getUnloadAddr());
        loadAddrText.setText(orderDTO.getLoadAddr());
        // A status outside 1 to 7 matches no case. The badge then keeps whatever text, color and
        // background it already had.
        switch (orderDTO.getStatus()) {
            case 1:
                // 待接单
                statusText.setText("待接单");
                statusText.setTextColor(context.getResources().getColor(R.color.orderStatus1));
                statusText.setBackgroundResource(R.drawable.order_status_shape_1);
                break;
            case 2:
                // 待提货
                statusText.setText("待提货");
                statusText.setTextColor(context.getResources().getColor(R.color.orderStatus2));
                statusText.setBackgroundResource(R.drawable.order_status_shape_2);
                break;
            case 3:
                // 待卸货
                statusText.setText("待卸货");
                statusText.setTextColor(context.getResources().getColor(R.color.orderStatus3));
                statusText.setBackgroundResource(R.drawable.order_status_shape_3);
                break;
            case 4:
                // 待签收
                statusText.setText("待签收");
                statusText.setTextColor(context.getResources().getColor(R.color.orderStatus4));
                statusText.setBackgroundResource(R.drawable.order_status_shape_4);
                break;
            case 5:
                // 已签收
                statusText.setText("已签收");
                statusText.setTextColor(context.getResources().getColor(R.color.orderStatus5));
                statusText.setBackgroundResource(R.drawable.order_status_shape_5);
                break;
            case 6:
                // 已完成
                statusText.setText("已完成");
                // Statuses 6 and 7 take their text colors from the shared base palette instead of
                // an orderStatus color, but each still has its own shape drawable.
                statusText.setTextColor(context.getResources().getColor(R.color.base_red_v2));
                statusText.setBackgroundResource(R.drawable.order_status_shape_6);
                break;
            case 7:
                // 已取消
                statusText.setText("已取消");
                statusText.setTextColor(context.getResources().getColor(R.color.base_gray));
                statusText.setBackgroundResource(R.drawable.order_status_shape_7);
                break;
        }

        // Each bind installs a new listener, replacing the one from the previous item shown in
        // this row. A click copies this order's number to the clipboard and then shows a short
        // success toast.
        copyOrderNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUtil.copyToClipboard(context, orderDTO.getOrderNo());
                ToastUtil.showShortToast(context.getResources().getString(R.string.copy_success));
            }
        });
    }
}
