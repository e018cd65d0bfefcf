/*
 * Binds one pending-withholding record. It shows the creation time formatted by `TimeUtils`, the
 * amount with a yen sign, the order number, and a type label picked from the type code.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WaitWithholdEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class WaitWithholdHolder extends BaseViewHolder<View, WaitWithholdEntity> {

    private final Context context;
    private final TextView createTimeText;
    private final TextView typeText;
    private final TextView amountText;
    private final TextView orderNoText;

    public WaitWithholdHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        createTimeText = itemView.findViewById(R.id.tv_create_time);
        typeText = itemView.findViewById(R.id.tv_type);
        amountText = itemView.findViewById(R.id.tv_amount);
        orderNoText = itemView.findViewById(R.id.tv_order_no);
    }

    @Override
    public void onBind(WaitWithholdEntity entity) {
        super.onBind(entity);
        // A null record returns early, so every view keeps the previous bind's text.
        if (entity == null) {
            return;
        }
        createTimeText.setText(TimeUtils.getLineTotalTimeStr(entity.getCreateTime()));
        // The amount is printed in Java's double form with no grouping or fixed decimals. For
        // example, 88 gives "¥ 88.0" and 12.345 gives "¥ 12.345"; values of 10 million or more
        // print in exponent form such as "1.0E7".
        amountText.setText(String.format("¥ %s", Double.valueOf(entity.getAmount())));
        String orderNo = entity.getOrderNo();
        // An empty order number clears the text left by an earlier bind.
        if (!TextUtils.isEmpty(orderNo)) {
            orderNoText.setText(orderNo);
        } else {
            orderNoText.setText("");
        }
        int type = entity.getType();
        // Codes 14 and 22 share one label resource, and code 23 uses a literal string. Every other
        // code, 0 included, gets the default label, so each bind rewrites the type text.
        switch (type){
            case 5:
                typeText.setText(context.getResources().getString(R.string.withhold_type_5));
                break;
            case 14:
                typeText.setText(context.getResources().getString(R.string.withhold_type_14));
                break;
            case 16:
                typeText.setText(context.getResources().getString(R.string.withhold_type_16));
                break;
            case 22:
                typeText.setText(context.getResources().getString(R.string.withhold_type_14));
                break;
            case 23:
                typeText.setText("待扣轨迹校验费");
                break;
            default:
                typeText.setText(context.getResources().getString(R.string.withhold_type_default));
                break;
        }
    }
}
