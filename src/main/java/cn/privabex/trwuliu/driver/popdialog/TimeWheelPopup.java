/*
 * Bottom popup with year, day and hour wheels for choosing an expected arrival time within eight
 * days starting today, which it passes to a TimeSelectListener as epoch milliseconds. reloadData
 * rebuilds the year, day and hour lists from today, gives them to the wheel adapters and then
 * scrolls to the present. It needs generateCustomView to have created the adapters and wheels.
 * Each finished scroll updates the selected indexes and recomputes selectedTime by parsing the
 * joined labels. The single day wheel spans both years, and remainingDays is the index boundary
 * that keeps the year wheel in step with it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.adapter.StringWheelAdapter;
import app.camera.ActionThrottle;
import screen.ScreenUtils;
import com.byl.datepicker.wheelview.OnWheelScrollListener;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cn.privabex.trwuliu.driver.R;

import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.byl.datepicker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 用于选择预计到矿时间的滚筒选择器 */
public class TimeWheelPopup extends BottomPopupWindow implements View.OnClickListener, OnWheelScrollListener {
    private TextView cancelView, confirmView;
    private WheelView yearWheel, dayWheel, hourWheel;
    private StringWheelAdapter yearAdapter, dayAdapter, hourAdapter;
    private TimeSelectListener listener;

    // 今年剩余的天数
    private int remainingDays;

    /**
     * Indexes into years, days and hours; updateSelectedTime reads all three, so each must stay
     * within its list's size.
     */
    private int selectedYearIndex, selectedDayIndex, selectedHourIndex;
    // 今年、下一年列表数据
    private Map<String, ArrayList<String>> daysByYear = new HashMap<>();
    private List<String> years = new ArrayList<>();
    // 从当前日期开始
    private List<String> days = new ArrayList<>();
    private List<String> hours = new ArrayList<>();
    private Map<String, ArrayList<Map<String, ArrayList<String>>>> dateTree = new HashMap<>();

    /**
     * Epoch milliseconds of the current selection, 0 until updateSelectedTime first runs.
     */
    private long selectedTime = 0;

    public TimeWheelPopup(Context context) {
        super(context);
        setHeight( ScreenUtils.getScreenHeight(context) - ScreenUtils
                .getStatusBarHeight(context) - ScreenUtils.dip2px(context,46));
    }

