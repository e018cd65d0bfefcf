/*
 * Fills a deduction list row with the order number, shipper, load and unload addresses, type name,
 * amount and unload time. Plain text fields go through emptyToBlank, so null values show as empty.
 * The shipper, amount and time lines each put a string resource in front of, or around, their
 * value.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DeductWxEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

public class DeductWxViewHolder extends BaseViewHolder<View, DeductWxEntity> {
    private final Context context;
    private final TextView orderNoText;
    private final TextView shipperNameText;
    private final TextView loadAddrText;
    private final TextView unloadAddrText;
    private final TextView typeNameText;
    private final TextView amountText;
    private final TextView unloadTimeText;

    public DeductWxViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        orderNoText = itemView.findViewById(R.id.order_no_text_view);
        shipperNameText = itemView.findViewById(R.id.shipper_name_text_view);
        loadAddrText = itemView.findViewById(R.id.load_addr_text_view);
        unloadAddrText = itemView.findViewById(R.id.unload_addr_text_view);
        typeNameText = itemView.findViewById(R.id.type_name_text_view);
        amountText = itemView.findViewById(R.id.amount_text_view);
        unloadTimeText = itemView.findViewById(R.id.unload_time_text_view);
    }

    @Override
    public void onBind(DeductWxEntity item) {
        super.onBind(item);
        if (item == null) {
            return;
        }

        orderNoText.setText(emptyToBlank(item.getOrderNo()));
        // The attached string resource is always prefixed. An empty shipper therefore leaves just
        // that prefix visible.
        shipperNameText.setText(context.getString(R.string.attached) + emptyToBlank(item.getShipperCname()));
        loadAddrText.setText(emptyToBlank(item.getLoadAddr()));
        unloadAddrText.setText(emptyToBlank(item.getUnloadAddr()));
        typeNameText.setText(emptyToBlank(item.getTypeName()));
        // The amount is converted to a string, passed through Utils.moneyFormat, and substituted
        // into the v230921_deduct_amount resource by String.format.
        amountText.setText(String.format(context.getString(R.string.v230921_deduct_amount), Utils.moneyFormat(String.valueOf(item.getAmount()))));
        unloadTimeText.setText(context.getString(R.string.v230921_unload_time) + TimeUtils.getDotTimeStr(item.getUnloadTime()));
    }

    /**
     * Maps null and empty to "" and returns any other string unchanged, so the setText calls above
     * never receive null.
     */
    private String emptyToBlank(String data) {
        return TextUtils.isEmpty(data) ? "" : data;
    }
}
