/*
 * Lists bank cards and forwards three per-row button taps to one listener. Each row is inflated
 * from recycler_item_bank_card and filled by BankCardViewHolder. On bind, the delete_card,
 * set_default and manage_card views get click handlers that call the first, second and third
 * listener method with the row position. The listener is set through setOnItemClickListener and
 * can be set or replaced at any time, since each handler reads the field only when clicked.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.BankCardViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 银行卡列表适配器
 */
public class BankCardAdapter extends BaseRvAdapter<BankCardEntity> {
    /**
     * Null until setOnItemClickListener is called; taps before then are ignored.
     */
    private OnBankCardClickListener listener;
    public interface OnBankCardClickListener {
        void onFirstButtonClick(int position);
        void onSecondButtonClick(int position);
        void onThirdButtonClick(int position);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
        // Handlers are replaced on every bind, so a recycled row reports the position it was last
        // bound to, captured here from the bind call.
        View button1 = holder.getItemView().findViewById(R.id.delete_card);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onFirstButtonClick(position);
                }
            }
        });

        View button2 = holder.getItemView().findViewById(R.id.set_default);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onSecondButtonClick(position);
                }
            }
        });

        View button3 = holder.getItemView().findViewById(R.id.manage_card);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onThirdButtonClick(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_bank_card, parent, false);
        return new BankCardViewHolder(view);
    }

    public void setOnItemClickListener(OnBankCardClickListener listener){
        this.listener = listener;
    }

}
