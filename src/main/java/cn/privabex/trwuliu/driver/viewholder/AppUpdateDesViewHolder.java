/*
 * Binds one update-description string into the row's text view.
 */
package cn.privabex.trwuliu.driver.viewholder;

import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;

public class AppUpdateDesViewHolder extends BaseViewHolder<View, String> {
    private final TextView descriptionText;

    public AppUpdateDesViewHolder(View itemView) {
        super(itemView);
        itemView.getContext();

        descriptionText = itemView.findViewById(R.id.update_description_text);

    }

    @Override
    public void onBind(String update) {
        super.onBind(update);

        // A null item leaves the text view's content unchanged.
        if (update == null) {
            return;
        }
        descriptionText.setText(update);
    }
}
