/*
 * Shows a list of oil transaction records in a RecyclerView, with a single placeholder row when
 * the list is empty. getItemCount and getItemViewType both test the list size, so an empty list
 * yields one row of the empty type, which onCreateViewHolder turns into an EmptyViewHolder;
 * otherwise each record gets an ItemViewHolder. onBindViewHolder fills the record row, with
 * bindConsumeAmounts handling the optional consumption block, and every row forwards clicks with
 * its position to the registered GoodsActionListener. Records are replaced with setRecords or
 * extended with appendRecords, and both redraw the whole list.
 */
package app.oil.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.driver.callback.GoodsActionListener;

import cn.privabex.trwuliu.driver.oilfare.bean.OilRecord2Entity;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

public class OilRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; they must stay distinct
     * for the empty row to be recognised.
     */
    private final int itemType = 1;
    private final int emptyType = 2;

    private final Context context;
    /**
     * Only one listener is kept; a later addOnItemClickListener call replaces the earlier one.
     */
    private GoodsActionListener listener;
    private List<OilRecord2Entity.EntityBean.ListBean> records;


    public OilRecordAdapter(Context context) {
        this.context = context;
        this.records = new ArrayList<>();
    }

    public void addOnItemClickListener(GoodsActionListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to whatever list setRecords last installed, so a new page follows the existing rows.
     * The whole list is redrawn, not only the inserted range.
     */
    public void appendRecords(List<OilRecord2Entity.EntityBean.ListBean> entityBeanList) {
        this.records.addAll(entityBeanList);
        this.notifyDataSetChanged();
    }


    /**
     * Keeps the caller's list object itself, not a copy, so later appendRecords calls grow that
     * same list. Passing null would make getItemCount fail on size().
     */
    public void setRecords(List<OilRecord2Entity.EntityBean.ListBean> records) {
        this.records = records;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can be shown, e.g. 0 records
        // gives 1 row, 3 records give 3.
        if (this.records.size() == 0) {
            return 1;
        } else if (this.records.size() > 0) {
            return this.records.size();
        } else {
            return this.records.size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Mirrors getItemCount: with no records, the single position 0 is the empty type.
        if (this.records.size() == 0) {

            return emptyType;
        } else if (this.records.size() > 0) {
            return itemType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Set on both holder kinds, so tapping the empty placeholder also reports position 0 to
        // the listener. The position is captured at bind time and refreshed on the next rebind.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            EmptyViewHolder.getEmptyText(emptyViewHolder).setText("当前无记录");
            EmptyViewHolder.getEmptyIcon(emptyViewHolder).setImageResource(R.mipmap.ic_empty_record);
        } else if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final OilRecord2Entity.EntityBean.ListBean record = this.records.get(position);
            // A null entry leaves the row showing whatever a recycled holder last held, since
            // nothing below runs.
            if (record == null) {
                return;
            }

            // The bank type picks the prefix for the company line, joined with a hyphen, e.g. type
            // 6 with company A shows "<broker string>-A". Types other than 1, 6, 8 and 9 leave the
            // text untouched, and type 8 uses a literal prefix instead of a string resource.
            switch (record.getBankType()) {
                case 1:
                    ItemViewHolder.getCompanyText(itemViewHolder).setText(String.format("%s-%s", this.context.getResources().getString(R.string.oil_record_shipper), record.getCompanyName()));
                    break;
                case 6:
                    ItemViewHolder.getCompanyText(itemViewHolder).setText(String.format("%s-%s", this.context.getResources().getString(R.string.oil_record_broker), record.getCompanyName()));
                    break;
                case 8:
                    ItemViewHolder.getCompanyText(itemViewHolder).setText(String.format("%s-%s", "平台", record.getCompanyName()));
                    break;
                case 9:
                    ItemViewHolder.getCompanyText(itemViewHolder).setText(String.format("%s-%s", this.context.getResources().getString(R.string.oil_record_platform), record.getCompanyName()));
                    break;

            }

            ItemViewHolder.getTimeText(itemViewHolder).setText(Utils.getTimeLineTime(record.getCreateTime()));

            // The goods amount goes through Double.valueOf and Utils.fun1 before the yuan sign is
            // prepended.
            ItemViewHolder.getAmountText(itemViewHolder).setText("¥" + Utils.fun1(Double.valueOf(record.getGoodsAmount())));

            // Transaction statuses 1 to 5 each map to a fixed label; any other value keeps the
            // previous text.
            if (record.getTransactionStatus() == 1) {
                ItemViewHolder.getStatusText(itemViewHolder).setText("未支付");
            } else if (record.getTransactionStatus() == 2) {
                ItemViewHolder.getStatusText(itemViewHolder).setText("已支付");
            } else if (record.getTransactionStatus() == 3) {
                ItemViewHolder.getStatusText(itemViewHolder).setText("支付失败");
            } else if (record.getTransactionStatus() == 4) {
                ItemViewHolder.getStatusText(itemViewHolder).setText("红冲");
            } else if (record.getTransactionStatus() == 5) {
                ItemViewHolder.getStatusText(itemViewHolder).setText("支付中");
            }


            ItemViewHolder.getStationText(itemViewHolder).setText(record.getStationName());


            // The refund status is a boxed value, so the null check comes first. Only 1 shows the
            // refund layout, time and success label; every other case hides all three, so recycled
            // rows do not keep them.
            if (record.getRefundStatus() != null && record.getRefundStatus() == 1) {
                ItemViewHolder.getRefundLayout(itemViewHolder).setVisibility(View.VISIBLE);
                ItemViewHolder.getRefundTimeText(itemViewHolder).setVisibility(View.VISIBLE);
                ItemViewHolder.getRefundSuccessText(itemViewHolder).setVisibility(View.VISIBLE);
                ItemViewHolder.getRefundTimeText(itemViewHolder).setText(Utils.getTimeLineTime(record.getRefundTime()));
                ItemViewHolder.getRefundSuccessText(itemViewHolder).setText("退款成功");
            } else {
                ItemViewHolder.getRefundLayout(itemViewHolder).setVisibility(View.GONE);
                ItemViewHolder.getRefundTimeText(itemViewHolder).setVisibility(View.GONE);
                ItemViewHolder.getRefundSuccessText(itemViewHolder).setVisibility(View.GONE);
            }
            bindConsumeAmounts(itemViewHolder, record);
        }
    }

    /**
     * Shows the consumption block only when the total is non-empty, and within it the subsidy line
     * only when the subsidy is also non-empty, e.g. total "50" with an empty subsidy shows ¥50 and
     * hides the subsidy layout. When the total is empty, only the consume layout and divider are
     * hidden, and the subsidy layout keeps its previous visibility.
     */
    private void bindConsumeAmounts(ItemViewHolder holder, OilRecord2Entity.EntityBean.ListBean record) {
        if (!TextUtils.isEmpty(record.getConsumeTotalAmount())) {
            ItemViewHolder.getConsumeLayout(holder).setVisibility(View.VISIBLE);
            ItemViewHolder.getConsumeDivider(holder).setVisibility(View.VISIBLE);
            ItemViewHolder.getConsumeAmountText(holder).setText("¥" + record.getConsumeTotalAmount());
            if (!TextUtils.isEmpty(record.getSubsidyAmount())) {
                ItemViewHolder.getSubsidyLayout(holder).setVisibility(View.VISIBLE);
                ItemViewHolder.getSubsidyAmountText(holder).setText("¥" + record.getSubsidyAmount());
            } else {
                ItemViewHolder.getSubsidyLayout(holder).setVisibility(View.GONE);
            }
        } else {
            ItemViewHolder.getConsumeLayout(holder).setVisibility(View.GONE);
            ItemViewHolder.getConsumeDivider(holder).setVisibility(View.GONE);

        }
    }

    /**
     * The view argument is not passed on; the listener receives only the adapter position.
     */
    private void dispatchItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Any type other than the empty code inflates the record layout, so an unexpected type
        // still gets an ItemViewHolder.
        if (type == emptyType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_view, viewGroup, false);
            return new EmptyViewHolder(view);
        } else if (type == itemType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_oil_record, viewGroup, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_oil_record, viewGroup, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * Looks up every view of item_oil_record once at creation. The static getters give
     * onBindViewHolder and bindConsumeAmounts access to these private fields.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView amountText;

        private final LinearLayout consumeLayout;

        private final TextView consumeAmountText;

        private final View consumeDivider;

        private final TextView companyText;

        private final View rootView;

        private final TextView statusText;

        private final TextView stationText;

        private final LinearLayout subsidyLayout;

        private final TextView subsidyAmountText;

        private final TextView timeText;

        public ItemViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.timeText = view.findViewById(R.id.time_text);
            this.amountText = view.findViewById(R.id.amount_text2);
            this.statusText = view.findViewById(R.id.status_text3);
            this.refundLabel = view.findViewById(R.id.refund_label);
            this.stationText = view.findViewById(R.id.station_text);
            this.extraText = view.findViewById(R.id.supplier_text);
            this.refundLayout = view.findViewById(R.id.refund_layout);
            this.refundTimeText = view.findViewById(R.id.refund_time_text);
            this.refundSuccessText = view.findViewById(R.id.refund_success_text);
            // The company line is bound to the view with id account_no_text.
            this.companyText = view.findViewById(R.id.account_no_text);
            this.consumeLayout = view.findViewById(R.id.consume_layout);
            this.consumeDivider = view.findViewById(R.id.consume_divider);
            this.consumeAmountText = view.findViewById(R.id.consume_amount_text);
            this.subsidyLayout = view.findViewById(R.id.subsidy_layout);
            this.subsidyAmountText = view.findViewById(R.id.subsidy_amount_text);
        }

        static LinearLayout getConsumeLayout(ItemViewHolder holder) {
            return holder.consumeLayout;
        }

        static LinearLayout getSubsidyLayout(ItemViewHolder holder) {
            return holder.subsidyLayout;
        }


        static TextView getAmountText(ItemViewHolder holder) {
            return holder.amountText;
        }

        static TextView getStationText(ItemViewHolder holder) {
            return holder.stationText;
        }

        static TextView getStatusText(ItemViewHolder holder) {
            return holder.statusText;
        }

        static TextView getTimeText(ItemViewHolder holder) {
            return holder.timeText;
        }

        static TextView getCompanyText(ItemViewHolder holder) {
            return holder.companyText;
        }

        static TextView getRefundSuccessText(ItemViewHolder holder) {
            return holder.refundSuccessText;
        }

        static TextView getRefundTimeText(ItemViewHolder holder) {
            return holder.refundTimeText;
        }

        static TextView getSubsidyAmountText(ItemViewHolder holder) {
            return holder.subsidyAmountText;
        }

        static TextView getConsumeAmountText(ItemViewHolder holder) {
            return holder.consumeAmountText;
        }

        static View getConsumeDivider(ItemViewHolder holder) {
            return holder.consumeDivider;
        }

        static View getRefundLayout(ItemViewHolder holder) {
            return holder.refundLayout;
        }

        private final TextView refundLabel;

        private final TextView extraText;

        private final View refundLayout;

        private final TextView refundTimeText;

        private final TextView refundSuccessText;
    }

    /**
     * Holds the text and icon of the empty_view layout, which onBindViewHolder fills with the
     * no-record message and icon.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        private final TextView emptyText;
        private final View rootView;
        private final ImageView emptyIcon;


        public EmptyViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.emptyText = view.findViewById(R.id.tv_empty);
            this.emptyIcon = view.findViewById(R.id.empty_icon2);
        }

        static ImageView getEmptyIcon(EmptyViewHolder holder) {
            return holder.emptyIcon;
        }

        static TextView getEmptyText(EmptyViewHolder holder) {
            return holder.emptyText;
        }
    }
}
