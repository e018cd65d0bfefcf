/*
 * Shows AlterDataEntity items through AlterDataViewHolder rows inflated from
 * fragment_alter_data_list_holder. These are the same item type as AlterDataAdapter but use a
 * different layout and holder. Taps on each row's tv_alter_data_train and tv_alter_data_cancel
 * views go to an AlterDataListClickListener, which is read at click time.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.AlterDataViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AlterDataEntity;

public class AlterDataListAdapter extends BaseRvAdapter<AlterDataEntity> {

    /**
     * Null until setOnItemClickListener; each handler checks it, so taps before a listener is set
     * do nothing.
     */
    private AlterDataListClickListener listener;
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));

        // The handlers are reassigned on every bind and pass the position this row was bound at,
        // not a live adapter position.
        holder.getItemView().findViewById(R.id.tv_alter_data_train).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrimaryClick(position);
                }
            }
        });

        holder.getItemView().findViewById(R.id.tv_alter_data_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondaryClick(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_alter_data_list_holder, parent, false);
        AlterDataViewHolder holder = new AlterDataViewHolder(view);
        return holder;
    }
    public void setOnItemClickListener(AlterDataListClickListener listener) {
        this.listener = listener;
    }

    /**
     * onPrimaryClick maps to tv_alter_data_train and onSecondaryClick to tv_alter_data_cancel,
     * each with an index into getData().
     */
    public interface AlterDataListClickListener {

        void onPrimaryClick(int position);

        void onSecondaryClick(int position);
    }
}
