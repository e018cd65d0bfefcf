/*
 * Binds one selectable cause name to a list row and colors the text by whether the entry is marked
 * as clicked.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ExceptionCauseEntity;

public class ExceptionCauseHolder extends BaseViewHolder<View, ExceptionCauseEntity> {

    private Context context;
    private TextView nameText;

    public ExceptionCauseHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        nameText = itemView.findViewById(R.id.name_text);
    }

    @Override
    public void onBind(ExceptionCauseEntity bean) {
        super.onBind(bean);
        if (bean == null){
            return;
        }
        // Both branches set a color, so a reused row never keeps the highlight of a previous
        // entry.
        if (bean.isClick()){
            nameText.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
        } else {
            nameText.setTextColor(context.getResources().getColor(R.color.driver_color_999999));
        }
        nameText.setText(bean.getName());
    }
}
