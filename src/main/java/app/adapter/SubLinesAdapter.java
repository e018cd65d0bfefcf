/*
 * Shows SubLinesEntity rows in item_sub_lines layouts through SubLineHolder and reports two tap
 * targets to an optional SubLinesClickListener: the sub_line_action view calls onPrimaryClick and
 * the rest of the row calls onItemClick, both with the bound position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.SubLineHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.SubLinesEntity;

public class SubLinesAdapter extends BaseRvAdapter<SubLinesEntity> {
    private SubLinesClickListener listener;
    public SubLinesAdapter() {}

    public void setListener(SubLinesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SubLineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_lines, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
        // Because the action view has its own handler, its taps stay with it and do not also reach
        // the row's onItemClick; for example tapping it in row 2 calls onPrimaryClick(2) only.
        viewHolder.getItemView().findViewById(R.id.sub_line_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPrimaryClick(position);
                }
            }
        });

        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public interface SubLinesClickListener{
        void onPrimaryClick(int p);
        void onItemClick(int p);
    }
}
