/*
 * Lists region values grouped under their province name. When consecutive entries share a province
 * name, only the first of them shows it. setProvinces swaps in a new list and redraws every row;
 * it has to run before the list is measured, because the constructor sets no list and getItemCount
 * reads its size. A row tap goes to the item listener with the bound position.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;
import cn.privabex.trwuliu.driver.listener.BankCardActionListener;
import cn.privabex.trwuliu.driver.listener.OnItemClickListener;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.List;

/**
 * 地区选择适配器
 */
public class ProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener itemClickListener;
    private List<ProvinceBean> provinces;

    public ProvinceAdapter(Context context) {
    }

    /**
     * 通用条目点击回调接口
     *
     * @param listener 条目点击回调接口
     */
    public void addOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setProvinces(List<ProvinceBean> provinces) {
        this.provinces = provinces;
        // Redraws every row, since the new list may differ from the old one in length and order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return provinces.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ProvinceViewHolder) {
            ProvinceViewHolder viewHolder = (ProvinceViewHolder) holder;
            viewHolder.provinceText.setText(provinces.get(position).getPname());
            viewHolder.valueText.setText(provinces.get(position).getValue());
            // For entries named A, A, B: row 0 shows A, row 1 hides it, and row 2 shows B.
            // INVISIBLE rather than GONE keeps the space, so the value column stays aligned. The
            // else branch is needed because a recycled holder may still carry the hidden state.
            if (position > 0 && provinces.get(position).getPname().equals(provinces.get(position - 1).getPname())) {
                viewHolder.provinceText.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.provinceText.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that ClickUtils flags as a fast repeat is ignored and does not reach
                    // the listener.
                    if (ClickUtils.isFastDoubleClick(v)) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public void addOnBtnClickListener(BankCardActionListener bankCardActionListener) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout, because getItemViewType is not overridden.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province_layout, parent, false);
        return new ProvinceViewHolder(view);
    }

    class ProvinceViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView valueText;
        private final TextView provinceText;

        public ProvinceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.valueText = itemView.findViewById(R.id.text_province_value);
            this.provinceText = itemView.findViewById(R.id.text_province);
        }
    }
}
