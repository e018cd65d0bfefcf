/*
 * Shows province rows as name and value pairs and reports row taps to an ItemClickListener. Each
 * province name is written only on the first of a run of rows that share it. setProvinces replaces
 * the list and redraws it, and a null list counts as zero rows. Every view type gets the same
 * item_province_layout row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.driver.callback.EditableItemListener;
import app.driver.callback.ItemClickListener;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.List;

public class ProvinceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int typeItem = 1;
    private final int typeTitle = 2;

    private List<ProvinceBean> provinces;
    private final Context context;

    private ItemClickListener itemClickListener;
    private EditableItemListener btnClickListener;

    public ProvinceAdapter2(Context context) {
        this.context = context;
    }

    public void addOnBtnClickListener(EditableItemListener listener) {
        btnClickListener = listener;
    }

    public void addOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setProvinces(List<ProvinceBean> provinces) {
        this.provinces = provinces;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is null until setProvinces is called, and then shows as empty.
        return provinces == null ? 0 : provinces.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProvinceViewHolder) {
            ProvinceViewHolder itemHolder = (ProvinceViewHolder) holder;
            itemHolder.nameView.setText(provinces.get(position).getPname());
            itemHolder.valueView.setText(provinces.get(position).getValue());
            // Show the province name only on the first row of each group
            if (position > 0) {
                // Grouping only compares with the previous row, so rows with the same name must be
                // next to each other. For names A, A, B, the first row shows A, the second hides
                // it and the third shows B. INVISIBLE keeps the name's space in the layout.
                // getPname() must be non-null here.
                if (provinces.get(position).getPname().equals(provinces.get(position - 1).getPname())) {
                    itemHolder.nameView.setVisibility(View.INVISIBLE);
                } else {
                    itemHolder.nameView.setVisibility(View.VISIBLE);
                }
            } else {
                // Row 0 has no previous row and always shows its name. Setting VISIBLE here also
                // undoes an INVISIBLE left on a recycled view.
                itemHolder.nameView.setVisibility(View.VISIBLE);
            }
            // A tap reports the position captured at bind time. ClickUtils.isFastDoubleClick drops
            // a quick repeat.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastDoubleClick(v)) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_province_layout, parent, false);
        return new ProvinceViewHolder(view);
    }

    class ProvinceViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView nameView;
        private final TextView valueView;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(R.id.item_tv_name);
            valueView = itemView.findViewById(R.id.item_tv_value);
        }
    }
}
