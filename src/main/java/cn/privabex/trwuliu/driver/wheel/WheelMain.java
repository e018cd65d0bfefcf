package cn.privabex.trwuliu.driver.wheel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间滚轮：在传入的布局里放年、月、日（hasSelectTime时再加时、分、秒）滚轮，
 * getTime()按"yyyy-MM-dd"或"yyyy-MM-dd HH:mm:ss"返回选中的时间
 */
public class WheelMain {
    private static final int START_YEAR = 1950, END_YEAR = 2100;
    private final View view;
    private final boolean hasSelectTime;
    private NumberPicker wvYear, wvMonth, wvDay, wvHours, wvMins, wvSeconds;
    public int screenheight;

    public WheelMain(View view, boolean hasSelectTime) {
        this.view = view;
        this.hasSelectTime = hasSelectTime;
    }

    public View getView() {
        return view;
    }

    /**
     * @param month 从0开始（Calendar.MONTH）
     */
    public void initDateTimePicker(int year, int month, int day) {
        initDateTimePicker(year, month, day, 0, 0, 0);
    }

    /**
     * @param month 从0开始（Calendar.MONTH）
     */
    public void initDateTimePicker(int year, int month, int day, int h, int m, int s) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view;
        LinearLayout wheels = new LinearLayout(view.getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(wheels, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wvYear = addWheel(wheels, START_YEAR, END_YEAR, year);
        wvMonth = addWheel(wheels, 1, 12, month + 1);
        wvDay = addWheel(wheels, 1, 31, day);
        updateDayRange();
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        // 年、月变化时，日的范围跟着变（大小月、闰年）
        wvYear.setOnValueChangedListener(dayUpdater);
        wvMonth.setOnValueChangedListener(dayUpdater);
        if (hasSelectTime) {
            wvHours = addWheel(wheels, 0, 23, h);
            wvMins = addWheel(wheels, 0, 59, m);
            wvSeconds = addWheel(wheels, 0, 59, s);
        }
    }

    private NumberPicker addWheel(LinearLayout wheels, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(view.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wvYear.getValue(), wvMonth.getValue() - 1, 1);
        wvDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 选中的时间
     */
    public String getTime() {
        if (wvYear == null) {
            return "";
        }
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d",
                wvYear.getValue(), wvMonth.getValue(), wvDay.getValue());
        if (!hasSelectTime) {
            return date;
        }
        return date + String.format(Locale.CHINA, " %02d:%02d:%02d",
                wvHours.getValue(), wvMins.getValue(), wvSeconds.getValue());
    }
}
