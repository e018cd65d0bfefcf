package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 有效期选择：年、月、日滚轮，确定后回调，getSelectedDate()返回"yyyy-MM-dd"
 */
public class ValidityDateDialog extends a_2 implements View.OnClickListener {
    private TextView titleView, cancelButton, confirmButton;
    private NumberPicker yearPicker, monthPicker, dayPicker;
    private int pickerType = 1;
    private ValidityPickerCallback callback;

    public ValidityDateDialog(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout view = DialogViews.root(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = DialogViews.button(context, "取消", false);
        titleView = DialogViews.title(context);
        titleView.setPadding(0, 0, 0, 0);
        confirmButton = DialogViews.button(context, "确定", true);
        int buttonWidth = DialogViews.dp(context, 64);
        bar.addView(cancelButton, new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(confirmButton, new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 50)));
        view.addView(DialogViews.divider(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        Calendar today = Calendar.getInstance();
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = addPicker(wheels, today.get(Calendar.YEAR), today.get(Calendar.YEAR) + 50, today.get(Calendar.YEAR));
        monthPicker = addPicker(wheels, 1, 12, today.get(Calendar.MONTH) + 1);
        dayPicker = addPicker(wheels, 1, 31, today.get(Calendar.DAY_OF_MONTH));
        updateDayRange();
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayUpdater);
        monthPicker.setOnValueChangedListener(dayUpdater);
        view.addView(wheels);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        return view;
    }

    private NumberPicker addPicker(LinearLayout wheels, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(wheels.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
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
     * 选中的日期，如"2030-01-31"
     */
    public String getSelectedDate() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d",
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
