/*
 * Shows a driver's vehicles in a RecyclerView, choosing a row per entry: one placeholder row when
 * the list is empty, a footer row for entries of type 3, and a vehicle card otherwise.
 * getItemCount and getItemViewType decide the rows, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it and wires its clicks. Every click goes to the one
 * VehicleItemListener set through addOnItemClickListener. The placeholder button calls onBtnClick,
 * the footer calls onBottomClick, and a vehicle card calls onItemClick only when its verify status
 * is "7". setVehicles swaps the whole list and redraws every row.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import android.net.Uri;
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

public class VehicleSelectAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null, because getItemCount and getItemViewType call size() on it directly;
     * setVehicles reassigns it.
     */
    private List<VehicleEntity> vehicles;
    /**
     * Only one listener is kept, so a later call replaces the earlier one; while it is null, every
     * click handler does nothing.
     */
    private VehicleItemListener itemClickListener;
    /**
     * Entries searched in onBindViewHolder for a value equal to the bound vehicle's type; the list
     * itself may be null.
     */
    private final ArrayList<DicBean> dicList;
    private final Context context;
    /**
     * Shared by all rows rather than held per row, so a row with no matching entry keeps the key
     * found for an earlier row.
     */
    private String dicKey;
    /**
     * Picks the placeholder wording: exactly "wb" gives one set of messages, and any other value,
     * including null, gives the other.
     */
    private final String mode;

    public VehicleSelectAdapter1(Context context, List<VehicleEntity> vehicles, ArrayList<DicBean> dicList, String mode) {
        this.vehicles = vehicles;
        this.dicList = dicList;
        this.context = context;
        this.mode = mode;
    }

    public void addOnItemClickListener(VehicleItemListener listener) {
        itemClickListener = listener;
    }

    /**
     * Replaces the list reference and redraws all rows; an empty list produces the single
     * placeholder row.
     */
    public void setVehicles(List<VehicleEntity> vehicles) {
        this.vehicles = vehicles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // an empty list still shows one placeholder row
        return vehicles.size() == 0 ? 1 : vehicles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Tested first, so the placeholder at position 0 never indexes into an empty list.
        if (vehicles.size() == 0) {
            return 2;
        } else if (vehicles.get(position).getType() == 1) {
            return 1;
        } else if (vehicles.get(position).getType() == 3) {
            return 3;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Branches on the holder's class, not on the view type, so each row is bound the way
        // onCreateViewHolder built it.
        if (holder instanceof EmptyVehicleViewHolder) {
            EmptyVehicleViewHolder vh = (EmptyVehicleViewHolder) holder;
            if ("wb".equals(mode)) {
                vh.titleText.setText("您还没有车辆");
                vh.hintText.setText("请前往 【我的】- 【我的车辆】添加车辆");
                vh.addButton.setText("前往添加车辆");
            } else {
                vh.titleText.setText("您还没有已认证的车辆");
                vh.hintText.setText("接单前，请添加车辆并完成认证");
                vh.addButton.setText("添加车辆");
            }
            // The placeholder is the only row when it appears, so the position passed to
            // onBtnClick here is always 0.
            vh.addButton.setOnClickListener(v -> handleBtnClick(position, v));

        } else if (holder instanceof BottomViewHolder) {
            BottomViewHolder vh = (BottomViewHolder) holder;
            // The footer ignores its position and only signals onBottomClick.
            vh.bottomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that ClickUtils.isFastClick flags is dropped, so repeated taps don't
                    // fire onBottomClick twice.
                    boolean isDoubleClick = ClickUtils.isFastClick();
                    if (!isDoubleClick) {
                        if (itemClickListener != null) {
                            itemClickListener.onBottomClick();
                        }
                    }
                }
            });

        } else if (holder instanceof VehicleViewHolder) {
            VehicleViewHolder vh = (VehicleViewHolder) holder;

            // Keeps the key of the first entry whose value equals this vehicle's type; null
            // entries and null values are skipped.
            if (dicList != null) {
                for (int i = 0; i < dicList.size(); i++) {
                    DicBean dicBean = dicList.get(i);
                    if (dicBean != null) {
                        String vehicleTypeName = dicBean.getValue();
                        if (vehicleTypeName != null && vehicleTypeName.equals(vehicles.get(position).getVehicleType())) {
                            dicKey = dicBean.getKey();
                            break;
                        }

                    }
                }
            }
            // If no entry has ever matched, the null key becomes an empty string.
            if (TextUtils.isEmpty(dicKey)) {
                dicKey = "";
            }

            Uri uri = Uri.parse("http://" + vehicles.get(position).getCarImg());//得到uri
            vh.carImageView.setImageURI(uri);//显示图片

            String plateNo = vehicles.get(position).getVehicleNo();
            String province = "";
            String number = "";
            // Plates longer than two characters split after the second one, e.g. "AB12345" gives
            // province "AB" and number "12345"; empty or shorter plates leave both parts empty.
            if (!TextUtils.isEmpty(plateNo) && plateNo.length() > 2) {
                province = plateNo.substring(0, 2);
                number = plateNo.substring(2);
            }

            // Fuel type "C" gets the fuel_bg background. Other types clear it, so a recycled
            // holder does not keep the previous row's background.
            if ("C".equals(vehicles.get(position).getFuelType())) {
                vh.fuelBackground.setBackground(context.getResources().getDrawable(R.drawable.fuel_bg));
            } else {
                vh.fuelBackground.setBackground(null);
            }

            // Only "7", "8" and "9" change the card. Each sets the background, plate texts, status
            // text, colour and icon, the vehicle type name, and which of the two action views is
            // visible.
            String verifyStatus = vehicles.get(position).getVerifyStatus();
            switch (verifyStatus) {
                // Status "7" shows the action text and hides the extra view. It is also the only
                // status whose taps reach onItemClick.
                case "7":
                    vh.rootView.setBackground(context.getResources().getDrawable(R.drawable.vehicle_bg_check));

                    vh.provinceText.setText(province);
                    vh.plateNumberText.setText(number);
                    vh.actionText.setVisibility(View.VISIBLE);
                    vh.actionText.setText(context.getResources().getString(R.string.vehicle_authentication));
                    vh.extraActionView.setVisibility(View.GONE);
                    vh.statusText.setText(context.getResources().getString(R.string.audit_passed));
                    vh.statusText.setTextColor(context.getResources().getColor(R.color.text_yellow_dark));
                    vh.statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.span_wait_icon), null, null, null);

                    vh.typeText.setText(vehicles.get(position).getVehicleTypeName());
                    break;
                // Status "8" hides the action text and shows the extra view.
                case "8":
                    vh.rootView.setBackground(context.getResources().getDrawable(R.drawable.vehicle_bg_uncheck));

                    vh.provinceText.setText(province);
                    vh.plateNumberText.setText(number);
                    vh.actionText.setVisibility(View.GONE);
                    vh.extraActionView.setVisibility(View.VISIBLE);
                    vh.statusText.setText(context.getResources().getString(R.string.wait_audit));
                    vh.statusText.setTextColor(context.getResources().getColor(R.color.bg_blue_dark_light));
                    vh.statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.span_checking_icon), null, null, null);

                    vh.typeText.setText(vehicles.get(position).getVehicleTypeName());
                    break;
                // Status "9" hides both action views.
                case "9":
                    vh.rootView.setBackground(context.getResources().getDrawable(R.drawable.vehicle_bg_uncheck));

                    vh.provinceText.setText(province);
                    vh.plateNumberText.setText(number);
                    vh.actionText.setVisibility(View.GONE);
                    vh.extraActionView.setVisibility(View.GONE);
                    vh.statusText.setText(context.getResources().getString(R.string.audit_failed));
                    vh.statusText.setTextColor(context.getResources().getColor(R.color.text_common));
                    vh.statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.span_nopass_icon), null, null, null);

                    vh.typeText.setText(vehicles.get(position).getVehicleTypeName());
                    break;
            }

            // verifyStatus and position are captured at bind time, so a tap acts on the values
            // from the latest bind of this holder.
            vh.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isDoubleClick = ClickUtils.isFastClick();
                    if (!isDoubleClick) {
                        if (itemClickListener != null) {
                            if ("7".equals(verifyStatus)) {
                                itemClickListener.onItemClick(position);
                            }
                        }
                    }
                }
            });

            // A tap anywhere on the card behaves the same as a tap on the action text.
            vh.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isDoubleClick = ClickUtils.isFastClick();
                    if (!isDoubleClick) {
                        if (itemClickListener != null) {
                            if ("7".equals(verifyStatus)) {
                                itemClickListener.onItemClick(position);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View types come from getItemViewType: 2 is the placeholder, 3 the footer, and 1 or any
        // other value a vehicle card.
        if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vehicle_empty, viewGroup, false);
            return new EmptyVehicleViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vehicles_item, viewGroup, false);
            return new VehicleViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vehicle_footer, viewGroup, false);
            return new BottomViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vehicles_item, viewGroup, false);
        return new VehicleViewHolder(view);
    }

    /**
     * Unlike the footer and card taps, this uses the view-aware ClickUtils.isFastDoubleClick check
     * before passing the position to onBtnClick.
     */
    private void handleBtnClick(int position, View v) {
        boolean isDoubleClick = ClickUtils.isFastDoubleClick(v);
        if (!isDoubleClick) {
            if (itemClickListener != null) {
                itemClickListener.onBtnClick(position);
            }
        }
    }

    /**
     * Footer row holding only the tappable text that leads to onBottomClick.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {

        private final TextView bottomText;


        public BottomViewHolder(View v) {
            super(v);
            bottomText = v.findViewById(R.id.bottomTextView);
        }

    }

    /**
     * Placeholder row; onBindViewHolder fills its texts according to mode.
     */
    class EmptyVehicleViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView titleText;
        private final TextView hintText;
        private final Button addButton;

        public EmptyVehicleViewHolder(View v) {
            super(v);
            rootView = v;
            // titleText is bound to the hintTextView id and hintText to hintView, so keep these
            // pairings in step with the layout.
            titleText = v.findViewById(R.id.hintTextView);
            hintText = v.findViewById(R.id.hintView);
            addButton = v.findViewById(R.id.addVehicleButton);


        }
    }

    /**
     * Vehicle card row; onBindViewHolder rewrites its image and fuel background on every bind, and
     * its status-dependent views for statuses "7" to "9".
     */
    class VehicleViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final SimpleDraweeView carImageView;
        private final TextView extraActionView;
        private final TextView statusText;
        private final TextView typeText;
        private final TextView actionText;
        private final TextView provinceText;
        private final RelativeLayout fuelBackground;
        private final TextView plateNumberText;


        public VehicleViewHolder(View v) {
            super(v);
            rootView = v;
            carImageView = v.findViewById(R.id.headerSimpleDraweeView);
            extraActionView = v.findViewById(R.id.deleteTextView);
            statusText = v.findViewById(R.id.statusTextView);
            typeText = v.findViewById(R.id.typeTextView);
            actionText = v.findViewById(R.id.actionTextView1);
            fuelBackground = v.findViewById(R.id.fuelBackground);
            provinceText = v.findViewById(R.id.provinceText);
            plateNumberText = v.findViewById(R.id.plateNumberText);
        }
    }
}
