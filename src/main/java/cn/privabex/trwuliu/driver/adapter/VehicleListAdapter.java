/*
 * Binds a list of VehicleEntity rows into vehicle cards, or into a single placeholder card when
 * the list is empty. getItemCount and getItemViewType report one row of type 2 for an empty list,
 * and onCreateViewHolder turns that into an EmptyViewHolder and every other type into a
 * VehicleViewHolder. onBindViewHolder then fills the holder from vehicleList and the dicBeans
 * lookup. Clicks go to the one VehicleItemListener set through addOnItemClickListener: the
 * placeholder button calls onBtnClick and a card calls onItemClick. refreshData swaps the list and
 * rebinds every row, which also refreshes the positions captured by the click handlers.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.listener.VehicleItemListener;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced wholesale by refreshData; an empty list still yields one placeholder row, see
     * getItemCount.
     */
    private List<VehicleEntity> vehicleList;
    private final ArrayList<DicBean> dicBeans;
    /**
     * Compared against "wb" to pick the placeholder wording and the background of status "9"
     * cards; any other value, null included, takes the else branches.
     */
    private final String mode;
    private final Context context;
    /**
     * Shared across binds rather than held per row: each vehicle bind overwrites it with the key
     * of the dictionary entry whose value matches that vehicle's type, and a bind with no match
     * leaves the key set by an earlier bind.
     */
    private String vehicleTypeKey;

    /**
     * Single listener slot; a later addOnItemClickListener call replaces it, and while it is null
     * every click is dropped.
     */
    private VehicleItemListener itemClickListener;

    public VehicleListAdapter(Context context,List<VehicleEntity> list,ArrayList<DicBean> dicBeans,String mode) {
        this.vehicleList = list;
        this.dicBeans = dicBeans;
        this.context = context;
        this.mode = mode;
    }

    /**
     * Forwards the placeholder button press as onBtnClick(position) only when
     * ClickUtils.isFastDoubleClick(v) returns false and a listener is set; otherwise the press is
     * ignored.
     */
    private void dispatchBtnClick(int position, View v) {
        if (!ClickUtils.isFastDoubleClick(v)) {
            if (itemClickListener != null) {
                itemClickListener.onBtnClick(position);
            }
        }
    }

    /**
     * 设置监听
     * @param listener
     */
    public void addOnItemClickListener(VehicleItemListener listener){
        this.itemClickListener = listener;
    }


    /***
     * 刷新数据
     * @param list
     */
    public void refreshData(List<VehicleEntity> list) {
        // notifyDataSetChanged rebinds every visible row, which matters because the click handlers
        // capture the bind-time index i; without the rebind they would report positions into the
        // old list.
        this.vehicleList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can show: for 0 vehicles the
        // count is 1, for 3 vehicles it is 3.
        return vehicleList.size()==0 ? 1:vehicleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the placeholder and must match the viewType == 2 branch in
        // onCreateViewHolder; the list is not read by position here because the only position
        // asked for is 0.
        if (vehicleList.size() == 0){
            return 2;
        }else if(vehicleList.get(position).getType() == 1){
            return 1;
        }
        // Everything other than type 1 falls to the base default; onCreateViewHolder inflates the
        // same card layout for type 1 and for the default, so both render as vehicle cards.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The holder class, not the view type, picks the branch; branches set texts, backgrounds
        // and visibilities explicitly because a recycled holder keeps the ones from its last bind.
        if(viewHolder instanceof EmptyViewHolder){
            EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
            if ("wb".equals(mode)) {
                holder.titleText.setText("您还没有车辆");
                holder.tipText.setText("请前往 【我的】- 【我的车辆】添加车辆");
                holder.actionButton.setText("前往添加车辆");
            } else {
                holder.titleText.setText("您还没有已认证的车辆");
                holder.tipText.setText("接单前，请添加车辆并完成认证");
                holder.actionButton.setText("添加车辆");
            }
            // The lambda captures i, which is 0 here since the placeholder is the only row.
            holder.actionButton.setOnClickListener(v -> {
                dispatchBtnClick(i, v);
            });
        }else if(viewHolder instanceof VehicleViewHolder){
            VehicleViewHolder holder = (VehicleViewHolder) viewHolder;
            // 根据存储的相应的数据进行处理
            if (dicBeans != null) {
                // Linear scan for the first entry whose value equals this vehicle's type; null
                // entries and null values are skipped so equals is never called on null.
                for (DicBean dic : dicBeans) {
                    if (dic == null) {
                        continue;
                    }
                    String dicValue = dic.getValue();
                    if (dicValue == null) {
                        continue;
                    }
                    if (dicValue.equals(vehicleList.get(i).getVehicleType())) {
                        vehicleTypeKey = dic.getKey();
                        break;
                    }
                }
            }
            // Normalises a null key to "" so later reads of the field do not see null.
            if (TextUtils.isEmpty(vehicleTypeKey)) {
                vehicleTypeKey = "";
            }
            //通过URL构建Uri对象
            Uri uri = Uri.parse("http://"+vehicleList.get(i).getCarImg());
            //显示图片
            holder.carImage.setImageURI(uri);
            // Both parts stay "" unless the plate is longer than two characters; for example
            // "AB12345" splits into "AB" and "12345", while "AB" or null leaves both empty and the
            // card shows no split plate.
            String shortCarNo = "";
            String simpleVehicleNo = "";
            //车牌号长度大于2时拆分显示
            String vehicleNo = vehicleList.get(i).getVehicleNo();
            if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2) {
                //获取前两位字符串
                shortCarNo = vehicleNo.substring(0, 2);
                //获取截取后开始的字符串
                simpleVehicleNo = vehicleNo.substring(2);
            }
            //燃料类型为 C 时显示标签背景，否则不显示
            if("C".equals(vehicleList.get(i).getFuelType())){
                // Set before the status switch; for statuses "7", "8" and "9" this background is
                // cleared again when the plate was not split, while the default branch keeps it.
                holder.fuelLayout.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_ffcccccc_c_2_a));
            }else{
                // Cleared explicitly so a recycled holder does not keep the label from a previous
                // "C" vehicle.
                holder.fuelLayout.setBackground(null);
            }
            //判断审核状态
            String verifyStatus = vehicleList.get(i).getVerifyStatus();
            // switch on a String throws NullPointerException when verifyStatus is null. The
            // default case rebinds the card from this vehicle with no status text or action.
            switch (verifyStatus){
                // Status "7": white card, action text shown with the bid_status_won string, hint
                // hidden, and clicks forwarded by the listeners below.
                case "7":
                    holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_ffffff_c_10_a));
                    // The null checks always pass because both strings start as ""; the test
                    // amounts to "the plate was split", and a split plate shows prefix and number
                    // with the divider visible.
                    if (shortCarNo != null && shortCarNo.length() > 0 && simpleVehicleNo != null && simpleVehicleNo.length() > 0) {
                        holder.platePrefixText.setText(shortCarNo);
                        holder.plateNumberText.setText(simpleVehicleNo);
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.plateLayout.setBackground(context.getResources().getDrawable(R.drawable.common_google_signin_btn_text_dark_focused));
                    } else {
                        // Unsplit plate: texts blanked, divider gone, fuel label cleared and the
                        // plain plate background used.
                        holder.platePrefixText.setText("");
                        holder.plateNumberText.setText("");
                        holder.divider.setVisibility(View.GONE);
                        holder.fuelLayout.setBackground(null);
                        holder.plateLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_plate_yellow));
                    }
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText(context.getResources().getString(R.string.bid_status_won));
                    holder.hintText.setVisibility(View.GONE);
                    holder.statusText.setText(context.getResources().getString(R.string.vehicle_status_active));
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.common_google_signin_btn_text_light_disabled));
                    holder.statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_vehicle_status_auditing),null,null,null);
                    holder.vehicleTypeText.setText(vehicleList.get(i).getVehicleTypeName());
                    break;
                // Status "8": action text hidden and hint shown instead; the click listeners below
                // also ignore rows in this status.
                case "8":
                    holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_ffffff_c_10_a));
                    if (shortCarNo != null && shortCarNo.length() > 0 && simpleVehicleNo != null && simpleVehicleNo.length() > 0) {
                        holder.platePrefixText.setText(shortCarNo);
                        holder.plateNumberText.setText(simpleVehicleNo);
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.plateLayout.setBackground(context.getResources().getDrawable(R.drawable.common_google_signin_btn_text_dark_focused));
                    } else {
                        holder.platePrefixText.setText("");
                        holder.plateNumberText.setText("");
                        holder.divider.setVisibility(View.GONE);
                        holder.fuelLayout.setBackground(null);
                        holder.plateLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_plate_yellow));
                    }
                    holder.actionText.setVisibility(View.GONE);
                    holder.hintText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(context.getResources().getString(R.string.vehicle_status_auditing));
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
                    holder.statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_vehicle_status_failed),null,null,null);
                    holder.vehicleTypeText.setText(vehicleList.get(i).getVehicleTypeName());
                    break;
                // Status "9": the only status whose card background depends on mode, using a
                // different drawable for "wb"; the action text shows the vehicle_action_view
                // string.
                case "9":
                    if ("wb".equals(mode)){
                        holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_fffd9e00_c_2_a));
                    }else{
                        holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_ffffff_c_10_a));
                    }
                    if (shortCarNo != null && shortCarNo.length() > 0 && simpleVehicleNo != null && simpleVehicleNo.length() > 0) {
                        holder.platePrefixText.setText(shortCarNo);
                        holder.plateNumberText.setText(simpleVehicleNo);
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.plateLayout.setBackground(context.getResources().getDrawable(R.drawable.common_google_signin_btn_text_dark_focused));
                    } else {
                        holder.platePrefixText.setText("");
                        holder.plateNumberText.setText("");
                        holder.divider.setVisibility(View.GONE);
                        holder.fuelLayout.setBackground(null);
                        holder.plateLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_plate_yellow));
                    }
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText(context.getResources().getString(R.string.vehicle_action_view));
                    holder.hintText.setVisibility(View.GONE);
                    holder.statusText.setText(context.getResources().getString(R.string.vehicle_status_refused));
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.design_tint_password_toggle));
                    holder.statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_vehicle_status_certified),null,null,null);
                    holder.vehicleTypeText.setText(vehicleList.get(i).getVehicleTypeName());
                    break;
                // Any other status, for example "" or "3": plate handled by shortCarNo alone, no
                // status text or icon, both action and hint hidden, and the fuel label left as set
                // above.
                default:
                    holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_ffffff_c_10_a));
                    holder.platePrefixText.setText(shortCarNo);
                    holder.plateNumberText.setText(simpleVehicleNo);
                    // shortCarNo is non-empty exactly when the plate was split, so this picks the
                    // same divider and plate background as the split and unsplit branches of the
                    // cases above.
                    holder.divider.setVisibility(shortCarNo.length() > 0 ? View.VISIBLE : View.GONE);
                    holder.plateLayout.setBackground(context.getResources().getDrawable(shortCarNo.length() > 0 ? R.drawable.common_google_signin_btn_text_dark_focused : R.mipmap.bg_plate_yellow));
                    holder.actionText.setVisibility(View.GONE);
                    holder.hintText.setVisibility(View.GONE);
                    holder.statusText.setText("");
                    holder.statusText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    holder.vehicleTypeText.setText(vehicleList.get(i).getVehicleTypeName());
                    break;
            }
            //状态为 "8" 的条目不响应点击
            holder.actionText.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both listeners capture verifyStatus and i from this bind, so a changed
                    // status or position only takes effect once the row is rebound.
                    if(!ClickUtils.isFastClick()){
                        if(itemClickListener!=null&&!"8".equals(verifyStatus)){
                            itemClickListener.onItemClick(i);
                        }
                    }
                }
            });
            // The whole card forwards the same onItemClick(i) as the action text, under the same
            // status "8" and listener checks.
            holder.rootView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickUtils.isFastClick()){
                        if(itemClickListener!=null&&!"8".equals(verifyStatus)){
                            itemClickListener.onItemClick(i);
                        }
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType comes from getItemViewType: 2 gets the placeholder layout, while 1 and any
        // other value get the same card layout and holder.
        View view;
        if (viewType == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.driver_activity_mine_find_car, viewGroup, false);
            return new EmptyViewHolder(view);
        }else if(viewType == 1){
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.driver_activity_message_detail, viewGroup, false);
            return new VehicleViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.driver_activity_message_detail, viewGroup, false);
            return new VehicleViewHolder(view);
        }
    }

    /***
     * 内部类ViewHolder
     */
    class VehicleViewHolder extends RecyclerView.ViewHolder{

        private final View divider;
        private final TextView plateNumberText;
        private final TextView platePrefixText;
        private final RelativeLayout plateLayout;
        private final RelativeLayout fuelLayout;
        private final TextView actionText;
        private final TextView vehicleTypeText;
        private final TextView statusText;
        private final TextView hintText;
        private final View rootView;
        private final SimpleDraweeView carImage;

        /**
         * Looks up each child once per holder so binds do not search the tree; the ids must exist
         * in driver_activity_message_detail, or findViewById leaves the field null.
         */
        public VehicleViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;

            this.carImage = rootView.findViewById(R.id.iv_item_vehicle_photo);
            this.hintText = rootView.findViewById(R.id.tv_item_vehicle_hint);
            this.statusText = rootView.findViewById(R.id.tv_item_vehicle_status);
            this.vehicleTypeText = rootView.findViewById(R.id.tv_item_vehicle_type);
            this.actionText = rootView.findViewById(R.id.tv_item_vehicle_renew);
            this.fuelLayout = rootView.findViewById(R.id.rl_item_vehicle_label);
            this.platePrefixText = rootView.findViewById(R.id.tv_item_vehicle_platePrefix);
            this.plateLayout = rootView.findViewById(R.id.rl_item_vehicle_plate);
            this.plateNumberText = rootView.findViewById(R.id.tv_item_vehicle_plateNumber);
            this.divider = rootView.findViewById(R.id.view_item_vehicle_slant);

        }
    }

    /***
     * 内部类ViewHolder
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder{

        private final View rootView;
        private final TextView titleText;
        private final TextView tipText;
        private final Button actionButton;

        /**
         * Holds the title, tip and button of the driver_activity_mine_find_car layout, whose texts
         * onBindViewHolder sets according to mode.
         */
        public EmptyViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;

            this.titleText = rootView.findViewById(R.id.tv_item_title_name);
            this.tipText = rootView.findViewById(R.id.tv_content_field);
            this.actionButton = rootView.findViewById(R.id.bt_item_vehicle);
        }
    }
}
