package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

/**
 * 议价：竞价时间、选择车辆、输入报价后提交
 */
public class BiddingPopup extends a_2 implements View.OnClickListener {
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
        LinearLayout view = DialogViews.root(context);
        closeButton = new TextView(context);
        DialogViews.addTitleBar(view, closeButton).setText("议价");
        bidTimeText = DialogViews.content(context);
        bidTimeText.setVisibility(View.GONE);
        view.addView(bidTimeText);
        vehicleText = DialogViews.addItem(view, "请选择车辆 >");
        LinearLayout priceRow = new LinearLayout(context);
        priceRow.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DialogViews.dp(context, 20);
        priceRow.setPadding(padding, 0, padding, 0);
        priceEdit = new EditText(context);
        priceEdit.setHint("请输入报价");
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceRow.addView(priceEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        unitText = new TextView(context);
        unitText.setTextColor(DialogViews.COLOR_TEXT);
        priceRow.addView(unitText);
        view.addView(priceRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DialogViews.dp(context, 56)));
        submitButton = DialogViews.button(context, "提交报价", true);
        DialogViews.addButtonRow(view, submitButton);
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
