/*
 * Binds each ExceptionCauseEntity to an ExceptionCauseHolder inflated from the exception report
 * layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.ExceptionCauseHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ExceptionCauseEntity;

public class ExceptionCauseAdapter extends BaseRvAdapter<ExceptionCauseEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passes the entity at this position to the holder's onBind.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself.
        return new ExceptionCauseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_exception_report, parent, false));
    }


}
