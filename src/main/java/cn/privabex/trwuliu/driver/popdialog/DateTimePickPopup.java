/*
 * Bottom popup with three wheels (year, date and hour) for picking an hour within today and the
 * next seven days. setMaxTime fills the wheels from today's date and then preselects the current
 * year, date and hour. Every time a wheel stops, the stored indices are updated and
 * selectedTimestamp is rebuilt by parsing the three chosen strings. The year and date wheels are
 * kept consistent through maxDayOffset, the last date index that still belongs to the current
 * year. Confirm reports the timestamp only when it is not before now and not after maxTime;
 * otherwise a toast explains the limit.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import app.adapter.StringWheelAdapter;
import app.camera.ActionThrottle;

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

import screen.ScreenUtils;
import com.byl.datepicker.wheelview.OnWheelScrollListener;

/**
 * 日期时间选择弹窗
 */
public class DateTimePickPopup extends BottomPopupWindow implements View.OnClickListener, OnWheelScrollListener {

    private DateSelectListener listener;
    /**
     * Epoch millis of the current wheel selection, recomputed by setTimeStamp. It is 0 until the
     * first recomputation.
     */
    private long selectedTimestamp;
    private TextView cancelButton, confirmButton;
    private WheelView yearWheel, timeWheel, dateWheel;
    private int selectedDateIndex;//选中日期索引
    private int selectedTimeIndex;//选中时间索引
    private int selectedYearIndex;//选中年份索引
    private StringWheelAdapter dateAdapter;
    private StringWheelAdapter timeAdapter;
    private StringWheelAdapter yearAdapter;
    /**
     * Index in dateList of the last date in the current year. Any larger index is a date in the
     * next year.
     */
    private int maxDayOffset;
    /**
     * Upper bound checked on confirm, in epoch millis. A value of 0 or less means no upper bound.
     */
    private long maxTime;

    private Map<String, ArrayList<String>> yearToDays = new HashMap<>();
    private Map<String, ArrayList<Map<String, ArrayList<String>>>> yearMonthMap = new HashMap<>();
    /**
     * Year wheel entries: the current year, plus the next year when the eight-day range crosses
     * year end.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * One entry per day starting today, with the month unpadded and the day padded to two digits,
     * followed by 月 and 日.
     */
    private List<String> dateList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();

