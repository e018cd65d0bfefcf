/*
 * Shows calendar day cells through CalendarDayViewHolder and reports taps on selectable days to a
 * CalenderDateListener. The listener is read when the tap happens, so it may be set before or
 * after binding.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.CalendarDayViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CalenderEntity;

public class CalenderAdapter extends BaseRvAdapter<CalenderEntity> {

    /**
     * May stay null, in which case taps are ignored.
     */
    private CalenderDateListener listener;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {

        CalenderEntity item = getData().get(position);

        holder.onBind(item);

        // The handler is replaced on each bind, so a recycled cell reports its current position. A
        // tap is forwarded only when the item is non-null and its isCanSelect is true.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (item != null) {
                        if (item.isCanSelect()) {
                            listener.onItemClick(position);
                        }
                    }

                }
            }
        });

    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CalendarDayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_sub_calender_item, parent, false));
    }

    public void setOnItemClickListener(CalenderDateListener listener) {
        this.listener = listener;
    }

    public interface CalenderDateListener {
        void onItemClick(int pos);
    }
}
