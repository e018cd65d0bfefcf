/*
 * Lists help and feedback entries in a RecyclerView; each row inflates holder_help_feedback, is
 * filled by a HelpFeedbackViewHolder, and has its divider hidden when it is the last row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.HelpFeedbackViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.HelpAndFeedbackEntity;

import com.hyphenate.helpdesk.R;

import java.util.List;

/**
 * desc: 帮助与反馈
 *
 */
public class HelpFeedbackAdapter extends BaseRvAdapter<HelpAndFeedbackEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        final List<HelpAndFeedbackEntity> list = getData();
        holder.onBind(list.get(position));

        // 判断是不是最后一个item
        if (position == list.size() - 1) {
            holder.getItemView().findViewById(R.id.view_line).setVisibility(View.GONE);
        } else {
            holder.getItemView().findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(cn.privabex.trwuliu.driver.R.layout.holder_help_feedback, parent, false);
        return new HelpFeedbackViewHolder(itemView);
    }

}
