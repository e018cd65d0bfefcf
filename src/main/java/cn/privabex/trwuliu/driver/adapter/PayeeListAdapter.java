/*
 * Shows bank card payees, one row per card, with the owner name and the bank name followed by the
 * card's last four digits. The list is given at construction and held by reference, so later
 * changes to it show once the caller notifies the adapter. A tap on a whole row goes to the item
 * listener, and a tap on the edit text goes to the content listener; both receive the bound
 * position.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.listener.OnContentClickListener;
import cn.privabex.trwuliu.driver.listener.OnItemClickListener;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.List;

/**
 * 收款人列表适配器
 */
public class PayeeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the same list object the caller passed in; no code here copies it or replaces it.
     */
    private final List<BankCardEntity> payees;
    private OnItemClickListener itemClickListener;
    private OnContentClickListener contentClickListener;

    public PayeeListAdapter(List<BankCardEntity> data) {
        this.payees = data;
    }

    /**
     * 通用条目点击回调接口
     *
     * @param listener 条目点击回调接口
     */
    public void addOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return payees.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In onCreateViewHolder, type 2 selects the empty-data layout and type 1 selects the payee
        // layout.
        if (payees.size() == 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
        } else if (holder instanceof PayeeViewHolder) {
            PayeeViewHolder viewHolder = (PayeeViewHolder) holder;
            viewHolder.ownerText.setText(payees.get(position).getBankCardOwerName());
            String bankCardNo = payees.get(position).getBankCardNo();
            // A bank named Name with a card ending in 5678 shows as "Name(5678)". The substring
            // needs the card number to have at least four characters.
            viewHolder.bankNameText.setText(payees.get(position).getBankName()+"(" + bankCardNo.substring(bankCardNo.length() - 4) + ")");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that ClickUtils reports as a fast repeat is dropped, so a rapid second
                    // tap never reaches the listener.
                    if (ClickUtils.isFastDoubleClick(v)) {
                        return;
                    }
                    if (itemClickListener != null) {
                        // Reports the position that was captured when this row was bound.
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the row tap, this tap has no repeat filter and calls the content
                    // listener directly, so setOnContentChickListener has to be called before the
                    // user can tap.
                    contentClickListener.onContentClick(position, view);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 or 2 falls back to the payee layout, the same as type 1.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_data_layout, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payee_layout, parent, false);
            return new PayeeViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payee_layout, parent, false);
            return new PayeeViewHolder(view);
        }
    }

    /**
     * 设置控件的点击监听
     */
    public void setOnContentChickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }

    /**
     * Keeps the three text views from the payee layout so that binding does not search the view
     * tree again.
     */
    class PayeeViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView ownerText;
        private final TextView bankNameText;
        private final TextView contentView;

        public PayeeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.ownerText = itemView.findViewById(R.id.text_owner_name);
            this.bankNameText = itemView.findViewById(R.id.text_bank_name);
            this.contentView = itemView.findViewById(R.id.text_edit);
        }
    }
}
