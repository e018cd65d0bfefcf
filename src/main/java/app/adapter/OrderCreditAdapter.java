/*
 * Lists OrderCreditBean rows filled by OrderCreditHolder. A tap on each row's apply button is
 * reported to an OrderCreditClickListener with the row's position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.OrderCreditBean;
import app.holder.OrderCreditHolder;

public class OrderCreditAdapter extends BaseRvAdapter<OrderCreditBean> {
    private OrderCreditClickListener listener;

    public void setListener(OrderCreditClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        ((OrderCreditHolder) holder).onBind(getData().get(position));

        // Reports onItemAction with the position captured at bind time. If no listener has been
        // set, the tap is dropped.
        holder.getItemView().findViewById(R.id.Tv_order_credit_loan_apply_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The holder created here is always an OrderCreditHolder, which the cast in
        // onBindItemViewHolder relies on.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_credit_layout,
                parent, false);
        return new OrderCreditHolder(view);
    }

    public interface OrderCreditClickListener {
        void onItemAction(int position);
    }

}
