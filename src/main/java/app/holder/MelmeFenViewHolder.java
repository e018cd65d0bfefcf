/*
 * Binds one mission into a list row. It fills the mission number with a load label, the shipper,
 * the required arrival time, the estimated oil fee and toll, the addresses and an optional order
 * number. It then sets the status badge and decides which actions appear. The action button,
 * trip-detail layout and divider are first made visible and then hidden per status and load type,
 * so every bind starts from the same state. The nullable load flag is read once and drives both
 * the label text and the status branches.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MelmeFenEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

/**
 * 我的任务列表项
 */
public class MelmeFenViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, MelmeFenEntity> {

    private final Context context;
    private final TextView missionNoView;
    private final TextView statusView;
    /**
     * 起始地
     */
    private final TextView startAddrView;
    /**
     * 目的地
     */
    private final TextView destAddrView;
    /**
     * 除行程信息外的分隔线
     */
    private final View dividerView;
    /**
     * 查看行程信息
     */
    private final LinearLayout actionLayout;

    private final TextView shipperView;

    /**
     * 要求到达时间
     */
    private final TextView arriveTimeView;
    /**
     * 预计油费
     */
    private final TextView oilFeeView;
    /**
     * 预计总过路费
     */
    private final TextView tollView;
    /**
     * 订单编号
     */
    private final TextView orderNoView;
    /**
     * 订单编号 - label
     */
    private final TextView orderNoLabelView;
    /**
     * 出发
     */
    private final TextView actionButton;

    public MelmeFenViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        missionNoView = itemView.findViewById(R.id.cm_task_number_view);
        statusView = itemView.findViewById(R.id.cm_loading_state_view);
        // 任务地址
        startAddrView = itemView.findViewById(R.id.cm_file_start_place_view);
        destAddrView = itemView.findViewById(R.id.cm_file_end_place_view);
        // 除行程信息外的分割线
        dividerView = itemView.findViewById(R.id.cm_hide_divider_view);
        // 查看详单
        actionLayout = itemView.findViewById(R.id.cm_actionLayout);
        // 委托方
        shipperView = itemView.findViewById(R.id.cm_consignor_view);
        // 要求到达时间
        arriveTimeView = itemView.findViewById(R.id.cm_consigner_view);
        // 预计油费
        oilFeeView = itemView.findViewById(R.id.cm_file_oil_fee_view);
        // 预计过路费
        tollView = itemView.findViewById(R.id.cm_file_toll_view);
        // 订单编号
        orderNoView = itemView.findViewById(R.id.cm_order_no_view);
        // 订单编号 - label
        orderNoLabelView = itemView.findViewById(R.id.cm_order_no_label_view);
        // 开始或已完成
        actionButton = itemView.findViewById(R.id.tv_action);
    }


    /**
     * Maps the nullable load flag to a label: false gives 空驶, true gives 重驶, and null gives an
     * empty string. Comparing through Boolean.FALSE and Boolean.TRUE avoids unboxing a null.
     */
    private String getLoadStateText(Boolean loadState){
        if (Boolean.FALSE.equals(loadState)) {
            return "空驶";
        } else if (Boolean.TRUE.equals(loadState)) {
            return "重驶";
        } else {
            return "";
        }
    }

    @Override
    public void onBind(MelmeFenEntity entity) {
        super.onBind(entity);

        // The base class has already received the entity, but a null entity changes no view here.
        if (entity == null) return;

        // 任务-空重驶
        Boolean missionType = entity.getMissionType();

        // 任务编号
        missionNoView.setText(entity.getMissionNo() + "-" + getLoadStateText(missionType));
        // 委托方
        shipperView.setText(entity.getShipperCname());
        // 要求到达时间
        Long requireArriveTime = entity.getRequireArriveTime();
        // A missing arrival time shows "--". Otherwise the Long is formatted by
        // TimeUtils.getYearTimeStyle.
        if (requireArriveTime == null) {
            arriveTimeView.setText("--");
        } else {
            arriveTimeView.setText(TimeUtils.getYearTimeStyle(requireArriveTime));
        }
        // 预计油费
        double requireOilFee = entity.getRequireOilFee();
        // Only a positive fee is formatted by Utils.fun2 with the 元 unit. Zero and negative fees
        // show "--". The toll below follows the same rule.
        if (requireOilFee > 0) {
            oilFeeView.setText(Utils.fun2(requireOilFee) + " 元");
        } else {
            oilFeeView.setText("--");
        }
        // 预计总过路费
        double requireToll = entity.getRequireToll();
        if (requireToll > 0) {
            tollView.setText(Utils.fun2(requireToll) + " 元");
        } else {
            tollView.setText("--");
        }
        // 订单编号
        String orderNo = entity.getOrderNo();
        destAddrView.setText(entity.getDestAddr());
        startAddrView.setText(entity.getStartAddr());
        // The number and its label are hidden or shown together, so an empty or null order number
        // leaves no stray label.
        if (TextUtils.isEmpty(orderNo)) {
            orderNoView.setVisibility(View.GONE);
            orderNoLabelView.setVisibility(View.GONE);
        } else {
            orderNoView.setVisibility(View.VISIBLE);
            orderNoLabelView.setVisibility(View.VISIBLE);
            orderNoView.setText(entity.getOrderNo());
        }

        // These three views are reset to visible before the status switch, so only the cases below
        // hide them. A status outside 0 to 2 keeps them visible and also keeps the previous badge
        // text, colour and button text.
        actionButton.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);

        // 任务状态
        int missionStatus = entity.getMissionStatus(); // 0未开始，1进行中，2已完成
        switch (missionStatus) {
            case 0: // 未开始
                statusView.setText("未开始");
                statusView.setTextColor(context.getResources().getColor(R.color.color_7D94FF));
                statusView.setBackgroundResource(R.drawable.ic_state_list_mission_begin);
                // Not started: an empty-load mission offers the back action and hides the trip
                // details and divider. A loaded mission offers the depart action and shows them.
                if (missionType == false) {
                    actionButton.setText(context.getResources().getString(R.string.tr_common_back));
                    actionLayout.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                } else {
                    actionButton.setText(context.getResources().getString(R.string.tr_task_depart));
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                }
                break;
            case 1: // 进行中
                statusView.setText("进行中");
                statusView.setTextColor(context.getResources().getColor(R.color.color_mission_ongoing));
                statusView.setBackgroundResource(R.drawable.ic_state_list_successful);
                // In progress: an empty-load mission has no action button at all, while a loaded
                // mission gets the complete action along with its trip details.
                if (missionType == false) {
                    actionButton.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                } else {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(context.getResources().getString(R.string.tr_cp_complete));
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                }
                break;
            case 2: // 已完成
                statusView.setText("已完成");
                statusView.setTextColor(context.getResources().getColor(R.color.white));
                statusView.setBackgroundResource(R.drawable.ic_state_list_mission_end);
                // A completed mission never shows the action button. Trip details and the divider
                // stay visible only for a loaded mission.
                actionButton.setVisibility(View.GONE);
                if (missionType == false) {
                    actionLayout.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                } else {
                    actionLayout.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