    public DateTimePickPopup(Context context) {
        super(context);
        // The height leaves the status bar plus 46dp of the screen uncovered.
        int h = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F);
        setHeight(h);
        selectedTimestamp = 0;
    }

    /**
     * Gives 24 entries, 00时 to 23时. The zero padding matters because scrollToCurrentTime matches
     * the current hour as a padded string and setTimeStamp parses it with HH.
     */
    private List<String> getTimeList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            //00时,01时
            list.add(i < 10 ? String.format("0%d时", i) : String.format("%d时", i));
        }
        return list;
    }

    private void setTimeStamp() {
        // The three indices must lie within their lists, so this only works after setMaxTime has
        // filled them.
        String year = strings.get(selectedYearIndex);
        String date = dateList.get(selectedDateIndex);
        String time = timeList.get(selectedTimeIndex);
        // Joins year, 年, the date entry and an hour entry such as 09时, then parses with a pattern
        // that has no minute field. The result stands for the chosen hour only.
        selectedTimestamp = TimeUtils.getStringToDate(year + "年" + date + time, "yyyy年MM月dd日HH时");
    }

    private void initListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        yearWheel.addScrollingListener(this);
        dateWheel.addScrollingListener(this);
        timeWheel.addScrollingListener(this);
    }

    /**
     * Rebuilds all three wheel lists from the current date and preselects the present moment. It
     * relies on the adapters created in generateCustomView and returns this for chaining.
     */
    public DateTimePickPopup setMaxTime(long time) {
        this.maxTime = time;
        // Clearing first means a repeated call replaces the entries instead of appending
        // duplicates.
        this.strings.clear();
        this.yearToDays.clear();
        this.timeList.clear();
        this.dateList.clear();
        timeList.addAll(getTimeList());

        Calendar calendar = Calendar.getInstance();
        int yearDays = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        int currentYearDay = calendar.get(Calendar.DAY_OF_YEAR);// 今天是这一年的第几天
        // Uses the actual length of the current year, so leap years are counted correctly.
        maxDayOffset = yearDays - currentYearDay; //当前时间到年末的日期差
        Date current = calendar.getTime();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.clear();
        // Seven days ahead is the last date the loop below produces, so its year decides whether
        // the year wheel needs a second entry.
        calendar2.setTime(new Date(current.getTime() + 7 * 24 * 3600 * 1000L));
        int year2 = calendar2.get(Calendar.YEAR);
        int month2 = calendar2.get(Calendar.MONTH) + 1;
        int year = year2;//年份
        int month = month2;//月份
        ArrayList<String> days = new ArrayList<>();
        // Year index 0 is always the current year. Index 1 exists only when the week ends in the
        // next year.
        if (year2 == calendar.get(Calendar.YEAR)) {
            strings.add(calendar.get(Calendar.YEAR) + "");
        } else {
            strings.add(calendar.get(Calendar.YEAR) + "");
            strings.add(year2 + "");
        }
        // Produces eight dates, today plus seven. The shared calendar advances one day per pass,
        // so it ends eight days ahead.
        for (int i = 0; i < 8; i++) {
            int cy = calendar.get(Calendar.YEAR);
            if (cy  != year) {
                yearToDays.put(year + "", days); //保存日期对应该年份下
                days = new ArrayList<>();
                year = cy;
            }
            // month is reset to the iterated day's month before formatting, so dates past a month
            // boundary carry the new month.
            int month1 = calendar.get(Calendar.MONTH) + 1;
            if (month1 != month) {
                month = month1;
            }
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            String sday = "" + dayOfMonth;
            if (dayOfMonth < 10) {
                sday = "0" + sday;
            }
            String datestr = month + "月" + sday + "日";
            days.add(datestr);
            dateList.add(datestr);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (!yearToDays.containsKey(year)) {
            if (days.size() <= 0) {
                int day = calendar2.get(Calendar.DAY_OF_MONTH);
                String s = "" + day;
                if (day < 10) {
                    s = "0" + s;
                }
                days.add(month + "月" + s + "日");
                if (dateList.size() <= 0) {
                    dateList.addAll(days);
                }
            }
            yearToDays.put(year + "", days);
        }

        // The lists must reach the adapters before scrollToCurrentTime moves the wheels by index.
        yearAdapter.setDates(strings);
        dateAdapter.setDates(dateList);
        timeAdapter.setDates(timeList);
        scrollToCurrentTime(selectedTimestamp);
        return this;
    }


    /**
     * Moves each wheel to the entry matching the current system time, then recomputes
     * selectedTimestamp. A wheel with no matching entry keeps its previous index.
     */
    public void scrollToCurrentTime(long timestamp) {
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Built in the same form as the dateList entries so that equals() can find today, which is
        // index 0 right after setMaxTime.
        String selectDate = month + "月" + (day < 10 ? "0" + day : "" + day) + "日";
        String selectHour = hour + "时";
        String selectMin = min + "分";
        if (hour < 10) {
            selectHour = 0 + "" + hour + "时";
        }
        if (min < 10) {
            selectMin = 0 + "" + min + "分";
        }
        if (strings != null && strings.size() > 0) {
            for (int i = 0; i < strings.size(); i++) {
                if (!TextUtils.isEmpty(year + "") && (year + "").equals(strings.get(i))) {
                    selectedYearIndex = i;
                    yearWheel.setCurrentItem(i);
                    yearAdapter.setSelectedIndex(selectedYearIndex);
                    break;
                }
            }
        }
        if (dateList != null && dateList.size() > 0) {
            for (int i = 0; i < dateList.size(); i++) {
                if (!TextUtils.isEmpty(selectDate) && selectDate.equals(dateList.get(i))) {
                    selectedDateIndex = i;
                    dateWheel.setCurrentItem(i);
                    dateAdapter.setSelectedIndex(i);
                    break;
                }
            }
        }
        if (timeList != null && timeList.size() > 0) {
            for (int i = 0; i < timeList.size(); i++) {
                if (!TextUtils.isEmpty(selectHour) && selectHour.equals(timeList.get(i))) {
                    selectedTimeIndex = i;
                    timeWheel.setCurrentItem(i);
                    timeAdapter.setSelectedIndex(i);
                    break;
                }
            }
        }
        setTimeStamp();
    }

    /**
     * The wheels stay empty until setMaxTime fills them. The ids carry different roles here:
     * month_wheel holds dates and negative_button is the confirm button.
     */
    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_modify_ymdhm_time, null);
        cancelButton = view.findViewById(R.id.cancel_view);
        confirmButton = view.findViewById(R.id.negative_button);
        yearWheel = view.findViewById(R.id.year_wheel);
        dateWheel = view.findViewById(R.id.month_wheel);
        timeWheel = view.findViewById(R.id.hour_wheel);
        yearAdapter = new StringWheelAdapter(context);
        dateAdapter = new StringWheelAdapter(context);
        timeAdapter = new StringWheelAdapter(context);
        yearWheel.setViewAdapter(yearAdapter);
        dateWheel.setViewAdapter(dateAdapter);
        timeWheel.setViewAdapter(timeAdapter);

        initListener();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int i = v.getId();
        // Cancel only reports onCancel; nothing here dismisses the popup.
        if (i == R.id.cancel_view) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (i == R.id.negative_button) {
            long now = System.currentTimeMillis();
            // Example: at 09:20 the preselected 09时 stands for 09:00, which is before now, so the
            // toast shows. 10时 passes when maxTime is 0 or not earlier than 10:00.
            if (selectedTimestamp >= now && (maxTime <= 0 || selectedTimestamp <= maxTime)) {
                //完成，设置对应时间
                if (listener != null) {
                    listener.onDateSelected(selectedTimestamp);
                }
            } else {
                ToastUtil.showShortToast("选择预计到矿时间不能早于当前系统时间，且不能晚于运单指定提货时间");
            }
        }

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The wheel id decides which wheel stopped. The year and date branches keep the two wheels
        // on the same side of maxDayOffset.
        int wId = wheel.getId();
        if (wId == R.id.year_wheel) {
            selectedYearIndex = yearWheel.getCurrentItem();
            yearWheel.setCurrentItem(selectedYearIndex);
            yearAdapter.setSelectedIndex(selectedYearIndex);

            // Switching back to the current year while a next-year date is shown snaps the date
            // wheel to maxDayOffset, the last day of this year.
            if (selectedYearIndex == 0){
                int d = dateWheel.getCurrentItem();
                if (d > maxDayOffset) {
                    dateWheel.setCurrentItem(maxDayOffset, true);
                    dateAdapter.setSelectedIndex(maxDayOffset);
                }
            }else if (selectedYearIndex == 1){
                // Switching to the next year while a this-year date is shown snaps to maxDayOffset
                // + 1, the first day of next year; with offset 3 that is index 4.
                int d = dateWheel.getCurrentItem();
                if (d <= maxDayOffset) {
                    dateWheel.setCurrentItem(maxDayOffset + 1, true);
                    dateAdapter.setSelectedIndex(maxDayOffset + 1);
                }
            }
        } else if (wId == R.id.month_wheel) {
            selectedDateIndex = dateWheel.getCurrentItem();
            dateAdapter.setSelectedIndex(selectedDateIndex);
            // The year wheel follows the date. With maxDayOffset 3, date index 5 selects year
            // index 1, and date index 2 selects year index 0.
            if (selectedDateIndex > maxDayOffset){
                yearWheel.setCurrentItem(1,true);
                yearAdapter.setSelectedIndex(1);
            }else {
                yearWheel.setCurrentItem(0,true);
                yearAdapter.setSelectedIndex(0);
            }
        } else if (wId == R.id.hour_wheel) {
            selectedTimeIndex = timeWheel.getCurrentItem();
            timeAdapter.setSelectedIndex(selectedTimeIndex);
        }
        // Runs after any wheel stops, so confirm checks the newly stored indices.
        setTimeStamp();
    }

    public void setOnClickListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public interface DateSelectListener {
        void onCancel();

        void onDateSelected(long timestamp);
    }
}
