/*
 * Shows CarrierTruckEntity rows in item_carrier_truck layouts through CarrierTruckViewHolder and
 * routes four kinds of tap to one optional CarrierTruckClickListener. Every bind first fills the
 * holder, then sets handlers on the whole row and on the rb_default, secondary_button and iv_edit
 * views inside it, each reporting the position of that bind.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.CarrierTruckViewHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CarrierTruckEntity;

public class CarrierTruckAdapter extends BaseRvAdapter<CarrierTruckEntity> {
    /**
     * Checked for null inside each handler at click time, so taps before setOnItemClickListener is
     * called do nothing and a later call takes effect without rebinding.
     */
    private CarrierTruckClickListener listener;

    public CarrierTruckAdapter() {}

    public void setOnItemClickListener(CarrierTruckClickListener listener) {
        this.listener = listener;
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CarrierTruckViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_carrier_truck, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));

        // Handlers are set on the holder's itemView field directly; each bind replaces the handler
        // left from the item this recycled holder showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        // rb_default reports onPrimaryClick, secondary_button onSecondaryClick and iv_edit
        // onTertiaryClick; for example a tap on iv_edit in the third row calls onTertiaryClick(2)
        // and not onItemClick, since that view takes its own tap.
        viewHolder.itemView.findViewById(R.id.rb_default)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPrimaryClick(position);
                        }
                    }
                });

        viewHolder.itemView.findViewById(R.id.secondary_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSecondaryClick(position);
                        }
                    }
                });

        viewHolder.itemView.findViewById(R.id.iv_edit)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onTertiaryClick(position);
                        }
                    }
                });
    }

    public interface CarrierTruckClickListener {
        void onPrimaryClick(int position);

        void onSecondaryClick(int position);

        void onTertiaryClick(int position);

        void onItemClick(int position);
    }
}
