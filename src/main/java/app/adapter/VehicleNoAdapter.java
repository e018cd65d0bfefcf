/*
 * Lists licence plates for goods details in a RecyclerView; each row inflates holder_vehicle_no,
 * is filled by a VehicleNoHolder, and hides its bottom divider when it is the last row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.VehicleNoHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.VehicleNoEntity;

import com.hyphenate.helpdesk.R;

import java.util.List;

/**
 * 车牌（货物详情）
 */

public class VehicleNoAdapter extends BaseRvAdapter<VehicleNoEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        List<VehicleNoEntity> list = getData();
        holder.onBind(list.get(position));
        View lineView = holder.getItemView().findViewById(R.id.view_line);
        // Visibility is set in both branches since recycled rows keep whatever was set last. With
        // 3 plates, only position 2 hides the line.
        if ((list.size() - 1) == position) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(cn.privabex.trwuliu.driver.R.layout.holder_vehicle_no, parent, false);
        return new VehicleNoHolder(itemView);
    }

}
