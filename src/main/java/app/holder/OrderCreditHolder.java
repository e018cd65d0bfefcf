package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.OrderCreditBean;

/**
 * Binds one selectable order row with amount, order number and a checked or unchecked look.
 */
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
        amountView = (TextView) v.findViewById(2131363617);
        orderNoView = (TextView) v.findViewById(2131363633);
        containerLayout = (RelativeLayout) v.findViewById(2131363185);
        checkIcon = (ImageView) v.findViewById(2131362630);
    }

    @Override
    public void onBind(final OrderCreditBean bean) {
        // Null bean leaves the recycled row's previous content shown.
        if (bean != null) {
            amountView.setText("¥ " + bean.getAmount());
            orderNoView.setText(bean.getOrderNo());
            // The icon and background always change together so the two states cannot mix on
            // reuse.
            if (bean.isChecked()) {
                checkIcon.setImageResource(2131624067);
                containerLayout.setBackgroundColor(context.getResources().getColor(2131099767));
            } else {
                checkIcon.setImageResource(2131624249);
                containerLayout.setBackgroundColor(context.getResources().getColor(2131099918));
            }
        }
    }
}
