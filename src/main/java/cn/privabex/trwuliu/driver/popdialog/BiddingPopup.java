package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import cn.privabex.trwuliu.driver.R;

/**
 * 议价：竞价时间、选择车辆、输入报价后提交
 */
public class BiddingPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView closeButton;
    private TextView bidTimeText;
    private TextView vehicleText;
    private EditText priceEdit;
    private TextView unitText;
    private TextView submitButton;
    private String vehicleNo;
    private String vehicleId;
    private Listener listener;

    public BiddingPopup(Context context) {
        super(context);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_bidding, null);
        closeButton = view.findViewById(R.id.tv_close);
        bidTimeText = view.findViewById(R.id.tv_bid_time);
        vehicleText = view.findViewById(R.id.tv_vehicle);
        priceEdit = view.findViewById(R.id.et_price);
        unitText = view.findViewById(R.id.tv_unit);
        submitButton = view.findViewById(R.id.tv_confirm);
        closeButton.setOnClickListener(this);
        vehicleText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        return view;
    }

    /**
     * 竞价起止时间
     */
    public void setBidTime(long startTime, long endTime) {
        if (startTime > 0 && endTime > 0) {
            bidTimeText.setText("竞价时间：" + TimeUtils.getLineTotalTimeStr(startTime) + " 至 "
                    + TimeUtils.getLineTotalTimeStr(endTime));
            bidTimeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上次议价的车辆和报价
     */
    public void setLastBargain(String vehicleNo, String vehicleId, double price, String unitName) {
        setVehicle(vehicleNo, vehicleId);
        if (price > 0) {
            priceEdit.setText(String.valueOf(price));
        }
        if (!TextUtils.isEmpty(unitName)) {
            unitText.setText("元/" + unitName);
        }
    }

    public void setVehicle(String vehicleNo, String vehicleId) {
        this.vehicleNo = vehicleNo;
        this.vehicleId = vehicleId;
        if (!TextUtils.isEmpty(vehicleNo)) {
            vehicleText.setText(vehicleNo);
        }
    }

    public void setOnClickListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick() || listener == null) {
            return;
        }
        if (v == closeButton) {
            listener.onDismiss();
        } else if (v == vehicleText) {
            listener.onChooseVehicle();
        } else if (v == submitButton) {
            String price = priceEdit.getText().toString().trim();
            if (TextUtils.isEmpty(vehicleId)) {
                ToastUtil.showShortToast("请选择车辆");
            } else if (TextUtils.isEmpty(price)) {
                ToastUtil.showShortToast("请输入报价");
            } else {
                listener.onSubmit(vehicleNo, vehicleId, price);
            }
        }
    }

    public interface Listener {
        void onChooseVehicle();

        void onSubmit(String vehicleNo, String vehicleId, String price);

        void onDismiss();
    }
}
