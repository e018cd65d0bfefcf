/*
 * Binds AlterDataEntity items into AlterDataHolder rows from fragment_alter_data_holder. Taps on
 * each row's tv_alter_data_train and tv_alter_data_cancel views go to an AlterDataClickListener as
 * primary and secondary clicks. Because the listener is read when a tap happens, it can be set
 * before or after the data arrives.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.AlterDataHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AlterDataEntity;

public class AlterDataAdapter extends BaseRvAdapter<AlterDataEntity> {

    /**
     * Stays null until setOnItemClickListener is called; while null, taps on either view are
     * ignored.
     */
    private AlterDataClickListener listener;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));

        // Both handlers capture the bind-time position, and a rebind replaces them, so each row's
        // handlers report the position it was last bound at.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_alter_data_holder, parent, false);
        AlterDataHolder holder = new AlterDataHolder(view);
        return holder;
    }

    public void setOnItemClickListener(AlterDataClickListener listener) {
        this.listener = listener;
    }

    /**
     * Primary is the tv_alter_data_train tap and secondary the tv_alter_data_cancel tap; position
     * indexes getData().
     */
    public interface AlterDataClickListener {

        void onPrimaryClick(int position);

        void onSecondaryClick(int position);
    }
}
