package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.ReportTypeViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ReportTypeEntity;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

public class ReportTypeAdapter extends a_2<ReportTypeEntity> {

    /**
     * Binds the report type at this position.
     */
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each row uses list_item_report_type.
        return new ReportTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_report_type, parent, false));
    }
}
