/*
 * Lists the user's bank cards, or a single add-card row when there are none, and forwards taps to
 * an EditableItemListener. setBankCards copies the cards into the owned list. getItemCount and
 * getItemViewType choose between the empty row and card rows, and onBindViewHolder fills each card
 * and wires its click handlers. The mode given at construction decides whether a card shows a
 * colored action label or the status, default-card and bottom controls. Every handler checks the
 * listener for null and reports the position the row had when it was bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.driver.callback.EditableItemListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide loads and for reading colors and drawables while binding.
     */
    private Context context;
    /**
     * A value of 1 selects the compact form with an action label; any other value shows the
     * status, default-card and bottom controls.
     */
    private int mode;
    private final int viewTypeItem = 1;  // item view 类型
    private final int viewTypeEmpty = 2; // empty view 类型
    /**
     * Optional and set through addOnItemClickListener; every callback is skipped while it is null.
     */
    private EditableItemListener onItemClickListener;  // viewItem 相关事件

    /**
     * Owned by the adapter and never reassigned, so callers change its contents only through
     * setBankCards.
     */
    private List<BankCardEntity> bankCards = new ArrayList<>();

    public BankCardAdapter2(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * Keeps the first four and last four characters, replaces everything between them with stars,
     * then adds a space after each full group of four. For "6222021234567890", indices 4 to 11
     * become stars, giving "6222 **** **** 7890 " with a trailing space. A number shorter than
     * nine characters has no middle and is shown unmasked. The number must not be null.
     */
    private String maskCardNo(String cardNo) {
        StringBuilder obscuredCardNo = new StringBuilder();
        char[] cardNoChars = cardNo.toCharArray();
        for (int i = 0; i < cardNoChars.length; i++) {
            if (i >= 4 && i <= cardNoChars.length - 5) {
                obscuredCardNo.append("*");
            } else {
                obscuredCardNo.append(cardNoChars[i]);
            }
        }
        // The regex runs on the already masked text, so a group may mix digits and stars;
        // characters left over after the last full group get no space.
        return obscuredCardNo.toString().replaceAll("(.{4})", "$1 ");
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void addOnItemClickListener(EditableItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies the given cards, so later additions to or removals from the caller's list do not show
     * up here. The argument must not be null, and the caller has to notify the adapter afterwards
     * because nothing here does.
     */
    public void setBankCards(List<BankCardEntity> bankCards) {
        this.bankCards.clear();
        this.bankCards.addAll(bankCards);
    }

    @Override
    public int getItemCount() {
        // The list is never null, so this returns the card count. An empty list reports one row
        // for the add-card view.
        return bankCards == null || bankCards.isEmpty() ? 1 : bankCards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The empty type is chosen only when the list is empty. The count is one then, so the
        // add-card row binds at position zero.
        if (bankCards == null || bankCards.size() == 0) {
            return viewTypeEmpty;
        } else if (bankCards.size() > 0) {
            return viewTypeItem;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add-card row only needs its button wired; a tap goes to onRefresh after the
        // fast-double-click check.
        if (holder instanceof AddCardViewHolder) {
            ((AddCardViewHolder) holder).addButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastDoubleClick(v)) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onRefresh();
                        }
                    }
                }
            });

        } else if (holder instanceof BankCardViewHolder) {

            BankCardViewHolder bankCardViewHolder = (BankCardViewHolder) holder;

            // Memory and disk caching are both off, so the icon is fetched again on every bind,
            // with the placeholder shown until it arrives.
            Glide.with(context)
                    .load(UrlFormatUtil.formatUrl(bankCards.get(position).getBankIcon()))
                    .skipMemoryCache(true) //true: 跳过内存缓存   false：不跳过内存缓存
                    .placeholder(R.mipmap.ic_bank_card_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(bankCardViewHolder.bankIcon);

            BankCardEntity bankCard = bankCards.get(position);

            bankCardViewHolder.bankNameText.setText(bankCard.getBankName());
            bankCardViewHolder.bankCardNoText.setText(maskCardNo(bankCard.getBankCardNo()));

            // Mode 1 colors the action label by isIcbcUsable, which is the same condition its
            // click handler checks before acting.
            if (mode == 1) {
                // 这里处理模式1的逻辑
                bankCardViewHolder.actionText.setVisibility(View.VISIBLE);
                bankCardViewHolder.bottomLayout.setVisibility(View.GONE);

                if (bankCard.isIcbcUsable()) {
                    bankCardViewHolder.actionText.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                } else {
                    bankCardViewHolder.actionText.setTextColor(context.getResources().getColor(R.color.driver_color_999999));
                }
            } else {
                // 这里处理其他模式的逻辑
                if (bankCard.getIsChecked() == 3) {
                    bankCardViewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.driver_drawable_e0e0e0_c_5_a));

                    bankCardViewHolder.actionText.setVisibility(View.VISIBLE);
                    bankCardViewHolder.actionText.setText("\u5220\u9664\u94f6\u884c\u5361");
                    bankCardViewHolder.actionText.setTextColor(context.getResources().getColor(R.color.driver_color_777777));

                    bankCardViewHolder.statusText.setVisibility(View.VISIBLE);

                    bankCardViewHolder.bottomLayout.setVisibility(View.GONE);
                } else {
                    bankCardViewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.shape_white_radius_card));

                    bankCardViewHolder.actionText.setVisibility(View.GONE);
                    bankCardViewHolder.statusText.setVisibility(View.GONE);

                    bankCardViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                }

                // The main card shows its tag in place of the set-default label; other cards show
                // that label in the blue text color.
                if (bankCards.get(position).isMainCard()) {
                    // 默认
                    bankCardViewHolder.setDefaultText.setVisibility(View.GONE);
                    bankCardViewHolder.mainCardTag.setVisibility(View.VISIBLE);
                } else {
                    bankCardViewHolder.setDefaultText.setVisibility(View.VISIBLE);
                    bankCardViewHolder.mainCardTag.setVisibility(View.GONE);
                    bankCardViewHolder.setDefaultText.setText("\u8bbe\u4e3a\u9ed8\u8ba4\u652f\u4ed8\u5361");
                    bankCardViewHolder.setDefaultText.setTextColor(context.getResources().getColor(R.color.text_blue));
                }
            }


            // Handlers are replaced on every bind, so a recycled holder reports its new position.
            // position and bankCard are captured here, so the rows must be rebound after the list
            // changes.
            bankCardViewHolder.detailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastDoubleClick(v)) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemEdit(position);
                        }
                    }
                }
            });

            bankCardViewHolder.setDefaultText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the main card's label does nothing; for other cards it reports
                    // onItemDelete after the fast-double-click check.
                    if (bankCard.isMainCard()) {
                        // 已经是默认了...
                        return;
                    }
                    if (!ClickUtils.isFastDoubleClick(v)) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemDelete(position);
                        }
                    }
                }
            });


            bankCardViewHolder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In mode 1 the action reports onItemDelete only for usable cards; other modes
                    // report onItemEdit. Neither branch applies the fast-double-click check.
                    if (mode == 1) {
                        if (bankCard.isIcbcUsable()) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemDelete(position);
                            }
                        }
                    } else {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemEdit(position);
                        }
                    }
                }
            });

            bankCardViewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Card taps reach onItemClick only for usable cards, whatever the mode.
                    if (bankCard.isIcbcUsable()) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two known ones falls back to a card row.
        if (viewType == viewTypeEmpty) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_bankcard, parent, false);
            return new AddCardViewHolder(view);

        } else if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_list, parent, false);
            return new BankCardViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_list, parent, false);
        return new BankCardViewHolder(view);
    }

    /**
     * Holds the empty-state row and its refresh button, whose tap onBindViewHolder routes to
     * onRefresh.
     */
    class AddCardViewHolder extends RecyclerView.ViewHolder {

        private final View addButton;
        private final Button addButtonView;

        public AddCardViewHolder(View itemView) {
            super(itemView);
            this.addButton = itemView;
            this.addButtonView = itemView.findViewById(R.id.orderRefreshBtn);
        }
    }

    /**
     * Looks up the card row's child views once at creation so binding can reuse them; the item
     * layout must contain every id looked up here.
     */
    class BankCardViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView bankIcon;
        private final TextView bankNameText;
        private final TextView bankCardNoText;
        private final TextView statusText;
        private final LinearLayout cardLayout;
        private final TextView detailText;
        private final LinearLayout bottomLayout;
        private final TextView actionText;
        private final TextView setDefaultText;
        private TextView mainCardTag;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            bankIcon = itemView.findViewById(R.id.bankIconImg);
            bankNameText = itemView.findViewById(R.id.bankNameText);
            bankCardNoText = itemView.findViewById(R.id.bankCardNoText);
            setDefaultText = itemView.findViewById(R.id.setDefaultText);
            detailText = itemView.findViewById(R.id.detailText);
            cardLayout = itemView.findViewById(R.id.cardLayout);
            statusText = itemView.findViewById(R.id.statusText);
            mainCardTag = itemView.findViewById(R.id.mainCardTag);
            bottomLayout = itemView.findViewById(R.id.bottomLayout);
            actionText = itemView.findViewById(R.id.actionText);
        }
    }
}
