package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;

/**
 * 城市选项，选中时黄色描边
 */
public class ProvinceHolder2 extends BaseViewHolder<View, ProvinceBean> {

    private final Context context;
    private final TextView cityView;

    public ProvinceHolder2(View itemView) {
        super(itemView);
        context = itemView.getContext();
        cityView = itemView.findViewById(R.id.tv_city);
    }

    @Override
    public void onBind(ProvinceBean detail) {
        super.onBind(detail);
        if (detail == null)
            return;

        cityView.setText(detail.getValue());
        if (detail.isSelect()) {
            cityView.setTextColor(context.getResources().getColor(R.color.color_yellowbt_bg));
            cityView.setBackground(context.getResources().getDrawable(R.color.selector_shape_stroke_yellowbt));
        } else {
            cityView.setTextColor(context.getResources().getColor(R.color.color_text_all3));
            cityView.setBackground(context.getResources().getDrawable(R.color.selector_shape_stroke_grayline));
        }
    }
}
