/*
 * Lists waybill status messages, or one placeholder row when there are none. Each message carries
 * a JSON content string that is parsed into a title, body, content title and vehicle number.
 * setOrders replaces the list and addOrders appends to it, each followed by a full refresh.
 * Tapping a row's detail area makes that message's id the only selected id, posts it to the server
 * as read with type 2, and opens WayBillDetailActivity. A successful read request then posts a
 * BackName("消息") event through EventBusUtils.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.bean.MessageUnReadEntity;
import cn.privabex.trwuliu.driver.bean.OrderContentEntity;
import cn.privabex.trwuliu.driver.bean.OrderEntity;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.listener.OnItemClickListener;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class OrderStatusMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, for starting the detail activity and for the read request's callback.
     */
    private final Context context;
    private List<OrderEntity> orders;

    /**
     * Ids sent in the read request; each detail tap clears it and leaves exactly one id.
     */
    private final ArrayList<Integer> selectedIds;

    private OnItemClickListener itemClickListener;
    /**
     * Source of the access token and device id sent with the read request.
     */
    public AppPreferences preferences;

    public OrderStatusMessageAdapter(Context context) {
        this.context = context;
        orders = new ArrayList<>();
        selectedIds = new ArrayList<>();
        preferences = new AppPreferences(context);
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Appends to the current list, which after setOrders is the caller's list itself.
     */
    public void addOrders(List<OrderEntity> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * 运单数据专程请求消息已读
     */
    private void markAsRead() {
        // The request carries type 2 and the current selectedIds; for example, tapping a message
        // with id 17 sends type 2 and ids [17].
        MessageUnReadEntity unReadEntity = new MessageUnReadEntity();
        unReadEntity.setType(2);
        unReadEntity.setIds(getSelectedIds());
        // Token and device id are read from preferences on each call, and each falls back to the
        // empty string when unset.
        ApiClient.post("common/message/v1.0/notice/read",preferences.getString(MyContents.ACCESSTOKEN, ""),preferences.getString(MyContents.DEVICEID, ""),new Gson().toJson(unReadEntity),new LoadingCallback(context,"") {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
            }

            @Override
            public void onSuccess(String response) {
                // Only a successful response posts the BackName event; a failure goes to the base
                // callback and nothing more happens.
                super.onSuccess(response);
                BackName backName = new BackName("消息");
                EventBusUtils.post(backName);
            }
        });
    }

    /**
     * Returns the live list, not a copy, so callers see the adapter's selection and can change it.
     */
    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one placeholder row; otherwise there is one row per order.
        if (orders.size() == 0) {
            return 1;
        } else if (orders.size() > 0) {
            return orders.size();
        }
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the placeholder of an empty list; with any orders every row is type 1.
        if (orders.size() == 0) {
            return 2;
        } else if (orders.size() >= 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * Keeps the caller's list by reference instead of copying it.
     */
    public void setOrders(List<OrderEntity> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        // Reports the bind-time position, including 0 for the placeholder, when a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // The placeholder gets its fixed text and image and returns before any order lookup.
        if(holder instanceof OrderEmptyHolder) {
            OrderEmptyHolder emptyHolder = (OrderEmptyHolder) holder;
            emptyHolder.emptyText.setText("当前无最新消息");
            emptyHolder.emptyImage.setImageResource(R.mipmap.img_empty_peripheral);
            return;
        }
        if(holder instanceof OrderItemHolder) {
            OrderItemHolder orderHolder = (OrderItemHolder) holder;

            // The raw time is formatted by TimeUtils.getTimeLoanResultStr before it is shown.
            orderHolder.timeText.setText(TimeUtils.getTimeLoanResultStr(orders.get(position).getTime()));
            orderHolder.detailArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing comes first, so the read request covers only the tapped message.
                    // The ids are set before markAsRead reads them, and the activity starts
                    // without waiting for the request.
                    selectedIds.clear();
                    selectedIds.add(orders.get(position).getId());
                    markAsRead();
                    // The detail screen gets objId as its "id" extra, turned into a string, and
                    // not the message's own id.
                    context.startActivity(new Intent(context,WayBillDetailActivity.class).putExtra("id",orders.get(position).getObjId()+""));

                }
            });
            Gson gson = new Gson();
            // The content is a JSON string nested inside the entity. If the parse gives null, the
            // title, content and plate views are left as they were.
            OrderContentEntity contentEntity = gson.fromJson(orders.get(position).getContent(), OrderContentEntity.class);
            if(contentEntity != null) {
                orderHolder.titleText.setText(contentEntity.getTitle());
                orderHolder.contentText.setText(contentEntity.getContent());
                orderHolder.contentTitleText.setText(contentEntity.getContentTitle());
                String carNum = contentEntity.getVehicleNo();
                // A null or empty vehicle number hides the plate box.
                if(!TextUtils.isEmpty(carNum)) {
                    orderHolder.plateContainer.setVisibility(View.VISIBLE);
                    String carPre = "";
                    String carNums = "";
                    // Splits the plate into a two-character prefix and the rest, so "AB12345"
                    // gives "AB" and "12345". With two characters or fewer both parts stay empty
                    // and the box shows blank.
                    if(carNum.length() > 2) {
                        carPre = carNum.substring(0,2);
                        carNums = carNum.substring(2);
                    }
                    orderHolder.plateprefixText.setText(carPre);
                    orderHolder.plateNumberText.setText(carNums);
                    // A remainder longer than five characters, such as "123456" from "AB123456",
                    // switches the plate background to corner_org_rectangle. A five-character
                    // remainder keeps the layout's own background.
                    if(orderHolder.plateNumberText.getText().toString().trim().length() > 5) {
                        orderHolder.plateBackground.setBackground(context.getResources().getDrawable(R.drawable.corner_org_rectangle));
                    }
                } else {
                    orderHolder.plateContainer.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 inflates the empty-state layout; 1 and any other value inflate
        // item_order_status_layout.
        if(viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_show_empty, parent, false);
            holder = new OrderEmptyHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_order_status_layout, parent, false);
            holder = new OrderItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_order_status_layout, parent, false);
            holder = new OrderItemHolder(view);
        }
        return holder;
    }

    /**
     * Holder for the placeholder row; it finds the empty layout's text and image views once.
     */
    class OrderEmptyHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final TextView emptyText;
        private final ImageView emptyImage;

        public OrderEmptyHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            emptyText = (TextView) itemView.findViewById(R.id.no_data_text);
            emptyImage = (ImageView) itemView.findViewById(R.id.empty_icon);
        }
    }

    /**
     * Caches every view a message row fills. plateContainer is shown or hidden as a whole, while
     * plateBackground only changes its drawable for longer plates.
     */
    class OrderItemHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView titleText;
        private final TextView timeText;
        private final TextView plateprefixText;
        private final TextView plateNumberText;
        private final TextView contentText;
        private final RelativeLayout plateBackground;
        private final RelativeLayout detailArea;
        private final TextView contentTitleText;
        private final RelativeLayout plateContainer;

        public OrderItemHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            timeText = (TextView)itemView.findViewById(R.id.time_text);
            titleText = (TextView)itemView.findViewById(R.id.order_title_text);
            plateprefixText = (TextView)itemView.findViewById(R.id.plate_number_prefix_text);
            contentText = (TextView)itemView.findViewById(R.id.content_text);
            plateNumberText = (TextView)itemView.findViewById(R.id.plate_number_text);
            plateBackground = (RelativeLayout)itemView.findViewById(R.id.plate_number_background);
            detailArea = (RelativeLayout)itemView.findViewById(R.id.detail_area);
            contentTitleText = (TextView)itemView.findViewById(R.id.content_title_text);
            plateContainer = (RelativeLayout)itemView.findViewById(R.id.plate_number_container);
        }
    }
}
