/*
 * Shows the vehicle list's empty or error state. initView binds the icon, texts and action button,
 * refreshEmptyView fills them from the data, and onClick forwards throttled button taps to a
 * listener set through setOnClickListener. When the data has no title, a fixed label is chosen
 * from its EmptyEnum.
 */
package app.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.ActionThrottle;

import cc.solrevel.zrecyclerviewlib.BaseRvEmptyView;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEmptyData;

/**
 * @describe 车辆列表状态
 */
public class VehicleEmptyHolder extends BaseRvEmptyView<VehicleEmptyData> implements View.OnClickListener {


    /**
     * Bound in initView; refreshEmptyView needs initView to have run first.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView actionButton;

    public VehicleEmptyHolder(Context context, VehicleEmptyData data) {
        super(context, data);
    }

    @Override
    public View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_msg, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        iconView = view.findViewById(R.id.iv_pic);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        actionButton = view.findViewById(R.id.tv_btn);
        // The holder itself handles the tap, so onClick can apply the throttle and the id check.
        actionButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshEmptyView(VehicleEmptyData emptyData) {
        // Null data keeps whatever the views showed before.
        if (emptyData == null) {
            return;
        }
        EmptyEnum emptyEnum = emptyData.getEmptyEnum();
        iconView.setImageResource(emptyData.getRes());
        descView.setText(emptyData.getDesc());
        actionButton.setText(emptyData.getBtnMsg());
        //标题
        String title = emptyData.getTitle();
        // A null or empty title falls back to a label per state. The switch then needs a non-null
        // enum, since switching on null throws NullPointerException. A value not listed leaves the
        // previous title.
        if (TextUtils.isEmpty(title)) {
            switch (emptyEnum) {
                case STATUE_DEFAULT:
                    titleView.setText("默认状态");
                    break;
                case STATUE_HIDDEN:
                    titleView.setText("隐藏状态");
                    break;
                case STATUE_FAILED:
                    titleView.setText("失败状态");
                    break;
                case STATUE_ERROR:
                    titleView.setText("错误状态");
                    break;
            }
        } else titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before the id is even checked.
        if (ActionThrottle.isFastClick()) return;
        if (v.getId() == R.id.tv_btn) {
            // The listener is optional; with none set, the tap is consumed silently.
            if (clickListener != null) {
                clickListener.onAction();
            }
        }
    }

    private OnEmptyActionListener clickListener;


    public interface OnEmptyActionListener {
        void onAction();
    }

    /**
     * Replaces any earlier listener; passing null stops taps from reaching anyone.
     */
    public void setOnClickListener(OnEmptyActionListener listener) {
        this.clickListener = listener;
    }
}
