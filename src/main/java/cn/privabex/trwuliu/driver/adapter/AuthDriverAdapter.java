/*
 * Drives a RecyclerView of driver-certification rows: each AuthBean's type picks either a
 * submit-button row (type 2) or a photo row (any other type), and onBindViewHolder fills the photo
 * row from the bean's status, button message and picture type. Clicks go from the bound views
 * through three private handlers, each dropping fast double clicks via ClickUtils, to the single
 * AdapterItemClickListener set with addOnItemClickListener. The list given to the constructor or
 * setData is read directly on every count and bind, so its contents must match the notifications
 * the adapter has sent.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AuthBean;
import cn.privabex.trwuliu.driver.listener.AdapterItemClickListener;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class AuthDriverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, not copied; getItemCount and every bind read it directly, so it must be
     * non-null once the adapter is attached.
     */
    private List<AuthBean> authList;

    /**
     * At most one listener; a later addOnItemClickListener call replaces it, and while it is null
     * every click is ignored.
     */
    private AdapterItemClickListener listener;

    public AuthDriverAdapter(List<AuthBean> authList, Context context) {
        this.authList = authList;
        this.context = context;
    }

    /**
     * Row holding only the submit button, created for view type 2.
     */
    class SubmitViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final Button submitButton;

        public SubmitViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            submitButton = itemView.findViewById(R.id.submit_button);
        }
    }

    /**
     * Row for one certificate photo with its title, status badge, action message and rejection
     * reason, created for every view type other than 2.
     */
    class AuthViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView titleView;
        private final TextView msgView;
        private final ImageView photoView;
        private final TextView statusView;
        private final TextView reasonView;
        private final RelativeLayout reasonLayout;

        public AuthViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.title_view2);
            msgView = itemView.findViewById(R.id.msg_view);
            photoView = itemView.findViewById(R.id.layout_content);
            statusView = itemView.findViewById(R.id.status_view);
            TextView statusLabel = itemView.findViewById(R.id.status_label);
            reasonLayout = itemView.findViewById(R.id.reason_layout);
            reasonView = itemView.findViewById(R.id.reason_view);
        }
    }

    /**
     * Reports the bound position to onSubmit; onActionClick and onRetryClick below are wired to
     * other views and both report through onItemClick instead.
     */
    private void onSubmitClick(int position, View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (listener != null) {
            listener.onSubmit(position);
        }
    }

    private void onActionClick(int position, View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    private void onRetryClick(int position, View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public void addOnItemClickListener(AdapterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps in the new list reference and rebinds every row through notifyDataSetChanged.
     */
    public void setData(List<AuthBean> authList) {
        this.authList = authList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return authList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 2 and 1 map straight to view types; any other type falls to the default of 0,
        // which onCreateViewHolder also inflates as a photo row.
        if (authList.get(position).getType() == 2) {
            return 2;
        } else if (authList.get(position).getType() == 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubmitViewHolder) {
            SubmitViewHolder viewHolder = (SubmitViewHolder) holder;
            viewHolder.submitButton.setText("提 交");
            // The lambda captures position at bind time, so the listener receives the index the
            // row had when it was last bound.
            viewHolder.submitButton.setOnClickListener((view) -> {
                onSubmitClick(position, view);
            });
        } else if (holder instanceof AuthViewHolder) {
            AuthViewHolder viewHolder = (AuthViewHolder) holder;
            viewHolder.msgView.setText(authList.get(position).getButtonMsg());

            // Title and reason come from the position, not from bean data: the first row is the
            // driving-licence photo and the second the road-transport qualification certificate,
            // so the list must keep that order.
            if (position == 0) {
                viewHolder.titleView.setText("驾驶证主页照片");
            } else if (position == 1) {
                viewHolder.titleView.setText("道路运输从业资格证全面照片");
            }

            if (position == 0) {
                viewHolder.reasonView.setText("驾驶证主页不合格");
            } else if (position == 1) {
                viewHolder.reasonView.setText("道路运输从业资格证全面照片不合格");
            }

            // Status "3" and "1" set up the status badge and reason layout explicitly; any other
            // status hides those views and shows the retry text.
            if ("3".equals(authList.get(position).getRealStatus())) {
                // Approved state: the badge shows with its approved background and the action
                // message is hidden.
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setBackgroundResource(R.drawable.driver_bg_f5f5f5_w_1_c_5_a);
                viewHolder.statusView.setText("审核成功");
                viewHolder.msgView.setVisibility(View.GONE);
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.reasonLayout.setVisibility(View.GONE);
            } else if ("1".equals(authList.get(position).getRealStatus())) {
                // Rejected state: the badge, the message and the reason layout are all shown, and
                // the message stays tappable through onRetryClick.
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setBackgroundResource(R.drawable.driver_bg_f2f2f2_c_5_a);
                viewHolder.statusView.setText("审核失败");
                viewHolder.msgView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.reasonLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusView.setVisibility(View.GONE);
                viewHolder.reasonLayout.setVisibility(View.GONE);
                viewHolder.msgView.setVisibility(View.VISIBLE);
                // Only rows outside states 3 and 1 get a whole-row click.
                viewHolder.itemView.setOnClickListener((view) -> {
                    onActionClick(position, view);
                });
            }

            // Picture type 3 loads with the error placeholder and type 4 with the normal
            // placeholder; any other picture type starts no load.
            switch (authList.get(position).getPicType()) {
                case 3: {
                    DrawableTypeRequest<String> request = Glide.with(context).load("http://" + authList.get(position).getUrl());
                    request.skipMemoryCache(true);
                    request.placeholder(R.mipmap.ic_auth_driver_error);
                    request.diskCacheStrategy(DiskCacheStrategy.NONE);
                    request.centerCrop();
                    request.into(viewHolder.photoView);
                    break;
                }
                case 4: {
                    DrawableTypeRequest<String> request = Glide.with(context).load("http://" + authList.get(position).getUrl());
                    request.skipMemoryCache(true);
                    request.placeholder(R.mipmap.ic_auth_driver_placeholder);
                    request.diskCacheStrategy(DiskCacheStrategy.NONE);
                    request.centerCrop();
                    request.into(viewHolder.photoView);
                    break;
                }
            }

            // Set on every photo row whatever the status; it reports through onItemClick just as
            // the row click does.
            viewHolder.msgView.setOnClickListener((view) -> {
                onRetryClick(position, view);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 gets the submit layout; 1 and any other value share the photo layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_take_order_success, parent, false);
            return new SubmitViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_station_navigation, parent, false);
            return new AuthViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_station_navigation, parent, false);
        return new AuthViewHolder(view);
    }
}
