/*
 * Binds one selectable order row with its amount and order number. The check icon and the
 * container's background color switch according to the item's checked flag.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.OrderCreditBean;

public class OrderCreditHolder extends BaseViewHolder<View, OrderCreditBean> {

    private TextView amountView;
    private TextView orderNoView;
    private ImageView checkIcon;
    private RelativeLayout containerLayout;

    private Context context;
    private View itemView;

    public OrderCreditHolder(View v) {
        super(v);
        itemView = v;
        context = v.getContext();
        amountView = (TextView) v.findViewById(R.id.amount_view);
        orderNoView = (TextView) v.findViewById(R.id.apply_no_view);
        containerLayout = (RelativeLayout) v.findViewById(R.id.container_layout);
        checkIcon = (ImageView) v.findViewById(R.id.check_icon2);
    }

    @Override
    public void onBind(final OrderCreditBean bean) {
        // A null bean leaves the row exactly as it was previously bound.
        if (bean != null) {
            // The amount's string form follows a yen sign and a space, so 50 shows as "¥ 50".
            amountView.setText("¥ " + bean.getAmount());
            orderNoView.setText(bean.getOrderNo());
            // Both branches set the icon and the background color, so selection styling never
            // carries over between recycled rows.
            if (bean.isChecked()) {
                checkIcon.setImageResource(R.mipmap.ic_check_selected);
                containerLayout.setBackgroundColor(context.getResources().getColor(R.color.driver_color_008edd));
            } else {
                checkIcon.setImageResource(R.mipmap.ic_check_unselected);
                containerLayout.setBackgroundColor(context.getResources().getColor(R.color.driver_color_ffffff));
            }
        }
    }
}
