/*
 * Lists gas stations in a RecyclerView and opens StationDetailActivity for a tapped station. The
 * station goes in the "data" extra and the adapter's type field in "type". setStations and
 * updateStations behave the same: each copies the given stations into an adapter-owned list and
 * refreshes. An empty list shows one item_list_empty placeholder that binds nothing, and a
 * non-empty list shows one item_station_list row per station.
 */
package cn.privabex.trwuliu.driver.oilfare.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.oilfare.StationDetailActivity;
import cn.privabex.trwuliu.driver.oilfare.bean.StationListData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter. Callers' lists are copied in and never kept.
     */
    private final List<StationListData.EntityBean.ListBean> stations;
    private final Context context;
    /**
     * Read when a row is tapped, not when it is bound, so a setType call made after binding still
     * reaches the detail screen.
     */
    private int type;


    public StationListAdapter(Context context) {
        this.context = context;
        this.stations = new ArrayList<>();
    }

    public void setStations(List<StationListData.EntityBean.ListBean> stations) {
        // Clearing first makes this a replace, not an append. A null argument makes addAll throw
        // NullPointerException.
        this.stations.clear();
        this.stations.addAll(stations);
        notifyDataSetChanged();
    }

    public void updateStations(List<StationListData.EntityBean.ListBean> stations) {
        this.stations.clear();
        this.stations.addAll(stations);
        notifyDataSetChanged();
    }

    public void  setType(int type){
        this.type=type;
    }

    public void addOnItemClickListener(GoodsClickListener itemClickListener) {

    }

    @Override
    public int getItemCount() {
        // Reserves one slot for the placeholder when there are no stations.
        if (stations.size() == 0)
            return 1;
        else return stations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Two or more stations give type 1. Exactly one station falls through to the default type
        // 0, which onCreateViewHolder still builds as a station row, so types 0 and 1 render
        // alike.
        if (stations.size() == 0)
            return 2;
        else if (stations.size() > 1)
            return 1;

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyHolder) {

        } else if (holder instanceof StationHolder) {
            ((StationHolder) holder).nameText.setText(stations.get(position).getName());
            // State "1" shows 营业 and any other value shows 停业. A null state throws here.
            if (stations.get(position).getState().equals("1")) {
                ((StationHolder) holder).statusText.setText("营业");
            } else
                ((StationHolder) holder).statusText.setText("停业");

            ((StationHolder) holder).distanceText.setText(stations.get(position).getDistance() + "公里");
            // Only the first price entry is shown; with no prices the price text is cleared.
            if (stations.get(position).getPrices().size() > 0) {
                ((StationHolder) holder).priceText.setText(stations.get(position).getPrices().get(0).getOfferPrice() + "元/升");
            } else {
                ((StationHolder) holder).priceText.setText("");
            }
            ((StationHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position fixed at bind time. The station is cast to Serializable
                    // for the extra, so the list item type must implement it or the cast fails on
                    // tap.
                    Intent intent =new Intent(context, StationDetailActivity.class);
                    intent.putExtra("data",(Serializable) stations.get(position));
                    intent.putExtra("type",type);
                    context.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 is the placeholder. Type 1 and the default type 0 both inflate a station row.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_empty, parent, false);
            return new EmptyHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station_list, parent, false);
            return new StationHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station_list, parent, false);
            return new StationHolder(view);
        }
    }


    class StationHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView nameText;
        private final TextView statusText;
        private final TextView distanceText;
        private final TextView priceText;
        private final RelativeLayout container;

        public StationHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.tv_station_name);
            statusText = itemView.findViewById(R.id.tv_station_status);
            distanceText = itemView.findViewById(R.id.tv_distance);
            priceText = itemView.findViewById(R.id.tv_price);
            container = itemView.findViewById(R.id.rl_container);
        }
    }

    /**
     * Holds only the placeholder view. onBindViewHolder sets nothing on it, so it shows the layout
     * as inflated.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        public EmptyHolder(@NonNull View itemView) {

            super(itemView);
            this.itemView = itemView;
        }
    }
}
