package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.Calendar;
import java.util.Locale;

import cn.privabex.trwuliu.driver.R;

/**
 * 有效期选择：年、月、日滚轮，确定后回调，getSelectedDate()返回"yyyy/MM/dd"
 */
public class ValidityDateDialog extends BottomPopupWindow implements View.OnClickListener {
    private TextView titleView, cancelButton, confirmButton;
    private NumberPicker yearPicker, monthPicker, dayPicker;
    private int pickerType = 1;
    private ValidityPickerCallback callback;

    public ValidityDateDialog(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_validity_date, null);
        cancelButton = view.findViewById(R.id.tv_cancel);
        titleView = view.findViewById(R.id.tv_title);
        confirmButton = view.findViewById(R.id.tv_confirm);
        Calendar today = Calendar.getInstance();
        yearPicker = setRange(view.findViewById(R.id.picker_year), today.get(Calendar.YEAR), today.get(Calendar.YEAR) + 50, today.get(Calendar.YEAR));
        monthPicker = setRange(view.findViewById(R.id.picker_month), 1, 12, today.get(Calendar.MONTH) + 1);
        dayPicker = setRange(view.findViewById(R.id.picker_day), 1, 31, today.get(Calendar.DAY_OF_MONTH));
        updateDayRange();
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayUpdater);
        monthPicker.setOnValueChangedListener(dayUpdater);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        return view;
    }

    private NumberPicker setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 选择类型，1为选择到期日期
     */
    public void setPickerType(int pickerType) {
        this.pickerType = pickerType;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPickerTitle(String title) {
        setTitle(title);
    }

    public void setCallback(ValidityPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * 选中的日期，如"2030/01/31"
     */
    public String getSelectedDate() {
        return String.format(Locale.CHINA, "%04d/%02d/%02d",
                yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == cancelButton) {
            dismiss();
        } else if (v == confirmButton) {
            if (callback != null) {
                callback.onDateSelected();
            } else {
                dismiss();
            }
        }
    }

    /**
     * 各页面实现的方法名不一：onDateSelected → onValiditySelected
     */
    public interface ValidityPickerCallback {
        default void onDateSelected() {
            onValiditySelected();
        }

        default void onValiditySelected() {
        }
    }
}
