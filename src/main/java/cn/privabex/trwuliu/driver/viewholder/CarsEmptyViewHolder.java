/*
 * Shows a fixed empty-state row for the vehicle list. It has a title, a hint asking the user to
 * add and certify a vehicle before taking orders, and an add-vehicle button label.
 */
package cn.privabex.trwuliu.driver.viewholder;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;

public class CarsEmptyViewHolder extends BaseViewHolder<View, String> {
    private final View itemView;
    private final TextView titleText;
    private final TextView hintText;
    private final Button addButton;

    public CarsEmptyViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        titleText = itemView.findViewById(R.id.car_empty_title_text);
        hintText = itemView.findViewById(R.id.car_empty_hint);
        addButton = itemView.findViewById(R.id.car_empty_button);
    }

    @Override
    public void onBind(String s) {
        super.onBind(s);
        // The bound string is ignored, and the same three texts are set on every bind.
        titleText.setText("您还没有已认证的车辆");
        hintText.setText("接单前，请添加车辆并完成认证");
        addButton.setText("添加车辆");
    }
}
