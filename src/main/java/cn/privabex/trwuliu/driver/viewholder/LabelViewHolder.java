/*
 * Shows one text label as a chip styled by its content: a label containing a particular phrase
 * gets the accepted colour and background, and any other label gets the default pair.
 */
package cn.privabex.trwuliu.driver.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;

public class LabelViewHolder extends BaseViewHolder<View, String> {



    private final Context context;
    private final TextView labelText;

    public LabelViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        labelText = itemView.findViewById(R.id.label_text);
    }

    @Override
    public void onBind(final String entity) {
        super.onBind(entity);
        // Null leaves the previous label in place; both branches set colour and background, so a
        // recycled chip never keeps the other style.
        if (entity == null)return;
        if(entity.contains("承接过")){
            labelText.setTextColor(context.getResources().getColor(R.color.labelAcceptedColor));
            labelText.setBackground(context.getResources().getDrawable(R.drawable.label_bg));
        }else {
            labelText.setTextColor(context.getResources().getColor(R.color.labelDefaultColor));
            labelText.setBackground(context.getResources().getDrawable(R.drawable.label_default_bg));
        }
        labelText.setText(entity);
    }
}
