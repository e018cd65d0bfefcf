/*
 * Fills a waybill row from the entity's nested order. The status code decides the status badge,
 * which time rows are shown, whether address details are stripped, and which price label and
 * amount appear. The order origin picks the party line. The weight unit is looked up from a
 * dictionary on each bind and appended to unit prices and capacities. The copy control is re-wired
 * on every bind so it copies the current row's order number. Views are cached once in the
 * constructor, so every bind must set each view it relies on or the recycled row shows old data.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WaybillTaskEntity;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;
import mvp.base.ToastHelper;

import java.math.BigDecimal;

public class WaybillTaskViewHolder extends BaseViewHolder<View, WaybillTaskEntity> {
    /**
     * Public, so code holding the holder can reach the row's root view directly.
     */
    public View rootView;
    private final Context context;
    private final TextView orderNoText;//运单号
    private final TextView statusText;//状态
    private final TextView loadAddrText;//装货地
    private final TextView unloadAddrText;//卸货地
    private final TextView copyOrderText;//复制
    private final LinearLayout takeTimeLayout;//提货部分
    private final LinearLayout unloadTimeLayout;//收货部分
    private final TextView goodsNameText;//货物名称
    private final TextView takeTimeText;//提货时间
    private final TextView unloadTimeText;//收货时间
    private final TextView partyTitleText;
    private final TextView partyNameText;
    private final TextView priceText;//运费
    private final TextView priceLabelText;//运费标题
    private final LinearLayout extraLayout;
    private final TextView takeCapacityText;
    private final TextView unloadCapacityText;
    private final ImageView arrowIcon;
    private final CheckBox selectCheckBox;//选择
    private final View selectDivider;
    /**
     * Display text of the goods weight unit, from DefaultDicUtil.getDic with the dictionary key
     * and the order's unit code. It is recomputed early in every bind, so nothing carries between
     * items.
     */
    private String weightUnit;

    public WaybillTaskViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        context = rootView.getContext();
        orderNoText = rootView.findViewById(R.id.txt_wb_Order);
        statusText = rootView.findViewById(R.id.tv_waybill_status);
        loadAddrText = rootView.findViewById(R.id.load_addr_txt);
        unloadAddrText = rootView.findViewById(R.id.unload_addr_txt);
        copyOrderText = rootView.findViewById(R.id.copy_order_txt);
        takeTimeLayout = rootView.findViewById(R.id.take_time_layout);
        unloadTimeLayout = rootView.findViewById(R.id.unload_time_layout);
        goodsNameText = rootView.findViewById(R.id.goods_name_txt);
        takeTimeText = rootView.findViewById(R.id.take_time_text);
        unloadTimeText = rootView.findViewById(R.id.unload_time_text);
        partyTitleText = rootView.findViewById(R.id.party_title_txt);
        partyNameText = rootView.findViewById(R.id.party_name_txt);
        priceText = rootView.findViewById(R.id.price_txt);
        priceLabelText = rootView.findViewById(R.id.price_name_txt);
        extraLayout = rootView.findViewById(R.id.ll_extra);
        takeCapacityText = rootView.findViewById(R.id.tv_take_capacity);
        unloadCapacityText = rootView.findViewById(R.id.tv_unload_capacity);
        arrowIcon = rootView.findViewById(R.id.iv_arrow);
        selectCheckBox = rootView.findViewById(R.id.cbox_select);
        selectDivider = rootView.findViewById(R.id.select_divider);
    }

    @Override
    public void onBind(WaybillTaskEntity waybillTaskEntity) {
        // Binding stops without touching any view when the entity or its order is null. The row
        // then keeps the previous item's content.
        super.onBind(waybillTaskEntity);
        if (null == waybillTaskEntity) {
            return;
        }
        WaybillTaskEntity.Order orderDTO = waybillTaskEntity.getOrderDTO();
        if (null == orderDTO) {
            return;
        }
        // Only type 1 shows the selection checkbox and its divider; every other type hides both.
        if (waybillTaskEntity.getTypeId() == 1) {
            selectCheckBox.setVisibility(View.VISIBLE);
            selectDivider.setVisibility(View.VISIBLE);
        } else {
            selectCheckBox.setVisibility(View.GONE);
            selectDivider.setVisibility(View.GONE);
        }
        /**
         * 重量单位
         */
        weightUnit = DefaultDicUtil.getDic("hwzldwdm", orderDTO.getGoodsWeightUnit());
        orderNoText.setText(orderDTO.getOrderNo());
        goodsNameText.setText(orderDTO.getGoodsName());
        // Capacities go through Utils.fun6 and times through TimeUtils.getDotTimeStr up front for
        // every status, even those that never show them.
        String takeCapacity = Utils.fun6(Double.valueOf(orderDTO.getTakeCapacity()));
        String unloadCapacity = Utils.fun6(Double.valueOf(orderDTO.getUnloadCapacity()));
        String takeTime = TimeUtils.getDotTimeStr(orderDTO.getTakeTime());//提货时间
        String unloadTime = TimeUtils.getDotTimeStr(orderDTO.getUnloadTime());//收货时间

        // The checked state is set explicitly both ways because a recycled checkbox keeps its last
        // state.
        if (waybillTaskEntity.isSelect()) {
            selectCheckBox.setChecked(true);
        } else {
            selectCheckBox.setChecked(false);
        }
        // The arrow is hidden for every status.
        arrowIcon.setVisibility(View.GONE);
        // Statuses 1 to 7 each set the badge text, color and background, the time rows, the
        // addresses and the price. Every case also hides the extra layout. Any other status skips
        // the whole switch, and those views keep what the previous item set.
        switch (orderDTO.getStatus()) {
            case 1://待接单
                statusText.setText("待接单");
                statusText.setTextColor(context.getResources().getColor(R.color.wait_take_order));
                statusText.setBackgroundResource(R.drawable.bg_text_wait_taker);
                takeTimeLayout.setVisibility(View.GONE);
                unloadTimeLayout.setVisibility(View.GONE);
                extraLayout.setVisibility(View.GONE);
                // When hiding is on, every occurrence of the detail text is removed from the full
                // address. For example, "City A District B No.5" with detail "No.5" shows "City A
                // District B ". If either string is null, String.replace throws
                // NullPointerException, and the catch shows the full address unchanged.
                if (orderDTO.isAddrHide()) {
                    try {
                        loadAddrText.setText(orderDTO.getLoadAddr().replace(orderDTO.getLoadDetail(), ""));
                    }catch (Exception e){
                        loadAddrText.setText(orderDTO.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(orderDTO.getUnloadAddr().replace(orderDTO.getUnloadDetail(), ""));
                    }catch (Exception e){
                        unloadAddrText.setText(orderDTO.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(orderDTO.getLoadAddr());
                    unloadAddrText.setText(orderDTO.getUnloadAddr());
                }
                // Unit price comes from the broker price when the origin is 2, otherwise from the
                // shipper price. It is shown as the Utils.fun2 result followed by "元/" and the
                // weight unit.
                priceLabelText.setText("运费单价:");
                if (2 == orderDTO.getOrigin()) {
                    priceText.setText(Utils.fun2(new BigDecimal(orderDTO.getBrokerPrice())) + "元/" + weightUnit);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(orderDTO.getShipperPrice())) + "元/" + weightUnit);
                }
                break;
            // Awaiting pickup always shows full addresses, ignoring the hide flag, and has no time
            // rows.
            case 2://待提货
                statusText.setText("待提货");
                statusText.setTextColor(context.getResources().getColor(R.color.wait_take));
                statusText.setBackgroundResource(R.drawable.bg_text_take);
                takeTimeLayout.setVisibility(View.GONE);
                unloadTimeLayout.setVisibility(View.GONE);
                extraLayout.setVisibility(View.GONE);
                loadAddrText.setText(orderDTO.getLoadAddr());
                unloadAddrText.setText(orderDTO.getUnloadAddr());
                priceLabelText.setText("运费单价:");
                if (2 == orderDTO.getOrigin()) {
                    priceText.setText(Utils.fun2(new BigDecimal(orderDTO.getBrokerPrice())) + "元/" + weightUnit);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(orderDTO.getShipperPrice())) + "元/" + weightUnit);
                }
                break;
            // Awaiting unload shows only the pickup row and an estimated total with no unit
            // suffix. The row joins time, a space, then capacity and unit with no space between
            // them.
            case 3://待卸货
                statusText.setText("待卸货");
                statusText.setTextColor(context.getResources().getColor(R.color.wait_unload));
                statusText.setBackgroundResource(R.drawable.bg_text_unload);
                takeTimeLayout.setVisibility(View.VISIBLE);
                unloadTimeLayout.setVisibility(View.GONE);
                extraLayout.setVisibility(View.GONE);
                loadAddrText.setText(orderDTO.getLoadAddr());
                unloadAddrText.setText(orderDTO.getUnloadAddr());
                priceLabelText.setText("预估运费:");
                priceText.setText(Utils.fun2(new BigDecimal(orderDTO.getEstimateAmount())) + "元");
                takeTimeText.setText(takeTime+ " " + takeCapacity + weightUnit);
                break;
            // Awaiting sign-off shows both time rows with the same layout. The price is still the
            // estimate, and addresses are not stripped.
            case 4://待签收
                statusText.setText("待签收");
                statusText.setTextColor(context.getResources().getColor(R.color.wait_sign));
                statusText.setBackgroundResource(R.drawable.bg_text_sign);
                takeTimeLayout.setVisibility(View.VISIBLE);
                unloadTimeLayout.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.GONE);
                loadAddrText.setText(orderDTO.getLoadAddr());
                unloadAddrText.setText(orderDTO.getUnloadAddr());
                priceLabelText.setText("预估运费:");
                priceText.setText(Utils.fun2(new BigDecimal(orderDTO.getEstimateAmount())) + "元");
                takeTimeText.setText(takeTime + " " + takeCapacity + weightUnit);
                unloadTimeText.setText(unloadTime + " " + unloadCapacity + weightUnit);
                break;
            // Signed shows the same estimated amount as status 4 but under the settled label, and
            // honors the hide flag.
            case 5://已签收
                statusText.setText("已签收");
                statusText.setTextColor(context.getResources().getColor(R.color.done_back));
                statusText.setBackgroundResource(R.drawable.bg_text_sign_back);
                takeTimeLayout.setVisibility(View.VISIBLE);
                unloadTimeLayout.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.GONE);
                if (orderDTO.isAddrHide()) {
                    try {
                        loadAddrText.setText(orderDTO.getLoadAddr().replace(orderDTO.getLoadDetail(), ""));
                    }catch (Exception e){
                        loadAddrText.setText(orderDTO.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(orderDTO.getUnloadAddr().replace(orderDTO.getUnloadDetail(), ""));
                    }catch (Exception e){
                        unloadAddrText.setText(orderDTO.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(orderDTO.getLoadAddr());
                    unloadAddrText.setText(orderDTO.getUnloadAddr());
                }
                priceLabelText.setText("结算运费:");
                priceText.setText(Utils.fun2(new BigDecimal(orderDTO.getEstimateAmount())) + "元");
                takeTimeText.setText(takeTime + " " + takeCapacity + weightUnit);
                unloadTimeText.setText(unloadTime + " " + unloadCapacity + weightUnit);
                break;
            // Completed shows the broker amount when the settlement object is 1 and the received
            // amount otherwise.
            case 6://已完成
                statusText.setText("已完成");
                statusText.setTextColor(context.getResources().getColor(R.color.done));
                statusText.setBackgroundResource(R.drawable.bg_text_done);
                takeTimeLayout.setVisibility(View.VISIBLE);
                unloadTimeLayout.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.GONE);
                if (orderDTO.isAddrHide()) {
                    try {
                        loadAddrText.setText(orderDTO.getLoadAddr().replace(orderDTO.getLoadDetail(), ""));
                    }catch (Exception e){
                        loadAddrText.setText(orderDTO.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(orderDTO.getUnloadAddr().replace(orderDTO.getUnloadDetail(), ""));
                    }catch (Exception e){
                        unloadAddrText.setText(orderDTO.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(orderDTO.getLoadAddr());
                    unloadAddrText.setText(orderDTO.getUnloadAddr());
                }
                priceLabelText.setText("已收运费:");
                if (1 == orderDTO.getSettleObj()) {
                    priceText.setText(Utils.fun2(new BigDecimal(orderDTO.getBrokerAmount())) + "元");
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(orderDTO.getReceivedAmount())) + "元");
                }
                takeTimeText.setText(takeTime + " " + takeCapacity + weightUnit);
                unloadTimeText.setText(unloadTime + " " + unloadCapacity + weightUnit);
                break;
            // Cancelled mirrors status 1: no time rows, the hide flag is honored, and the unit
            // price is picked by origin.
            case 7://已取消
                statusText.setText("已取消");
                statusText.setTextColor(context.getResources().getColor(R.color.cancel_status));
                statusText.setBackgroundResource(R.drawable.bg_text_cancel);
                takeTimeLayout.setVisibility(View.GONE);
                unloadTimeLayout.setVisibility(View.GONE);
                extraLayout.setVisibility(View.GONE);
                if (orderDTO.isAddrHide()) {
                    try {
                        loadAddrText.setText(orderDTO.getLoadAddr().replace(orderDTO.getLoadDetail(), ""));
                    }catch (Exception e){
                        loadAddrText.setText(orderDTO.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(orderDTO.getUnloadAddr().replace(orderDTO.getUnloadDetail(), ""));
                    }catch (Exception e){
                        unloadAddrText.setText(orderDTO.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(orderDTO.getLoadAddr());
                    unloadAddrText.setText(orderDTO.getUnloadAddr());
                }
                priceLabelText.setText("运费单价:");
                if (2 == orderDTO.getOrigin()) {
                    priceText.setText(Utils.fun2(new BigDecimal(orderDTO.getBrokerPrice())) + "元/" + weightUnit);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(orderDTO.getShipperPrice())) + "元/" + weightUnit);
                }
                break;
        }

        // Origin 1 shows shipper info, using the shunt company when the type is 3 and the shipper
        // name otherwise. Origin 2 shows the broker as alliance info. Any other origin leaves both
        // party views as the previous item left them.
        if (1 == orderDTO.getOrigin()) {
            if (orderDTO.getType() == 3) {
                partyTitleText.setText("货主信息:");
                partyNameText.setText(orderDTO.getShuntCompany());
            } else {
                partyTitleText.setText("货主信息:");
                partyNameText.setText(orderDTO.getShipperCname());
            }
        } else if (2 == orderDTO.getOrigin()) {
            partyTitleText.setText("联盟信息:");
            partyNameText.setText(orderDTO.getBrokerName());
        }

        // The listener is replaced on each bind and captures this bind's order. A click therefore
        // copies the order number of the item currently shown, then toasts the success message.
        copyOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUtil.copyToClipboard(context, orderDTO.getOrderNo());
                ToastHelper.showToast(context, context.getResources().getString(R.string.copy_orderNo_success));
            }
        });
    }
}
