/*
 * Lists refuelling stations in a RecyclerView, showing one placeholder row when there are none.
 * The adapter copies incoming stations into its own list, then getItemViewType and
 * onCreateViewHolder choose between an empty_view placeholder and an item_oil_station_list row.
 * onBindViewHolder writes the name, open state, supplier label, distance and first price. It also
 * attaches two click handlers that pass the row position to the GoodsActionListener, one for the
 * whole row and one for the detail view.
 */
package app.oil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.driver.callback.GoodsActionListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.PriceEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RefuelingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int itemType=1;
    private final int emptyType=2;
    private final Context context;

    private int selectedPosition;
    /**
     * Owned by the adapter; callers' lists are copied in, never kept.
     */
    private final List<RefuelingEntity> items;
    private GoodsActionListener listener;

    public RefuelingAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<RefuelingEntity>();
    }

    public void addOnItemClickListener(GoodsActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and copies instead of keeping the argument, so the caller can change its list
     * afterwards without affecting the rows; refreshRefuelings does exactly the same.
     */
    public void replaceRefuelings(List<RefuelingEntity> refuelingEntityList) {
        this.items.clear();
        this.items.addAll(refuelingEntityList);
        this.notifyDataSetChanged();
    }

    public void refreshRefuelings(List<RefuelingEntity> refuelingEntityList) {
        this.items.clear();
        this.items.addAll(refuelingEntityList);
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the value; it triggers no redraw.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        // With no stations, one row is still reported for the placeholder.
        if (this.items.size() == 0) {
            return 1;
        }
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // With no stations the type is the empty code, and with two or more it is the item code.
        // With exactly one station it falls to the base class, which returns 0, and
        // onCreateViewHolder's last branch still builds a station row for it.
        if (this.items.size() == 0) {

            return emptyType;
        } else if (this.items.size() > 1) {
            return itemType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The placeholder needs no binding; it shows the empty_view layout as inflated, with no
        // click handler.
        if (holder instanceof PlaceholderViewHolder) {
            PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;

        } else if (holder instanceof RefuelingViewHolder) {
            RefuelingViewHolder refuelingViewHolder = (RefuelingViewHolder) holder;

            RefuelingViewHolder.getNameText(refuelingViewHolder).setText(this.items.get(position).getName());
            // Only the exact state "1" shows the open label; every other value shows the closed
            // label.
            if (this.items.get(position).getState().equals("1")) {
                RefuelingViewHolder.getStatusText(refuelingViewHolder).setText("营业");
            } else {
                RefuelingViewHolder.getStatusText(refuelingViewHolder).setText("停业");
            }
            // A known supplier code shows its string resource, and a null or unrecognised code
            // hides the supplier view. Each known code sets the view visible again, so recycled
            // rows are restored.
            String supplierCode = this.items.get(position).getSupplierCode();
            if (supplierCode != null) {
                RefuelingViewHolder.getSupplierText(refuelingViewHolder).setVisibility(View.VISIBLE);
               if ("xinwei".equals(supplierCode)) {
                    RefuelingViewHolder.getSupplierText(refuelingViewHolder).setText(this.context.getResources().getString(R.string.supplier_xinwei));
                } else if ("tuu".equals(supplierCode)) {
                    RefuelingViewHolder.getSupplierText(refuelingViewHolder).setText(this.context.getResources().getString(R.string.supplier_tuu));
                } else if ("newlink".equals(supplierCode)) {
                    RefuelingViewHolder.getSupplierText(refuelingViewHolder).setText(this.context.getResources().getString(R.string.supplier_newlink));
                }  else if ("hyt".equals(supplierCode)) {
                    RefuelingViewHolder.getSupplierText(refuelingViewHolder).setText(this.context.getResources().getString(R.string.supplier_hyt));
                } else {
                    RefuelingViewHolder.getSupplierText(refuelingViewHolder).setVisibility(View.GONE);
                }
            } else {
                RefuelingViewHolder.getSupplierText(refuelingViewHolder).setVisibility(View.GONE);
            }

            // The distance value gets a kilometre suffix, with no rounding in this class.
            RefuelingViewHolder.getDistanceText(refuelingViewHolder).setText(this.items.get(position).getDistance() + "公里");
            List<PriceEntity> pricesList = this.items.get(position).getPrices();
            // Only the first price entry is shown. With no prices, the price text is cleared.
            if (pricesList != null && pricesList.size() > 0) {
                // The first offer price must be a numeric string, since Double.parseDouble throws
                // on anything else. The parsed value is formatted with Utils.fun2 and given a
                // per-litre suffix.
                RefuelingViewHolder.getPriceText(refuelingViewHolder).setText(Utils.fun2(Double.parseDouble(pricesList.get(0).getOfferPrice())) + "元/升");
            } else {
                RefuelingViewHolder.getPriceText(refuelingViewHolder).setText("");
            }

            // Both handlers capture the bound position. A new handler is set on each bind, so rows
            // stay in step after the list changes and is redrawn.
            RefuelingViewHolder.getItemLayout(refuelingViewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (RefuelingAdapter.this.listener != null) {
                        RefuelingAdapter.this.listener.onItemClick(position);
                    }
                }
            });

            // The detail view reports through onGoodsDetailClick, separately from the row's
            // onItemClick.
            RefuelingViewHolder.getGoodsDetailView(refuelingViewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (RefuelingAdapter.this.listener != null) {
                        RefuelingAdapter.this.listener.onGoodsDetailClick(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Types other than the empty code, including the 0 returned for a single station, inflate
        // a station row.
        if (type == emptyType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_view, viewGroup, false);
            return new PlaceholderViewHolder(view);
        } else if (type == itemType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_oil_station_list, viewGroup, false);
            return new RefuelingViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_oil_station_list, viewGroup, false);
            return new RefuelingViewHolder(view);
        }
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public PlaceholderViewHolder(View view) {
            super(view);
            this.rootView = view;
        }
    }

    class RefuelingViewHolder extends RecyclerView.ViewHolder {

        private final TextView distanceText;
        private final TextView nameText;
        private final TextView priceText;
        private final View rootView;
        private final RelativeLayout itemLayout;
        private final TextView goodsDetailView;
        private final TextView statusText;
        private final TextView supplierText;

        /**
         * The ids pair up as follows: the open state goes into address_view, the distance into
         * label_view, and the detail click target is distance_view.
         */
        public RefuelingViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.nameText = view.findViewById(R.id.name_view2);
            this.statusText = view.findViewById(R.id.address_view);
            this.distanceText = view.findViewById(R.id.label_view);
            this.priceText = view.findViewById(R.id.price_view);
            this.itemLayout = view.findViewById(R.id.item_layout);
            this.goodsDetailView = view.findViewById(R.id.distance_view);
            this.supplierText = view.findViewById(R.id.supplier_text);
        }

        static TextView getDistanceText(RefuelingViewHolder holder) {
            return holder.distanceText;
        }

        static TextView getNameText(RefuelingViewHolder holder) {
            return holder.nameText;
        }

        static TextView getPriceText(RefuelingViewHolder holder) {
            return holder.priceText;
        }

        static TextView getStatusText(RefuelingViewHolder holder) {
            return holder.statusText;
        }

        static RelativeLayout getItemLayout(RefuelingViewHolder holder) {
            return holder.itemLayout;
        }

        static TextView getSupplierText(RefuelingViewHolder holder) {
            return holder.supplierText;
        }

        static TextView getGoodsDetailView(RefuelingViewHolder holder) {
            return holder.goodsDetailView;
        }


    }
}
