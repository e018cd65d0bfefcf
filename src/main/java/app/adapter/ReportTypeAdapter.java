/*
 * Lists report types: each ReportTypeEntity is handed to a ReportTypeViewHolder inflated from
 * list_item_report_type, with no click handling here.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.ReportTypeViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ReportTypeEntity;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class ReportTypeAdapter extends BaseRvAdapter<ReportTypeEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The holder decides how the report type is shown; the adapter only supplies the item for
        // this position.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ReportTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_report_type, parent, false));
    }
}
