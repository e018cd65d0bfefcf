/*
 * Binds FraudReportDetailEntity items into item_fraud_report rows through FraudReportHolder; the
 * adapter sets no click handlers and leaves all display to the holder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.FraudReportHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FraudReportDetailEntity;

public class FraudReportAdapter extends BaseRvAdapter<FraudReportDetailEntity> {

    public FraudReportAdapter() {}

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new FraudReportHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fraud_report, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        // Hands the entity at this position from getData() to the holder's onBind.
        viewHolder.onBind(getData().get(position));
    }
}