    private List<String> buildHours() {
        List<String> hs = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Two-digit labels from 00时 to 23时, matching the HH时 part of the parse pattern.
            hs.add(i < 10 ? String.format("0%d时", i) : String.format("%d时", i));
        }
        return hs;
    }

    // 获取当前选择时间
    private void updateSelectedTime() {
        // Joins the year label, 年, the day label and the hour label into one string in the
        // yyyy年MM月dd日HH时 shape and has TimeUtils parse it, so the result is the start of the
        // chosen hour.
        selectedTime = TimeUtils.getStringToDate(
                years.get(selectedYearIndex) + "年" + days.get(selectedDayIndex) + hours.get(selectedHourIndex),
                "yyyy年MM月dd日HH时");
    }

    private void initListener() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        yearWheel.addScrollingListener(this);
        dayWheel.addScrollingListener(this);
        hourWheel.addScrollingListener(this);
    }

    public TimeWheelPopup reloadData() {
        // 清空数据
        years.clear();
        // Clearing first lets reloadData run more than once without duplicating entries.
        daysByYear.clear();
        days.clear();
        hours.clear();

        hours.addAll(buildHours());

        // 当年能选择的天数
        Calendar startCd = Calendar.getInstance();
        // This counts the days after today that fall in the current year, using the actual length of the year.
        this.remainingDays = startCd.getActualMaximum(Calendar.DAY_OF_YEAR) - startCd.get(Calendar.DAY_OF_YEAR);

        // 我们只支持最多8天的选择：当天+7
        Date startDate = startCd.getTime();
        Calendar endCal = Calendar.getInstance();
        endCal.clear();
        // 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, seven days, which still fits in an int; the
        // year of that end point decides whether a second year is offered.
        endCal.setTime(new Date(startDate.getTime() + 1000 * 60 * 60 * 24 * 7)); // 最多7天后
        int yearKey = endCal.get(Calendar.YEAR);

        int curMonth = endCal.get(Calendar.MONTH) + 1;

        ArrayList<String> days = new ArrayList<>();

        // When the eight-day window crosses into a new year, both years are listed, current year
        // first, so year index 1 is always the next year.
        if (yearKey == startCd.get(Calendar.YEAR)) {
            years.add(startCd.get(Calendar.YEAR) + "");
        } else {
            years.add(startCd.get(Calendar.YEAR) + "");
            years.add(yearKey + "");
        }

        // 最多8天数据
        for (int i = 0; i < 8; i++) {
            // When a day's year differs from yearKey, the open list is stored under yearKey and a
            // new one starts; e.g. with remainingDays 2, pass 0 stores an empty list under the end
            // year and switches yearKey, and pass 3 stores the three current-year labels.
            int year = startCd.get(Calendar.YEAR);
            if (year != yearKey) {
                daysByYear.put(yearKey + "", days);
                days = new ArrayList<>();
                yearKey = year;
            }
            int month = startCd.get(Calendar.MONTH) + 1;
            if (month != curMonth) {
                curMonth = month;
            }
            int day = startCd.get(Calendar.DAY_OF_MONTH);
            String dayStr = day + "";
            if (day < 10) {
                dayStr = "0" + dayStr;
            }
            // Month is not padded but the day is, e.g. month 3 day 5 gives "3月05日".
            String dayLabel = curMonth + "月" + dayStr + "日";
            days.add(dayLabel);
            // Each label goes both to the per-year list and to the flat list the day wheel shows.
            this.days.add(dayLabel);
            startCd.add(Calendar.DAY_OF_MONTH, 1);
        }
        // 把最后一条数据存入
        if (!daysByYear.containsKey(yearKey)) {
            int day = endCal.get(Calendar.DAY_OF_MONTH);
            String dayStr = day + "";
            if (days.size() <= 0) {
                if (day < 10) {
                    dayStr = "0" + dayStr;
                }
                String dayLabel = curMonth + "月" + dayStr + "日";
                days.add(dayLabel);
                if (this.days.size() <= 0) {
                    this.days.addAll(days);
                }
            }
            // The list still open after the loop holds the last year's labels and is stored under
            // yearKey, replacing any empty entry made on pass 0.
            daysByYear.put(yearKey + "", days);
        }

        // Wheel contents are replaced before scrolling so the index searches that follow match
        // what is displayed.
        yearAdapter.setDates(years);
        dayAdapter.setDates(this.days);
        hourAdapter.setDates(hours);

        // 刷新之后：将选中定位于当前时间
        scrollToCurrentTime(selectedTime);
        return this;
    }

    // 定位于当前时间
    public void scrollToCurrentTime(long time) {
        // Finds the labels for the present year, day and hour and moves each wheel and its
        // highlight to the matching index; a label with no match leaves that wheel's index
        // unchanged, and updateSelectedTime then parses whatever the indexes point to.
        Date date = new Date(System.currentTimeMillis());
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);

        int year = cd.get(Calendar.YEAR);
        int month = cd.get(Calendar.MONTH) + 1;
        int day = cd.get(Calendar.DAY_OF_MONTH);

        int hour = cd.get(Calendar.HOUR_OF_DAY);
        int minute = cd.get(Calendar.MINUTE);

        // 时间点
        String dayStr = month + "月" + day + "日";
        String hourStr = hour + "时";
        // Pads to two digits to match buildHours, e.g. 7 gives "07时".
        if (hour < 10) {
            hourStr = "0" + hour + "时";
        }

        String minStr = minute + "分";
        if (minute < 10) {
            minStr = "0" + minute + "分";
        }

        // 检索年
        if (years != null && years.size() > 0) {
            for (int i = 0; i < years.size(); i++) {
                String year_str = year + "";
                if (!TextUtils.isEmpty(year_str) && year_str.equals(years.get(i))) {
                    selectedYearIndex = i;
                    yearWheel.setCurrentItem(selectedYearIndex);
                    yearAdapter.setSelectedIndex(selectedYearIndex);
                    break;
                }
            }
        }
        if (days != null && days.size() > 0) {
            for (int i = 0; i < days.size(); i++) {
                if (!TextUtils.isEmpty(dayStr) && dayStr.equals(days.get(i))) {
                    selectedDayIndex = i;
                    dayWheel.setCurrentItem(selectedDayIndex);
                    dayAdapter.setSelectedIndex(selectedDayIndex);
                    break;
                }
            }
        }
        if (hours != null && hours.size() > 0) {
            for (int i = 0; i < hours.size(); i++) {
                if (!TextUtils.isEmpty(hourStr) && hourStr.equals(hours.get(i))) {
                    selectedHourIndex = i;
                    hourWheel.setCurrentItem(selectedHourIndex);
                    hourAdapter.setSelectedIndex(selectedHourIndex);
                    break;
                }
            }
        }
        // Recomputes selectedTime from the located indexes.
        updateSelectedTime();
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.driver_layout_exception_cause_time, null);
        cancelView = contentView.findViewById(R.id.cancel_view);
        confirmView = contentView.findViewById(R.id.negative_button);

        yearWheel = contentView.findViewById(R.id.year_wheel);
        // The day wheel carries the month_wheel id, which is the id onScrollingFinished checks
        // for.
        dayWheel = contentView.findViewById(R.id.month_wheel);
        hourWheel = contentView.findViewById(R.id.hour_wheel);

        yearAdapter = new StringWheelAdapter(context);
        dayAdapter = new StringWheelAdapter(context);
        hourAdapter = new StringWheelAdapter(context);

        yearWheel.setViewAdapter(yearAdapter);
        dayWheel.setViewAdapter(dayAdapter);
        hourWheel.setViewAdapter(hourAdapter);

        initListener();

        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel_view:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.negative_button:

                long curTime = System.currentTimeMillis();
                // selectedTime is the start of the chosen hour, so picking the current hour, e.g.
                // 14时 at 14:20, is already past and rejected with a toast while the popup stays
                // open; the next hour is the earliest accepted.
                if (selectedTime < curTime) {
                    ToastUtil.showShortToast("选择预计到矿时间不能早于当前系统时间");
                    return;
                }
                if (listener != null) {
                    listener.onTimeSelected(selectedTime);
                }
                break;
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int wheelId = wheel.getId();
        if (wheelId == R.id.year_wheel) {
            selectedYearIndex = yearWheel.getCurrentItem();
            yearWheel.setCurrentItem(selectedYearIndex);
            yearAdapter.setSelectedIndex(selectedYearIndex);
            // With year 0 chosen, a day index past remainingDays (a next-year day) snaps back to
            // the last day of this year.
            if (selectedYearIndex == 0) {
                int currentItem = dayWheel.getCurrentItem();
                if (currentItem > remainingDays) {
                    dayWheel.setCurrentItem(remainingDays, true);
                    dayAdapter.setSelectedIndex(remainingDays);
                }
            } else if (selectedYearIndex == 1) {
                int currentItem = dayWheel.getCurrentItem();
                // With year 1 chosen, a this-year day snaps to remainingDays + 1, the first day of
                // next year, e.g. index 3 when remainingDays is 2.
                if (currentItem <= remainingDays) {
                    dayWheel.setCurrentItem(remainingDays + 1, true);
                    dayAdapter.setSelectedIndex(remainingDays + 1);
                }
            }
        } else if (wheelId == R.id.month_wheel) {
            selectedDayIndex = dayWheel.getCurrentItem();
            dayAdapter.setSelectedIndex(selectedDayIndex);

            // The year wheel follows the day, e.g. remainingDays 2 with index 4 picks year 1; when
            // all eight days stay in one year remainingDays is at least 7, so every index up to 7
            // keeps year 0.
            if (selectedDayIndex > remainingDays) {
                yearWheel.setCurrentItem(1, true);
                yearAdapter.setSelectedIndex(1);
            } else {
                yearWheel.setCurrentItem(0, true);
                yearAdapter.setSelectedIndex(0);
            }
        } else if (wheelId == R.id.hour_wheel) {
            selectedHourIndex = hourWheel.getCurrentItem();
            hourAdapter.setSelectedIndex(selectedHourIndex);
        }
        // Runs after every wheel, so selectedTime is rebuilt from the stored indexes each time a
        // scroll ends.
        updateSelectedTime();
    }

    /**
     * Without a listener, confirm and cancel taps do nothing beyond the past-time check.
     */
    public void setOnClickListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public interface TimeSelectListener {
        void onTimeSelected(long time);

        void onCancel();
    }
}
