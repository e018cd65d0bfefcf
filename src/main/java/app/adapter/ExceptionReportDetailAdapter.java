/*
 * Shows ExceptionReportDetailEntity rows using ExceptionReportViewHolder from the
 * app.driver.adapter package, inflated from the exception report item layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.driver.adapter.ExceptionReportViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;

public class ExceptionReportDetailAdapter extends BaseRvAdapter<ExceptionReportDetailEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passes the entry at this position to the holder's onBind.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; the RecyclerView attaches the row.
        return new ExceptionReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_exception_report_item, parent, false));
    }

}
