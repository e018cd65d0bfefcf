/*
 * Renders one selectable province item. It shows the bean's value text and switches the text color
 * and background between a highlighted style and a neutral style based on the bean's select flag.
 * The holder reads the selection from the bean and keeps no selection state of its own.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;

public class ProvinceHolder extends BaseViewHolder<View, ProvinceBean> {

    private final Context context;
    private TextView valueView;
    private final ConstraintLayout itemLayout;

    public ProvinceHolder(View convertView) {
        super(convertView);
        context = convertView.getContext();
        valueView = convertView.findViewById(R.id.tv_ppv_value);
        itemLayout = convertView.findViewById(R.id.cl_ppv_item);

    }

    @Override
    public void onBind(ProvinceBean detail) {
        super.onBind(detail);
        if (detail == null)
            return;

        valueView.setText(detail.getValue());
        // Both branches set the text color and the background, so a recycled item does not keep
        // the previous item's selection style.
        if (detail.isSelect()) {
            valueView.setTextColor(context.getResources().getColor(R.color.color_yellowbt_bg));
            itemLayout.setBackground(context.getResources().getDrawable(R.color.selector_shape_stroke_yellowbt));
        } else {
            valueView.setTextColor(context.getResources().getColor(R.color.color_text_all3));
            itemLayout.setBackground(context.getResources().getDrawable(R.color.selector_shape_stroke_grayline));
        }

    }
}
