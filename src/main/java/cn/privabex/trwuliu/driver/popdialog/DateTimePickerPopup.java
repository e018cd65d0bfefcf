/*
 * Shows a bottom popup with five wheels (year, month, day, hour, minute) and returns the chosen
 * moment as two strings. generateCustomView builds the wheels and their adapters, setOptions fills
 * the adapters, and selectDefault can preselect labels. onScrollingFinished keeps the five index
 * fields in step with the wheels. On confirm, the labels at those indexes are checked against a
 * window that runs from minTime to now. The listener is only called, and the popup only closed,
 * when the time falls inside that window; otherwise a toast names the lower bound.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.adapter.StringWheelAdapter;
import cn.privabex.trwuliu.driver.R;
import com.byl.datepicker.wheelview.OnWheelScrollListener;

import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.byl.datepicker.wheelview.WheelView;

import java.util.ArrayList;

import screen.ScreenUtils;

public class DateTimePickerPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements OnWheelScrollListener {

    private WheelView yearWheel;

    private WheelView monthWheel;

    private WheelView dayWheel;

    private WheelView hourWheel;

    private WheelView minuteWheel;

    private TextView confirmText;

    private TextView cancelText;

    private StringWheelAdapter yearAdapter;

    private StringWheelAdapter monthAdapter;

    private StringWheelAdapter dayAdapter;

    private StringWheelAdapter hourAdapter;

    private StringWheelAdapter minuteAdapter;

    private ArrayList<String> years = new ArrayList<>();

    private ArrayList<String> months = new ArrayList<>();

    private ArrayList<String> days = new ArrayList<>();

    private ArrayList<String> hours = new ArrayList<>();

    private ArrayList<String> minutes = new ArrayList<>();

    private DateTimeSelectListener listener;

    /**
     * The five index fields start at 0 and only change through selectDefault or
     * onScrollingFinished. onConfirmClick reads only these fields, not the wheels themselves.
     */
    private int yearIndex;

    private int monthIndex;

    private int dayIndex;

    private int hourIndex;

    private int minuteIndex;

    /**
     * Exclusive lower bound of the selectable time, in milliseconds
     */
    private long minTime;

    public DateTimePickerPopup(Context context, long minTime) {
        super(context, false);
        this.minTime = minTime;
        // Leaves 46dp below the status bar, the same way the other bottom popups here compute
        // their height.
        setHeight(ScreenUtils.getScreenHeight(context)
                - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.dp2px(context, 46.0F));
    }

    private ArrayList<String> buildHours() {
        ArrayList<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Each hour label carries a one-character suffix, which onConfirmClick strips off. For
            // example, "7时" becomes "7".
            hours.add(i + "时");
        }
        return hours;
    }

    private ArrayList<String> buildMinutes() {
        ArrayList<String> minutes = new ArrayList<>();
        // Steps of 5 from 0 through 55, giving 12 entries; the last is "55分".
        for (int i = 0; i < 60; i += 5) {
            minutes.add(i + "分");
        }
        return minutes;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // Assumes every label ends in exactly one suffix character, including the year, month and
        // day labels that the caller passes to setOptions.
        String year = String.valueOf(yearAdapter.getItem(yearIndex));
        String month = String.valueOf(monthAdapter.getItem(monthIndex));
        String day = String.valueOf(dayAdapter.getItem(dayIndex));
        String hour = String.valueOf(hourAdapter.getItem(hourIndex));
        String minute = String.valueOf(minuteAdapter.getItem(minuteIndex));

        StringBuilder showBuilder = new StringBuilder();
        // Builds the display string with dashes, a space and colons, and fixes the seconds at
        // "00". For example, hour "7时" and minute "5分" end the string with "7:5:00".
        showBuilder.append(year.substring(0, year.length() - 1)).append("-");
        showBuilder.append(month.substring(0, month.length() - 1)).append("-");
        showBuilder.append(day.substring(0, day.length() - 1)).append(" ");
        showBuilder.append(hour.substring(0, hour.length() - 1)).append(":");
        // The minute wheel offers 0 through 55, so this string always holds a valid minute.
        showBuilder.append(minute.substring(0, minute.length() - 1)).append(":");
        showBuilder.append("00");

        // The upload string keeps the suffixes and has no separators. It is the raw labels joined
        // in year, month, day, hour, minute order.
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(year);
        timeBuilder.append(month);
        timeBuilder.append(day);
        timeBuilder.append(hour);
        timeBuilder.append(minute);

        long startTimeStamp = TimeUtils.getStringToDate(showBuilder.toString(), "yyyy-MM-dd HH:mm:ss");

        long currentTimeMillis = System.currentTimeMillis();
        long leaseStartTime = minTime;
        // Both ends of the window are strict. A time exactly equal to minTime or to the current
        // millisecond is rejected.
        if (startTimeStamp > leaseStartTime && startTimeStamp < currentTimeMillis) {
            if (listener != null) {
                listener.onDateTimeSelected(showBuilder.toString(), timeBuilder.toString());
            }
            dismiss();
        } else {
            // On rejection the popup stays open, and the toast shows minTime formatted by
            // TimeUtils as the start of the allowed range.
            String timeStr = TimeUtils.getTimeLoanResultStr(leaseStartTime);
            String tipStr = String.format("请在%s到当前的时间段内选择", timeStr);
            ToastUtil.showLongToast(tipStr);
        }
    }

    /**
     * Needs generateCustomView to have run, because it uses the adapters created there. If any
     * argument is null, the call does nothing, and the hour and minute lists also stay empty.
     */
    public void setOptions(ArrayList<String> years, ArrayList<String> months, ArrayList<String> days) {
        if (years == null || months == null || days == null) {
            return;
        }

        this.years = years;
        this.months = months;
        this.days = days;

        // Hours and minutes are rebuilt on every call, so they are only filled once setOptions has
        // run.
        this.hours = buildHours();
        this.minutes = buildMinutes();

        yearAdapter.setDates(years);
        monthAdapter.setDates(months);
        dayAdapter.setDates(days);
        hourAdapter.setDates(hours);
        minuteAdapter.setDates(minutes);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_date_picker, null);

        yearWheel = view.findViewById(R.id.year_wheel);
        yearWheel.addScrollingListener(this);
        monthWheel = view.findViewById(R.id.month_wheel);
        monthWheel.addScrollingListener(this);
        dayWheel = view.findViewById(R.id.day_wheel);
        dayWheel.addScrollingListener(this);

        hourWheel = view.findViewById(R.id.hour_wheel);
        hourWheel.addScrollingListener(this);
        minuteWheel = view.findViewById(R.id.minute_wheel);
        minuteWheel.addScrollingListener(this);

        confirmText = view.findViewById(R.id.confirm_text);
        cancelText = view.findViewById(R.id.cancel_text);

        yearAdapter = new StringWheelAdapter(context);
        monthAdapter = new StringWheelAdapter(context);
        dayAdapter = new StringWheelAdapter(context);
        hourAdapter = new StringWheelAdapter(context);
        minuteAdapter = new StringWheelAdapter(context);

        yearWheel.setViewAdapter(yearAdapter);
        monthWheel.setViewAdapter(monthAdapter);
        dayWheel.setViewAdapter(dayAdapter);
        hourWheel.setViewAdapter(hourAdapter);
        minuteWheel.setViewAdapter(minuteAdapter);

        // Cancel only dismisses the popup and never calls the listener.
        cancelText.setOnClickListener(this::onCancelClick);
        confirmText.setOnClickListener(this::onConfirmClick);

        return view;
    }

    /**
     * Matches each argument against the labels exactly, suffix included, so it must follow
     * setOptions. An empty or unmatched argument leaves that wheel's index unchanged. The first
     * matching label wins.
     */
    public void selectDefault(String year, String month, String day, String hour, String minute) {
        if (!TextUtils.isEmpty(year)) {
            for (int index = 0; index < years.size(); index++) {
                if (year.equals(years.get(index))) {
                    yearIndex = index;
                    // The wheel position, the adapter's highlighted index and the stored index are
                    // set together, so the value that gets confirmed matches what is shown.
                    yearWheel.setCurrentItem(index);
                    yearAdapter.setSelectedIndex(index);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(month)) {
            for (int index = 0; index < months.size(); index++) {
                if (month.equals(months.get(index))) {
                    monthIndex = index;
                    monthWheel.setCurrentItem(index);
                    monthAdapter.setSelectedIndex(index);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(day)) {
            for (int index = 0; index < days.size(); index++) {
                if (day.equals(days.get(index))) {
                    dayIndex = index;
                    dayWheel.setCurrentItem(index);
                    dayAdapter.setSelectedIndex(index);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(hour)) {
            for (int index = 0; index < hours.size(); index++) {
                if (hour.equals(hours.get(index))) {
                    hourIndex = index;
                    hourWheel.setCurrentItem(index);
                    hourAdapter.setSelectedIndex(index);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(minute)) {
            for (int index = 0; index < minutes.size(); index++) {
                if (minute.equals(minutes.get(index))) {
                    minuteIndex = index;
                    minuteWheel.setCurrentItem(index);
                    minuteAdapter.setSelectedIndex(index);
                    break;
                }
            }
        }
    }

    public void setListener(DateTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Picks the wheel by its view id, then copies its current position into the matching index
        // and highlight. Scrolls on any other wheel are ignored.
        int id = wheel.getId();
        if (id == R.id.year_wheel) {
            yearIndex = yearWheel.getCurrentItem();
            yearAdapter.setSelectedIndex(yearIndex);
        } else if (id == R.id.month_wheel) {
            monthIndex = monthWheel.getCurrentItem();
            monthAdapter.setSelectedIndex(monthIndex);
        } else if (id == R.id.day_wheel) {
            dayIndex = dayWheel.getCurrentItem();
            dayAdapter.setSelectedIndex(dayIndex);
        } else if (id == R.id.hour_wheel) {
            hourIndex = hourWheel.getCurrentItem();
            hourAdapter.setSelectedIndex(hourIndex);
        } else if (id == R.id.minute_wheel) {
            minuteIndex = minuteWheel.getCurrentItem();
            minuteAdapter.setSelectedIndex(minuteIndex);
        }
    }

    public interface DateTimeSelectListener {
        /**
         * showTime is the formatted string with separators, and uploadTime is the concatenated raw
         * labels.
         */
        void onDateTimeSelected(String showTime, String uploadTime);
    }

}
