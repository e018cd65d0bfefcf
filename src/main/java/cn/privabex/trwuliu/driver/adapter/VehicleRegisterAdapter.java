/*
 * Builds the rows of a vehicle registration screen from VehicleAuthBean items: type 2 items become
 * an upload button row, and every other type becomes an authentication row showing a document
 * picture and its review status. onCreateViewHolder maps the view type to a holder, and
 * onBindViewHolder fills it from authList using getButtonMsg, getRealStatus, getUrl and
 * getPicType. Clicks go through one AdapterItemListener: the upload button calls onButtonClick and
 * the reason layout calls onLayoutClick. Tapping the picture opens an XPopup image viewer without
 * involving the listener. refreshData replaces the list and rebinds all rows.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleAuthBean;
import cn.privabex.trwuliu.driver.c.AdapterItemListener;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.XPopup;

import java.util.List;

/***
 * vehicle register
 */
public class VehicleRegisterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final Context context;
    /**
     * There is no placeholder row: getItemCount returns the list size directly, so an empty list
     * shows nothing.
     */
    private List<VehicleAuthBean> authList;

    /**
     * Single listener slot shared by both dispatch methods; while it is null every button and
     * layout click is dropped.
     */
    private AdapterItemListener clickListener;

    public VehicleRegisterAdapter(List<VehicleAuthBean> list, Context context) {
        this.authList = list;
        this.context = context;
    }

    /**
     * Both dispatch helpers forward only when ClickUtils.isFastDoubleClick(v) returns false and a
     * listener is set; the button maps to onButtonClick and the layout to onLayoutClick, each with
     * the bind-time position.
     */
    private void dispatchButtonClick(int position, View v) {
        if (!ClickUtils.isFastDoubleClick(v)) {
            if (clickListener != null) {
                clickListener.onButtonClick(position);
            }
        }
    }

    private void dispatchActionClick(int position, View v) {
        if (!ClickUtils.isFastDoubleClick(v)) {
            if (clickListener != null) {
                clickListener.onLayoutClick(position);
            }
        }
    }

    /**
     * callback
     * @param clickListener
     */
    public void addOnItemClickListener(AdapterItemListener clickListener) {
        this.clickListener = clickListener;
    }


    /***
     * 刷新数据
     * @param list
     */
    public void refreshData(List<VehicleAuthBean> list) {
        // notifyDataSetChanged is needed because every click handler captures its bind-time
        // position, and the picture handler reads authList at that position when tapped.
        this.authList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return authList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getType() is read up to twice per call; 2 and 1 are returned as is and must match
        // onCreateViewHolder, and other values fall to the base default.
        if (authList.get(position).getType() == 2){
            return 2;
        }else if(authList.get(position).getType() == 1){
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof ButtonViewHolder){
            ButtonViewHolder holder = (ButtonViewHolder) viewHolder;
            // The button row takes its caption from getButtonMsg and gets a fixed background and
            // text colour on every bind.
            holder.uploadButton.setText(authList.get(position).getButtonMsg());
            holder.uploadButton.setBackground(context.getResources().getDrawable(R.drawable.design_password_eye));
            holder.uploadButton.setTextColor(context.getResources().getColor(R.color.driver_color_f3e04a));
            holder.uploadButton.setOnClickListener(v -> {
                dispatchButtonClick(position, v);
            });
        }else if(viewHolder instanceof AuthViewHolder){
            AuthViewHolder holder = (AuthViewHolder) viewHolder;
            // buttonMsgText and nameText both receive getButtonMsg; the status switch below
            // decides what is visible and shows nameText only for status "1".
            holder.buttonMsgText.setText(authList.get(position).getButtonMsg());

            holder.nameText.setText(authList.get(position).getButtonMsg());
            // A null getRealStatus throws NullPointerException in a String switch. Status "2"
            // shows the failure label, the review message and the reason layout; "1" shows the
            // success label and the name and hides the reason layout; any other value hides both
            // labels and the name but shows the reason layout.
            switch (authList.get(position).getRealStatus()){
                case "2":
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setBackgroundResource(R.drawable.driver_bg_f2dfdf_c_5_a);
                    holder.statusText.setText("审核失败");
                    holder.verifyMsgText.setVisibility(View.VISIBLE);
                    holder.verifyMsgText.setText(authList.get(position).getVerifyMsg());
                    holder.nameText.setVisibility(View.GONE);
                    holder.reasonLayout.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("审核成功");
                    holder.verifyMsgText.setVisibility(View.GONE);
                    holder.statusText.setBackgroundResource(R.drawable.driver_bg_f5f5f5_rtrb_5);
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.reasonLayout.setVisibility(View.GONE);
                    break;
                default:
                    holder.nameText.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.GONE);
                    holder.verifyMsgText.setVisibility(View.GONE);
                    holder.reasonLayout.setVisibility(View.VISIBLE);
                    break;
            }
            //展示查看图片
            //通过URL构建Uri对象
            Uri uri = Uri.parse("http://"+ authList.get(position).getUrl());
            //展示图片，按图片类型设置占位图
            int photoType = authList.get(position).getPicType();
            // Types 1 to 5 each install a fresh hierarchy with 20-pixel rounded corners and a
            // type-specific placeholder before loading, replacing whatever hierarchy a recycled
            // holder carried; any other type leaves the view untouched, so it keeps the picture
            // from its previous bind.
            switch (photoType){
                case 1:
                    GenericDraweeHierarchyBuilder builder1 = GenericDraweeHierarchyBuilder.newInstance(context.getResources());
                    builder1.setRoundingParams(RoundingParams.fromCornersRadius(20.0F));
                    builder1.setPlaceholderImage(R.mipmap.ic_withdraw_returned);
                    GenericDraweeHierarchy hierarchy1 = builder1.build();
                    holder.picImage.setHierarchy(hierarchy1);
                    holder.picImage.setImageURI(uri);
                    break;
                case 2:
                    GenericDraweeHierarchyBuilder builder2 = GenericDraweeHierarchyBuilder.newInstance(context.getResources());
                    builder2.setRoundingParams(RoundingParams.fromCornersRadius(20.0F));
                    builder2.setPlaceholderImage(R.mipmap.ic_register_photo_2);
                    GenericDraweeHierarchy hierarchy2 = builder2.build();
                    holder.picImage.setHierarchy(hierarchy2);
                    holder.picImage.setImageURI(uri);
                    break;
                case 3:
                    GenericDraweeHierarchyBuilder builder3 = GenericDraweeHierarchyBuilder.newInstance(context.getResources());
                    builder3.setRoundingParams(RoundingParams.fromCornersRadius(20.0F));
                    builder3.setPlaceholderImage(R.mipmap.ic_register_photo_3);
                    GenericDraweeHierarchy hierarchy3 = builder3.build();
                    holder.picImage.setHierarchy(hierarchy3);
                    holder.picImage.setImageURI(uri);
                    break;
                case 4:
                    GenericDraweeHierarchyBuilder builder4 = GenericDraweeHierarchyBuilder.newInstance(context.getResources());
                    builder4.setRoundingParams(RoundingParams.fromCornersRadius(20.0F));
                    builder4.setPlaceholderImage(R.mipmap.ic_register_photo_4);
                    GenericDraweeHierarchy hierarchy4 = builder4.build();
                    holder.picImage.setHierarchy(hierarchy4);
                    holder.picImage.setImageURI(uri);
                    break;
                case 5:
                    GenericDraweeHierarchyBuilder builder5 = GenericDraweeHierarchyBuilder.newInstance(context.getResources());
                    builder5.setRoundingParams(RoundingParams.fromCornersRadius(20.0F));
                    builder5.setPlaceholderImage(R.mipmap.ic_register_photo_5);
                    GenericDraweeHierarchy hierarchy5 = builder5.build();
                    holder.picImage.setHierarchy(hierarchy5);
                    holder.picImage.setImageURI(uri);
                    break;
                default:
                    break;
            }
            // Reads authList at tap time; the viewer opens only for a non-empty url whose status
            // is "1", and picture types outside 1 to 5 do nothing.
            holder.picImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(authList.get(position).getUrl())){
                        if("1".equals(authList.get(position).getRealStatus())){
                            int accreditType = authList.get(position).getPicType();
                            switch (accreditType){
                                case 1:
                                    // arrowIcon is passed as the viewer's source view, and
                                    // Utils.ImageLoader gets the same placeholder the thumbnail
                                    // used for this picture type.
                                    new XPopup.Builder(context)
                                            .asImageViewer(holder.arrowIcon, "http://"+ authList.get(position).getUrl(), false,
                                                    -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.ic_withdraw_returned))
                                            .show();
                                    break;
                                case 2:
                                    new XPopup.Builder(context)
                                            .asImageViewer(holder.arrowIcon, "http://"+ authList.get(position).getUrl(), false,
                                                    -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.ic_register_photo_2))
                                            .show();
                                    break;
                                case 3:
                                    new XPopup.Builder(context)
                                            .asImageViewer(holder.arrowIcon, "http://"+ authList.get(position).getUrl(), false,
                                                    -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.ic_register_photo_3))
                                            .show();
                                    break;
                                case 4:
                                    new XPopup.Builder(context)
                                            .asImageViewer(holder.arrowIcon, "http://"+ authList.get(position).getUrl(), false,
                                                    -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.ic_register_photo_4))
                                            .show();
                                    break;
                                case 5:
                                    new XPopup.Builder(context)
                                            .asImageViewer(holder.arrowIcon, "http://"+ authList.get(position).getUrl(), false,
                                                    -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.ic_register_photo_5))
                                            .show();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            });
            // The reason layout is visible for status "2" and for unknown statuses; tapping it
            // forwards onLayoutClick through dispatchActionClick.
            holder.reasonLayout.setOnClickListener(v -> {
                dispatchActionClick(position, v);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 2 inflates the upload-button layout; 1 and any other value inflate the
        // authentication row, so both produce an AuthViewHolder.
        View view;
        if (viewType == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.driver_activity_take_order_success, viewGroup, false);
            return new ButtonViewHolder(view);
        }else if(viewType == 1){
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.driver_activity_subscriber_goods, viewGroup, false);
            return new AuthViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.driver_activity_subscriber_goods, viewGroup, false);
            return new AuthViewHolder(view);
        }
    }

    /***
     * 内部类ViewHolder
     */
    class AuthViewHolder extends RecyclerView.ViewHolder{

        private final View rootView;
        private final LinearLayout reasonLayout;
        private final ImageView arrowIcon;
        private final TextView statusText; //审核状态
        private final TextView verifyMsgText; //审核失败的提示文字
        private final TextView buttonMsgText; //按钮内容
        private final TextView nameText;
        private final SimpleDraweeView picImage;

        /**
         * Caches the row's children once per holder; the ids must belong to
         * driver_activity_subscriber_goods, or findViewById leaves the field null.
         */
        public AuthViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;

            this.nameText = rootView.findViewById(R.id.tv_item_title_name);
            this.verifyMsgText = rootView.findViewById(R.id.iv_item_audit_failure);
            this.statusText = rootView.findViewById(R.id.iv_item_title_status);
            this.buttonMsgText = rootView.findViewById(R.id.tv_item_edit);
            this.arrowIcon = rootView.findViewById(R.id.iv_item_right_arrow);
            this.reasonLayout = rootView.findViewById(R.id.ll_item_layout);
            this.picImage = rootView.findViewById(R.id.si_item_vehicle_photo);

        }
    }

    /***
     * 内部类 ButtonViewHolder
     */
    class ButtonViewHolder extends RecyclerView.ViewHolder{
        private final View rootView;
        private final Button uploadButton;

        /**
         * Only bt_vehicle_upload is looked up because the button bind touches no other child.
         */
        public ButtonViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;

            this.uploadButton = rootView.findViewById(R.id.bt_vehicle_upload);


        }
    }
}
