package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ReportTypeEntity;

/**
 * 举报类型标签，选中时黄色描边
 */
public class ReportTypeViewHolder extends BaseViewHolder<View, ReportTypeEntity> {

    private final Context context;
    private final TextView typeText;

    public ReportTypeViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        typeText = itemView.findViewById(R.id.tv_report_type);
    }

    @Override
    public void onBind(ReportTypeEntity entity) {
        super.onBind(entity);
        if (entity == null)
            return;

        typeText.setText(entity.getName());
        if (entity.isChecked()) {
            typeText.setTextColor(context.getResources().getColor(R.color.color_yellowbt_bg));
            typeText.setBackground(context.getResources().getDrawable(R.color.selector_shape_stroke_yellowbt));
        } else {
            typeText.setTextColor(context.getResources().getColor(R.color.color_text_all3));
            typeText.setBackground(context.getResources().getDrawable(R.color.selector_shape_stroke_grayline));
        }
    }
}
