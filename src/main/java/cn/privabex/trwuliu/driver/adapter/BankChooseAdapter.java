/*
 * Shows bank cards to choose from, where an entry whose type is 1 is drawn as an add-card button
 * instead of a card. Card rows report taps to an OnItemClickListener and the add button reports to
 * a BankCardActionListener, each after ClickUtils drops fast double clicks. Data arrives only
 * through setData, which has to run before the RecyclerView asks for a count, since cardList
 * starts null.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.listener.BankCardActionListener;
import cn.privabex.trwuliu.driver.listener.OnItemClickListener;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class BankChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setData; getItemCount and getItemViewType read it directly.
     */
    private List<BankCardEntity> cardList;
    private final Context context;
    /**
     * Row taps go here and add-button taps go to buttonListener; either may be null, and a tap
     * with no listener is ignored.
     */
    private OnItemClickListener itemListener;
    private BankCardActionListener buttonListener;

    public BankChooseAdapter(Context context) {
        this.context = context;
    }

    public void addOnBtnClickListener(BankCardActionListener listener) {
        this.buttonListener = listener;
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setData(List<BankCardEntity> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Add-card rows are ordinary list entries marked with type 1, so they can sit at any
        // position and count toward getItemCount.
        if (cardList.get(position).getType() == 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyChooseViewHolder) {
            EmptyChooseViewHolder viewHolder = (EmptyChooseViewHolder) holder;
            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick(view)) {
                        return;
                    }
                    if (buttonListener != null) {
                        buttonListener.onAddCard();
                    }
                }
            });
        } else if (holder instanceof BankChooseViewHolder) {
            BankChooseViewHolder viewHolder = (BankChooseViewHolder) holder;
            // The whole row is tappable and reports the position captured when it was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick(view)) {
                        return;
                    }

                    if (itemListener != null) {
                        itemListener.onItemClick(position);
                    }
                }
            });

            DrawableTypeRequest<String> request = Glide.with(context).load("http://" + cardList.get(position).getBankIcon());
            request.skipMemoryCache(true);
            request.placeholder(R.mipmap.ic_bank_default);
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
            request.centerCrop();
            request.into(viewHolder.bankIconView);

            // Shows the bank name followed by the last four characters of the card number in
            // brackets, e.g. 1234567890123456 gives Name(3456); the number needs at least four
            // characters or substring throws.
            String cardNo = cardList.get(position).getBankCardNo();
            viewHolder.bankNameView.setText(cardList.get(position).getBankName() + "(" + cardNo.substring(cardNo.length() - 4) + ")");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 2 inflates the add-card layout; every other type gets a card row.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_operation_guide, parent, false);
            return new EmptyChooseViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_tr_lines, parent, false);
            return new BankChooseViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_tr_lines, parent, false);
        return new BankChooseViewHolder(view);
    }

    /**
     * Row holding only the add-card button.
     */
    class EmptyChooseViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final Button addButton;

        public EmptyChooseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            addButton = itemView.findViewById(R.id.add_button);
        }
    }

    class BankChooseViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView bankIconView;
        private final TextView bankNameView;

        public BankChooseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bankIconView = itemView.findViewById(R.id.bank_icon_view);
            bankNameView = itemView.findViewById(R.id.bank_name_view);
        }
    }
}
