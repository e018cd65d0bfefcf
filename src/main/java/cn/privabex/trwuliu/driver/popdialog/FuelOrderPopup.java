/*
 * Shows a fuel order's station, fuel name, total price and order number in a bottom popup that
 * outside touches cannot close. bindOrder fills the texts once the view exists. The close text
 * does not dismiss the popup; it only calls the OrderListener, if one is set.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.bean.WjyQueryEntity;

import com.hyphenate.helpdesk.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 加油订单
 */
public class FuelOrderPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private TextView closeView;
    private TextView stationView;
    private TextView fuelView;
    private TextView priceView;
    private TextView orderSnView;
    private OrderListener listener;

    public FuelOrderPopup(Context context) {
        super(context);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_window_fule_order, null);
        closeView = view.findViewById(R.id.txtCloseFuleOrder);
        stationView = view.findViewById(R.id.txtStation);
        fuelView = view.findViewById(R.id.txtFuelName);
        priceView = view.findViewById(R.id.txtPrice);
        orderSnView = view.findViewById(R.id.txtFuelOrderSn);
        closeView.setOnClickListener(this);
        return view;
    }

    public void bindOrder(WjyQueryEntity entity) {
        // A null entity leaves the previous texts in place. Must be called after
        // generateCustomView has created the text views.
        if (entity == null) return;
        new StringBuilder().append("entity = ").append(entity.toString());

        stationView.setText(entity.getStationName());
        fuelView.setText(entity.getFuelName());
        // The total price gets grouping separators, two decimals and the yuan suffix. For example,
        // 1234.5 shows as "1,234.50元" and 0 as "0.00元".
        NumberFormat nf = new DecimalFormat("#,##0.00");
        priceView.setText(String.format("%s元", nf.format(entity.getTotalPrice())));
        orderSnView.setText(entity.getOrderSn());
    }

    @Override
    public void onClick(View v) {
        // Only the close view is registered, so the single case covers every click.
        switch (v.getId()) {
            case R.id.txtCloseFuleOrder:
                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }

    public interface OrderListener {
        void onClose();
    }

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }
}
