/*
 * Binds an AddressSelectBean to a selectable chip. The selected flag picks one of two background
 * and text-colour pairs, and the value is shown cut to four characters.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AddressSelectBean;

public class AddressSelectHolder extends BaseViewHolder<View, AddressSelectBean> {

    private Context context;

    private TextView valueText;

    private final View rootView;

    public AddressSelectHolder(View view) {
        super(view);
        context = view.getContext();
        rootView = view;
        valueText = view.findViewById(R.id.title);
    }

    @Override
    public void onBind(AddressSelectBean data) {
        if (data == null) {
            return;
        }

        // Both branches set the background and the text colour, so a recycled view never keeps the
        // previous item's selection look.
        if (data.isSelect()) {
            rootView.setBackgroundResource(R.drawable.shape_e02020_in_fdf1f1_a_5);
            valueText.setTextColor(context.getResources().getColor(R.color.driver_color_e02020));

        } else {
            rootView.setBackgroundResource(R.drawable.drawable_f2f2f2_c_5_a);
            valueText.setTextColor(context.getResources().getColor(R.color.driver_color_000000));
        }

        // Only the first four chars are kept: "ABCDEF" shows "ABCD", and a value of four or fewer
        // chars is shown whole.
        if (data.getValue().length() > 4) {
            valueText.setText(data.getValue().substring(0, 4));
        } else {
            valueText.setText(data.getValue());
        }

    }
}
