/*
 * Lists the driver's bank cards in a RecyclerView, or a single add-card row when the list is
 * empty. Each card row shows the bank icon, the bank name, a masked card number and a default-card
 * label. Its clicks are forwarded, after ClickUtils drops fast double clicks, to the one
 * BankCardActionListener set through addOnItemClickListener. The list is final, held by reference
 * and only read, so updates happen by changing that same list and then notifying the adapter.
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
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class BankCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BankCardEntity> cardList;

    /**
     * Add-card row, created for view type 2 when there are no cards.
     */
    class EmptyCardViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final Button addButton;

        public EmptyCardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            addButton = itemView.findViewById(R.id.add_button);
        }
    }

    /**
     * One card row, created for view type 1.
     */
    class BankCardViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView bankIconView;
        private final TextView bankNameView;
        private final TextView cardNoView;
        private final TextView defaultView;
        private final TextView cardActionView;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bankIconView = itemView.findViewById(R.id.bank_icon_view2);
            bankNameView = itemView.findViewById(R.id.bank_name_view2);
            cardNoView = itemView.findViewById(R.id.card_no_view);
            defaultView = itemView.findViewById(R.id.default_view);
            cardActionView = itemView.findViewById(R.id.card_action_view);
        }
    }

    public BankCardListAdapter(List<BankCardEntity> cardList, Context context) {
        this.cardList = cardList;
        this.context = context;
    }

    /**
     * Null until addOnItemClickListener is called; every click handler checks it, so taps before
     * then do nothing.
     */
    private BankCardActionListener listener;

    public void addOnItemClickListener(BankCardActionListener listener) {
        this.listener = listener;
    }

    // Keeps the first and last four characters, masks the rest and groups them by four
    private String maskCardNo(String cardNo) {
        StringBuilder result = new StringBuilder();
        char[] cs = cardNo.toCharArray();
        for (int k = 0; k < cs.length; k++) {
            char ch = cs[k];
            // Indexes 4 through length-5 are starred, so strings of eight characters or fewer come
            // back unmasked; for example 1234567890123456 becomes 1234********3456.
            if (k >= 4 && k <= cs.length - 5) {
                result.append("*");
            } else {
                result.append(ch);
            }
        }
        // The regex adds a space after every full group of four, so the example gives "1234 ****
        // **** 3456 " with a trailing space, and a final group shorter than four gets no space.
        return result.toString().replaceAll("(.{4})", "$1 ");
    }

    @Override
    public int getItemCount() {
        // one placeholder row when there is no card
        return cardList.size() == 0 ? 1 : cardList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by emptiness alone, matching getItemCount: the single row of an empty list is
        // type 2 and every card row is type 1.
        if (cardList.size() == 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyCardViewHolder) {
            EmptyCardViewHolder cardHolder = (EmptyCardViewHolder) holder;
            cardHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick(view)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAddCard();
                    }
                }
            });
        } else if (holder instanceof BankCardViewHolder) {
            BankCardViewHolder cardHolder = (BankCardViewHolder) holder;
            DrawableTypeRequest<String> request = Glide.with(context).load("http://" + cardList.get(position).getBankIcon());
            request.skipMemoryCache(true);
            request.placeholder(R.mipmap.ic_bank_default);
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
            request.centerCrop();
            request.into(cardHolder.bankIconView);

            cardHolder.bankNameView.setText(cardList.get(position).getBankName());

            // The view only ever gets the masked form from maskCardNo, not the raw number.
            cardHolder.cardNoView.setText(maskCardNo(cardList.get(position).getBankCardNo()));

            // The main card gets a plain default label; other cards get a set-as-default prompt in
            // a different colour.
            if (cardList.get(position).isMainCard()) {
                cardHolder.defaultView.setText("默认支付卡");
                cardHolder.defaultView.setTextColor(context.getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
            } else {
                cardHolder.defaultView.setText("设为默认支付卡");
                cardHolder.defaultView.setTextColor(context.getResources().getColor(R.color.driver_color_f4f4f4));
            }
            cardHolder.cardActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        // position is the index captured when the row was bound.
                        listener.onCardAction(position);
                    }
                }
            });
            cardHolder.defaultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the label of the card that is already main does nothing, and this
                    // check runs before the double-click guard.
                    if (cardList.get(position).isMainCard()) {
                        return;
                    }
                    if (ClickUtils.isFastDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSetDefaultCard(position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 gets the add-card layout; 1 and any other value get the card layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_operation_guide, parent, false);
            return new EmptyCardViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_system_notice, parent, false);
            return new BankCardViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_system_notice, parent, false);
        return new BankCardViewHolder(view);
    }
}
