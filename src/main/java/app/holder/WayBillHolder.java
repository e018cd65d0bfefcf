/*
 * Binds one waybill list row from a WayBillEntity and returns early on a null entry. It shows the
 * order number and a price split between a number view and a unit view. It also shows the load and
 * unload addresses, with their detail parts optionally hidden, and a shipper or alliance info
 * line. Last come the goods name and the goods weight, under a label chosen by type.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.math.BigDecimal;

public class WayBillHolder extends BaseViewHolder<View,WayBillEntity> {
    private final TextView orderNoText;
    private final TextView priceUnitText;
    private final TextView priceText;
    private final TextView infoLabelText;
    private final TextView infoValueText;
    private final TextView goodsNameText;
    private final TextView weightText;
    private final TextView loadAddrText;
    private final TextView unloadAddrText;
    private final LinearLayout layoutOne;
    private final LinearLayout layoutTwo;
    private final TextView typeText;
    private final Context context;

    public WayBillHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        orderNoText = itemView.findViewById(R.id.way_bill_order_no);
        priceText = itemView.findViewById(R.id.price_text);
        priceUnitText = itemView.findViewById(R.id.unit_text);
        loadAddrText = itemView.findViewById(R.id.load_addr_text);
        unloadAddrText = itemView.findViewById(R.id.unload_addr_text);
        infoLabelText = itemView.findViewById(R.id.info_label_text);
        infoValueText = itemView.findViewById(R.id.info_value_text);
        goodsNameText = itemView.findViewById(R.id.goods_name_text);
        weightText = itemView.findViewById(R.id.weight_text);
        layoutOne = itemView.findViewById(R.id.way_bill_layout_one);
        layoutTwo = itemView.findViewById(R.id.way_bill_layout_two);
        typeText = itemView.findViewById(R.id.type_text);
    }

    @Override
    public void onBind(WayBillEntity data) {
        super.onBind(data);

        if (data == null) return;

        // Unit text from the "hwzldwdm" dictionary, used in both the price unit and the weight
        // line.
        String goodsUnit = DefaultDicUtil.getDic("hwzldwdm", data.getGoodsWeightUnit());
        orderNoText.setText(data.getOrderNo());

        // Here type is compared as the string "3", while the detail row compares an int. With
        // settle mode 2 the fixed string replaces the price, and the unit view goes INVISIBLE but
        // keeps its space. Otherwise the number comes from the profit freight price for settle
        // object "4", then the broker price for origin "2", then the shipper price.
        Integer settleMode = data.getSettleMode();
        //特定类型及结算方式显示固定文案
        if ("3".equals(data.getType()) && settleMode != null && settleMode == 2) {
            priceUnitText.setVisibility(View.INVISIBLE);
            priceText.setText(context.getResources().getString(R.string.ken_tie_price));
        } else {
            if ("4".equals(data.getSettleObj())) {
                priceText.setText(Utils.fun2(new BigDecimal(data.getProfitFreightPrice())));
            } else if ("2".equals(data.getOrigin())) {
                priceText.setText(Utils.fun2(new BigDecimal(data.getBrokerPrice())));
            } else {
                priceText.setText(Utils.fun2(new BigDecimal(data.getShipperPrice())));
            }
            // Setting VISIBLE again matters because this recycled row may have hidden the unit in
            // an earlier fixed-string bind.
            priceUnitText.setVisibility(View.VISIBLE);
            priceUnitText.setText("元/" + goodsUnit);
        }


        // Strips the detail part from each address as the detail row does. If replace throws, for
        // instance on a null address or detail, the address is shown as given.
        if (data.isAddrHide()) {
            try {
                loadAddrText.setText(data.getLoadAddr().replace(data.getLoadDetail(), ""));
            } catch (Exception e) {
                loadAddrText.setText(data.getLoadAddr());
            }
            try {
                unloadAddrText.setText(data.getUnloadAddr().replace(data.getUnloadDetail(), ""));
            } catch (Exception e) {
                unloadAddrText.setText(data.getUnloadAddr());
            }
        } else {
            loadAddrText.setText(data.getLoadAddr());
            unloadAddrText.setText(data.getUnloadAddr());
        }

        // Every origin other than "2", null included, takes the shipper info branch, so the label
        // and value are always set.
        if ("2".equals(data.getOrigin())) {
            infoLabelText.setText("联盟信息：");
            infoValueText.setText(data.getBrokerName());
        } else {
            infoLabelText.setText("货主信息：");
            infoValueText.setText(data.getShipperCname());
        }

        goodsNameText.setText(data.getGoodsName());

        String goodsWeight = data.getGoodsWeight();
        // Type "6" labels the amount as weight and any other type as pieces; the number line below
        // is built the same way for both.
        if ("6".equals(data.getType())) {
            typeText.setText(context.getResources().getString(R.string.weight));
        } else {
            typeText.setText(context.getResources().getString(R.string.pieces));
        }

        // Weight is parsed with Double.valueOf, passed to Utils.fun6, and the unit is joined on
        // with no space.
        weightText.setText(Utils.fun6(Double.valueOf(goodsWeight)) + goodsUnit);
    }
}
