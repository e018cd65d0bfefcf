/*
 * Binds a help-and-feedback entry to a list row by showing only its title; a null entry leaves the
 * row as it was.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.bean.HelpAndFeedbackEntity;

import com.umeng.union.R;

public class HelpFeedbackViewHolder extends BaseViewHolder<View, HelpAndFeedbackEntity> {
    private final TextView titleText;
    private final View lineView;

    public HelpFeedbackViewHolder(View itemView) {
        super(itemView);
        // The title and line ids come from two library resource classes imported here, not from
        // the app's own R.
        titleText = itemView.findViewById(R.id.tv_title);
        lineView = itemView.findViewById(com.hyphenate.helpdesk.R.id.view_line);
    }

    @Override
    public void onBind(HelpAndFeedbackEntity helpAndFeedbackEntity) {
        super.onBind(helpAndFeedbackEntity);
        if (null == helpAndFeedbackEntity) {
            return;
        }
        titleText.setText(helpAndFeedbackEntity.getTitle());
    }
}
