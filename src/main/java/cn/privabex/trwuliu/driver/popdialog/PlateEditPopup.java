/*
 * Bottom popup for submitting a price offer for a vehicle. It shows a time range, the chosen plate
 * and an amount field, and passes plate taps, close and submit to a SubmitListener. The submit
 * view can be tapped only while plate number, plate type and amount are all non-empty.
 * updateSubmitState checks this again after each amount edit and each accepted plate change.
 * setPlateInfo fills the initial state and setPlate replaces only the plate. The views come from
 * generateCustomView, so the setters must run after it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DoubleTextWatcher;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import com.hyphenate.helpdesk.R;

public class PlateEditPopup extends BottomPopupWindow implements View.OnClickListener {
    private final Context context;
    private TextView timeRangeView, unitView, submitView;
    private EditText amountInput;
    private TextView plateView;
    private ImageView arrowView, closeView;
    private SubmitListener listener;
    // 车牌属性
    private String plateNumber, plateType;

    @SuppressLint("WrongConstant")
    public PlateEditPopup(Context context) {
        super(context);
        this.context = context;

        setOutsideTouch(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 让输入法一起上移
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    // 刷新状态
    private void updateSubmitState() {
        // TextUtils.isEmpty treats null as empty, so a popup that never received a plate stays
        // disabled; the two states also differ in background drawable and text color.
        if (TextUtils.isEmpty(plateType) || TextUtils.isEmpty(plateNumber) || TextUtils.isEmpty(amountInput.getText())) {
            submitView.setClickable(false);
            submitView.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
            submitView.setTextColor(context.getResources().getColor(R.color.driver_color_ffffff));
        } else {
            submitView.setClickable(true);
            submitView.setTextColor(context.getResources().getColor(R.color.driver_color_f7bb00));
            submitView.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
        }
    }

    private void showPlateText() {
        // Splits after the second character, e.g. "AB12345" becomes "AB" and "12345", shown joined
        // by a separator with a space on each side; both callers ensure length above 2, so
        // substring cannot throw.
        String prefixPn = plateNumber.substring(0, 2);
        String postfixPn = plateNumber.substring(2);
        plateView.setText(prefixPn + " \u30fb " + postfixPn);
        plateView.setTypeface(Typeface.DEFAULT_BOLD);
        plateView.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_f7b500_c_3_a));
    }

    private void initListener() {
        arrowView.setOnClickListener(this);
        plateView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // View.setOnClickListener makes a view clickable, so this has to come after it to keep
        // submit disabled until updateSubmitState enables it.
        submitView.setClickable(false); // 默认初始不可点击
        // DoubleTextWatcher wraps the amount field, and its callback checks the submit state again
        // after every edit.
        amountInput.addTextChangedListener(new DoubleTextWatcher(amountInput, new DoubleTextWatcher.OnTextChanged() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                updateSubmitState();
            }
        }));
    }

    public void setPlateInfo(String plateNumber, String plateType, double amount, String unitType) {
        // Plate and type are taken together only when the number has more than two characters and
        // the type is non-empty; otherwise the previous plate stays.
        if (!TextUtils.isEmpty(plateNumber) && plateNumber.length() > 2 && !TextUtils.isEmpty(plateType)) {
            this.plateNumber = plateNumber;
            this.plateType = plateType;
            showPlateText();
        }
        // Zero or negative amounts leave the field as it is; String.valueOf(double) gives text
        // such as "12.5" or "30.0".
        if (amount > 0) {
            amountInput.setText(String.valueOf(amount));
        }
        // unitType is placed after the slash as given, e.g. "t" gives "元/t".
        unitView.setText(String.format("元/%s", unitType));
        updateSubmitState();
    }

    public void setTimeRange(long startTime, long endTime) {
        // Both times must be positive or the range text stays unchanged; each end is formatted by
        // TimeUtils.getDotTimeStr and the two are joined by " - ".
        if (startTime > 0 && endTime > 0) {
            String timeStr = TimeUtils.getDotTimeStr(startTime) + " - " + TimeUtils.getDotTimeStr(endTime);
            timeRangeView.setText(timeStr);
        }
    }

    public void setPlate(String plateNumber, String plateType) {
        // Unlike setPlateInfo, this does not check plateType, so an empty type is stored and keeps
        // submit disabled.
        if (!TextUtils.isEmpty(plateNumber) && plateNumber.length() > 2) {
            this.plateNumber = plateNumber;
            this.plateType = plateType;
            showPlateText();

            updateSubmitState();
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.driver_layout_offer_price_window, null);

        timeRangeView = contentView.findViewById(R.id.bid_time_text);
        plateView = contentView.findViewById(R.id.vehicle_no_view);
        arrowView = contentView.findViewById(R.id.img_arrow);

        amountInput = contentView.findViewById(R.id.amount_input);
        unitView = contentView.findViewById(R.id.unit_view);

        submitView = contentView.findViewById(R.id.forgot_pwd_button);
        closeView = contentView.findViewById(R.id.close_view);

        initListener();

        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Arrow and plate text share one branch, so a tap on either reports onPlateClick.
            case R.id.img_arrow:
            case R.id.vehicle_no_view:
                if (listener != null) {
                    listener.onPlateClick();
                }
                break;
            case R.id.close_view:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            case R.id.forgot_pwd_button:
                if (listener != null) {
                    // Sends the raw amount text and leaves parsing to the listener; this branch is
                    // reachable only while all three values are non-empty.
                    listener.onSubmit(plateNumber, plateType, amountInput.getText().toString());
                }
                break;
        }
    }

    public void setOnClickListener(SubmitListener listener) {
        this.listener = listener;
    }

    public interface SubmitListener {
        void onPlateClick();

        void onDismiss();

        void onSubmit(String plateNumber, String plateType, String amount);
    }
}
