/*
 * Shows authentication material as a list that mixes photo rows and button rows, choosing the row
 * kind from each AuthBean's type. A photo row's status badge, message, tip and action text depend
 * on the bean's real status and the adapter mode. Its picture is loaded with Glide from an http
 * address built from the bean's URL. Tapping a photo goes to the AdapterItemClickListener while
 * the item is not approved, and otherwise opens a full-screen XPopup viewer. Taps on a button row
 * are forwarded to the listener, and both click paths are debounced with ClickUtils.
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
import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lxj.xpopup.XPopup;

import java.util.List;

//认证材料adapter
public class AuthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private AdapterItemClickListener itemClickListener;
    /**
     * Used as given, not copied, and must be non-null because getItemCount reads its size.
     */
    private List<AuthBean> authList;
    /**
     * 0 hides the action text on every photo row; any other value shows it for approved and failed
     * items and hides the tip text.
     */
    private int mode;

    public AuthAdapter(List<AuthBean> list, final Context context) {
        this.authList = list;
        this.context = context;
    }

    public void addOnItemClickListener(AdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAuthList(List<AuthBean> list) {
        this.authList = list;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return authList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Bean type 2 becomes a button row and type 1 a photo row; any other type gets the base
        // default, which onCreateViewHolder also turns into a photo row.
        if (authList.get(position).getType() == 2) {
            return 2;
        } else if (authList.get(position).getType() == 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof ButtonViewHolder) {
            ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
            // The lambda keeps the bind position i and passes it to onButtonClick.
            buttonViewHolder.button.setOnClickListener((v) -> onButtonClick(i, v));
        } else if (holder instanceof AuthViewHolder) {
            AuthViewHolder authViewHolder = (AuthViewHolder) holder;

            // Both texts show the bean's button message; the status checks below decide which one
            // is visible.
            authViewHolder.msgText.setText(authList.get(i).getButtonMsg());
            authViewHolder.actionText.setText(authList.get(i).getButtonMsg());

            // Row 0 gets the tip and the portrait-side reason, and every other photo row gets the
            // emblem-side reason. The mode checks below run later and can hide the tip again.
            if (i == 0) {
                authViewHolder.tipText.setVisibility(View.VISIBLE);
                authViewHolder.reasonText.setText("身份证人像面不合格");
            } else {
                authViewHolder.tipText.setVisibility(View.GONE);
                authViewHolder.reasonText.setText("身份证国徽面不合格");
            }

            //审核状态 3.成功 1.失败
            if ("3".equals(authList.get(i).getRealStatus())) {
                authViewHolder.statusText.setVisibility(View.VISIBLE);
                authViewHolder.statusText.setBackgroundResource(R.drawable.authentication_s_bg);
                authViewHolder.statusText.setText("审核成功");
                authViewHolder.msgText.setVisibility(View.GONE);
                authViewHolder.actionText.setVisibility(View.VISIBLE);
                authViewHolder.tipLayout.setVisibility(View.GONE);
                if (mode == 0) {
                    authViewHolder.actionText.setVisibility(View.GONE);
                } else {
                    authViewHolder.actionText.setVisibility(View.VISIBLE);
                    authViewHolder.tipText.setVisibility(View.GONE);
                }
            } else if ("1".equals(authList.get(i).getRealStatus())) {
                authViewHolder.statusText.setVisibility(View.VISIBLE);
                authViewHolder.statusText.setBackgroundResource(R.drawable.authentication_f_bg);
                authViewHolder.statusText.setText("审核失败");
                authViewHolder.msgText.setVisibility(View.VISIBLE);
                authViewHolder.actionText.setVisibility(View.VISIBLE);
                authViewHolder.tipLayout.setVisibility(View.VISIBLE);
                if (mode == 0) {
                    authViewHolder.actionText.setVisibility(View.GONE);
                } else {
                    authViewHolder.actionText.setVisibility(View.VISIBLE);
                    authViewHolder.tipText.setVisibility(View.GONE);
                }
            } else {
                // For any other status the badge and tip layout are hidden and the message is
                // shown. The action text is set GONE after the mode check, so it stays hidden in
                // every mode, while a non-zero mode still hides the tip text.
                if (mode == 0) {
                    authViewHolder.actionText.setVisibility(View.GONE);
                } else {
                    authViewHolder.actionText.setVisibility(View.VISIBLE);
                    authViewHolder.tipText.setVisibility(View.GONE);
                }
                authViewHolder.msgText.setVisibility(View.VISIBLE);
                authViewHolder.actionText.setVisibility(View.GONE);
                authViewHolder.tipLayout.setVisibility(View.GONE);
                authViewHolder.statusText.setVisibility(View.GONE);
            }

            switch (authList.get(i).getPicType()) {
                case 1: {
                    DrawableTypeRequest<String> request = Glide.with(context).load("http://" + authList.get(i).getUrl());
                    request.skipMemoryCache(true);
                    request.placeholder(R.mipmap.img_default_driving);
                    request.diskCacheStrategy(DiskCacheStrategy.NONE);
                    request.centerCrop();
                    request.into(authViewHolder.photoView);
                    break;
                }
                case 2: {
                    DrawableTypeRequest<String> request = Glide.with(context).load("http://" + authList.get(i).getUrl());
                    request.skipMemoryCache(true);
                    request.placeholder(R.mipmap.img_default_person);
                    request.diskCacheStrategy(DiskCacheStrategy.NONE);
                    request.centerCrop();
                    request.into(authViewHolder.photoView);
                    break;
                }
                case 3: {
                    DrawableTypeRequest<String> request = Glide.with(context).load("http://" + authList.get(i).getUrl());
                    request.skipMemoryCache(true);
                    request.placeholder(R.mipmap.img_default_xingshi);
                    request.diskCacheStrategy(DiskCacheStrategy.NONE);
                    request.centerCrop();
                    request.into(authViewHolder.photoView);
                    break;
                }
                case 4: {
                    DrawableTypeRequest<String> request = Glide.with(context).load("http://" + authList.get(i).getUrl());
                    request.skipMemoryCache(true);
                    request.placeholder(R.mipmap.img_default_shenfenzheng);
                    request.diskCacheStrategy(DiskCacheStrategy.NONE);
                    request.centerCrop();
                    request.into(authViewHolder.photoView);
                    break;
                }
            }

            // A tap anywhere on the row goes to onPicClick with the bind position and this holder.
            authViewHolder.view.setOnClickListener((v) -> onPicClick(i, authViewHolder, v));

        }
    }

    /**
     * Debounced. With a listener set and a status other than "3", the listener handles the tap,
     * e.g. a failed item with status "1" goes to onPictureClick. An approved item, or any item
     * when no listener is set, opens a viewer on photoView using the same address and placeholder
     * as the thumbnail.
     */
    private void onPicClick(int i, AuthViewHolder holder, View v) {
        if (!ClickUtils.isFastDoubleClick(v)) {

            //未审核成功且设置了监听时交给监听处理，否则显示大图
            if (itemClickListener != null && !"3".equals(authList.get(i).getRealStatus())) {
                itemClickListener.onPictureClick(i);
            } else {
                // Pic types outside 1 to 4 open no viewer.
                switch (authList.get(i).getPicType()) {
                    case 1:
                        new XPopup.Builder(context)
                                .asImageViewer(holder.photoView, "http://" + authList.get(i).getUrl(), new Utils.ImageLoader(R.mipmap.img_default_driving)).show();
                        break;
                    case 2:
                        new XPopup.Builder(context)
                                .asImageViewer(holder.photoView, "http://" + authList.get(i).getUrl(), new Utils.ImageLoader(R.mipmap.img_default_person)).show();
                        break;
                    case 3:
                        new XPopup.Builder(context)
                                .asImageViewer(holder.photoView, "http://" + authList.get(i).getUrl(), new Utils.ImageLoader(R.mipmap.img_default_xingshi)).show();
                        break;
                    case 4:
                        new XPopup.Builder(context)
                                .asImageViewer(holder.photoView, "http://" + authList.get(i).getUrl(), new Utils.ImageLoader(R.mipmap.img_default_shenfenzheng)).show();
                        break;
                }
            }
        }
    }

    /**
     * Debounced, then forwarded to the listener if one is set; without a listener the tap does
     * nothing.
     */
    private void onButtonClick(int i, View v) {
        if (!ClickUtils.isFastDoubleClick(v)) {
            if (itemClickListener != null) {
                itemClickListener.onButtonClick(i);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Type 2 inflates the button layout; type 1 and any other type inflate the photo row.
        if (type == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_button, viewGroup, false);
            return new ButtonViewHolder(view);
        } else if (type == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_authentication, viewGroup, false);
            return new AuthViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_authentication, viewGroup, false);
        return new AuthViewHolder(view);
    }

    class AuthViewHolder extends RecyclerView.ViewHolder {
        /**
         * Child views are looked up once per inflated photo row; view is the whole row and
         * receives the photo tap.
         */
        private final View view;
        private final TextView actionText;
        private final TextView msgText;
        private final ImageView photoView;
        private final ImageView imageView;
        private final TextView statusText;
        private final TextView tipText;
        private final TextView reasonText;
        private final RelativeLayout tipLayout;

        public AuthViewHolder(View view) {
            super(view);
            this.view = view;
            actionText = view.findViewById(R.id.action_text);
            msgText = view.findViewById(R.id.msg_text);
            photoView = view.findViewById(R.id.photo_view);
            imageView = view.findViewById(R.id.image_view);
            statusText = view.findViewById(R.id.status_text);
            tipText = view.findViewById(R.id.tip_text);
            reasonText = view.findViewById(R.id.reason_text);
            tipLayout = view.findViewById(R.id.tip_layout);
        }
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row holding only the button, whose taps go through onButtonClick.
         */
        private final View view;
        private final Button button;

        public ButtonViewHolder(View view) {
            super(view);
            this.view = view;
            button = view.findViewById(R.id.button);
        }
    }
}
