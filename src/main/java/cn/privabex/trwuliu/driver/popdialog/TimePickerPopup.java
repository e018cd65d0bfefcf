/*
 * Shows a bottom popup with date, hour and minute wheels and returns the chosen moment as a
 * millisecond timestamp. setData fills the date wheel with one label per calendar day, from five
 * days before endTimeStamp (or limitTime if later) through today, grouping the labels by year in
 * dateMap. It then positions the wheels through setSelectedTime. Each finished scroll stores that
 * wheel's index and rebuilds selectedTime from the three labels. On confirm the value is checked
 * against limitTime and the current time, and mode decides whether an early value is refused or
 * raised, before TimeSelectListener receives it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.adapter.StringWheelAdapter;
import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.byl.datepicker.wheelview.WheelView;

import screen.ScreenUtils;

import com.byl.datepicker.wheelview.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择时间popup
 * 返回一个毫秒级的时间戳，年月日 时分
 */
public class TimePickerPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener, OnWheelScrollListener {
    private TextView cancelButton;
    private TextView confirmButton;
    private WheelView dateWheel, hourWheel, minuteWheel;
    private TextView tipView;
    private StringWheelAdapter dateAdapter, minuteAdapter, hourAdapter;
    /**
     * Maps a four-digit year string to the date labels that fall in that year; updateSelectedTime
     * uses it to recover the year, which the labels leave out.
     */
    private Map<String, ArrayList<String>> dateMap = new HashMap<String, ArrayList<String>>();
    /**
     * dateList holds every date label in order and backs the date wheel; hourList and minuteList
     * hold 00时 to 23时 and 00分 to 59分.
     */
    private List<String> dateList = new ArrayList<String>(), hourList = new ArrayList<String>(), minuteList = new ArrayList<String>();
    private Map<String, ArrayList<Map<String, ArrayList<String>>>> cascadeMap = new HashMap<String, ArrayList<Map<String, ArrayList<String>>>>();
    private TimeSelectListener listener;
    /**
     * Current wheel positions, used as indices into dateList, hourList and minuteList; they change
     * only in setSelectedTime and onScrollingFinished.
     */
    private int dateIndex, hourIndex, minuteIndex;
    /**
     * selectedTime is the value that confirm reports; tempTime is the first day of the date range.
     */
    private long selectedTime=0, tempTime;
    private Context context;
    /**
     * Optional lower bound for both the date range and the confirmed time; null turns off both
     * checks.
     */
    private Long limitTime;
    /**
     * 1 is the pickup case, where an early choice is raised to limitTime; any other value is the
     * unloading case, where an early choice is refused.
     */
    private int mode;

    public TimePickerPopup(Context context) {
        super(context);
        this.context = context;
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46));
    }

    /**
     * 两个时间之间相差距离多少天
     *
     * @param endDateTime 末尾的时间
     * @param startTime   开始的时间
     * @return 相差的天数
     */
    private int daysBetween(Calendar endDateTime, Calendar startTime) {
        // Counts calendar days by day of year and ignores the time of day. Across years it adds
        // 365 or 366 for each year from the start year up to but not including the end year, then
        // adds the day-of-year difference. Start day 364 of a 365-day year and end day 2 of the
        // next year give 365 + (2 - 364) = 3. The result is negative when end comes before start.
        int endDay = endDateTime.get(Calendar.DAY_OF_YEAR);
        int startDay = startTime.get(Calendar.DAY_OF_YEAR);
        int y2 = endDateTime.get(Calendar.YEAR);
        int y1 = startTime.get(Calendar.YEAR);
        if (y1 == y2) {
            return endDay - startDay;
        }
        int days = 0;
        for (; y1 < y2; y1++) {
            // 闰年366天，平年365天
            if (y1 % 4 == 0 && y1 % 100 != 0 || y1 % 400 == 0) {
                days += 366;
            } else {
                days += 365;
            }
        }
        return days + (endDay - startDay);
    }

    /**
     * 构造24小时
     */
    private List<String> buildHourList() {
        // Builds the labels 00时 through 23时. The leading zero below 10 keeps two digits before 时,
        // which updateSelectedTime relies on when it takes the first two characters.
        List<String> hour = new ArrayList<>();
        String hs = "%d时";

        int h = 0;
        for (int i = 0; i < 24; i++) {
            h = i;
            if (i < 10) {
                hs = "0%d时";
            } else {
                hs = "%d时";
            }
            hour.add(String.format(hs, h));
        }
        return hour;
    }

    /**
     * 构造60分钟
     */
    private List<String> buildMinuteList() {
        // Builds the labels 00分 through 59分, zero-padded the same way and read back the same way.
        List<String> list = new ArrayList<>();
        int h = 0;
        String hs = "%d分";
        for (int i = 0; i < 60; i++) {
            h = i;
            if (i < 10) {
                hs = "0%d分";
            } else {
                hs = "%d分";
            }
            list.add(String.format(hs, h));
        }
        return list;
    }

    private void updateSelectedTime() {
        // Reads the label at dateIndex, so setData must have filled dateList first.
        String mDate = dateList.get(dateIndex);
        if (dateMap == null) {
            return;
        }
        String mYear = null;

        // 查找所选日期所在的年份
        outer:
        for (Map.Entry<String, ArrayList<String>> next : dateMap.entrySet()) {
            if (dateMap.size() == 1) {
                mYear = next.getKey();
                break;
            }
            ArrayList<String> value = next.getValue();
            if (value == null) {
                continue;
            }
            Iterator<String> iterator = value.iterator();

            while (iterator.hasNext()) {
                String date = iterator.next();
                if (date != null) {
                    if (date.equals(mDate)) {
                        mYear = next.getKey();
                        break outer;
                    }
                }
            }
        }


        String mHour = hourList.get(hourIndex);
        String mMinute = minuteList.get(minuteIndex);
        StringBuilder stringBuilder = new StringBuilder();
        // Builds text in the form yy/MM/dd HH:mm, keeping only the last two digits of the
        // four-digit year key.
        if (!TextUtils.isEmpty(mYear)) {
            stringBuilder.append(mYear.substring(2));
            stringBuilder.append("/");
        }
        // The month is the text before 月 and the day is the text between 月 and 日. A one-digit
        // month such as 3 gets a leading 0, and the day is already padded in the label.
        if (!TextUtils.isEmpty(mDate) && mDate.contains("月") && mDate.contains("日")) {
            int yueIndex = mDate.indexOf("月");
            int riIndex = mDate.indexOf("日");
            String month = mDate.substring(0, yueIndex);
            if (!TextUtils.isEmpty(month) && month.length() < 2) {
                month = "0" + month;
            }
            String day = mDate.substring(yueIndex + 1, riIndex);
            stringBuilder.append(month);
            stringBuilder.append("/");
            stringBuilder.append(day);
            stringBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(mHour)) {
            // Taking two characters relies on the zero-padded labels: 08时 gives 08 and 30分 gives
            // 30.
            String hour = mHour.substring(0, 2);
            stringBuilder.append(hour);
            stringBuilder.append(":");
        }
        if (!TextUtils.isEmpty(mMinute)) {
            String minute = mMinute.substring(0, 2);
            stringBuilder.append(minute);
        }
        // Parsed by TimeUtils.getStringToDate with the same pattern that built the text.
        selectedTime = TimeUtils.getStringToDate(stringBuilder.toString(), "yy/MM/dd HH:mm");

    }

    private void initListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        dateWheel.addScrollingListener(this);
        hourWheel.addScrollingListener(this);
        minuteWheel.addScrollingListener(this);
    }

    /**
     * Rebuilds all three lists from scratch on every call, so it can be called again with new
     * bounds. It needs the wheels and adapters from generateCustomView. A true hasDate shows the
     * tip view, and false leaves its visibility as it was.
     */
    public TimePickerPopup setData(long endTimeStamp, long selectedTimeStamp, Long limitTime, int mode, boolean hasDate) {
        int tempYear;
        int tempMonth;
        if (hasDate) {
            tipView.setVisibility(View.VISIBLE);
        }
        this.limitTime = limitTime;
        this.mode = mode;
        dateMap.clear();
        this.dateList.clear();
        hourList.clear();
        minuteList.clear();
        hourList.addAll(buildHourList());
        minuteList.addAll(buildMinuteList());
        // Five days in milliseconds is 432,000,000, which fits in an int, so the product does not
        // overflow. The start is then moved up to limitTime if it falls before it.
        tempTime = endTimeStamp - (1000 * 3600 * 24 * 5);
        if (limitTime != null) {
            if (tempTime < limitTime) {
                tempTime = limitTime;
            }
        }

        Date tempDate = new Date(tempTime);
        Calendar startC = Calendar.getInstance();
        startC.setTime(tempDate);
        // The range ends today by the device clock, not at endTimeStamp.
        Date endDate = new Date(System.currentTimeMillis());
        Calendar endC = Calendar.getInstance();
        endC.setTime(endDate);
        int days = daysBetween(endC, startC);

        tempYear = startC.get(Calendar.YEAR);
        tempMonth = startC.get(Calendar.MONTH) + 1;
        ArrayList<String> dateList = new ArrayList<String>();
        // Makes days + 1 labels, one per calendar day, moving startC forward a day on each pass.
        // When the year changes, the finished list is stored under the old year and a new list
        // begins.
        for (int i = 0; i <= days; i++) {
            int year = startC.get(Calendar.YEAR);
            if (year != tempYear) {// 判断一年是否有变化，如果有构造新的日期列表
                dateMap.put(tempYear + "", dateList);
                dateList = new ArrayList<String>();
                tempYear = year;
            }

            int month = startC.get(Calendar.MONTH) + 1;
            if (month != tempMonth) {
                tempMonth = month;

            }
            int day = startC.get(Calendar.DAY_OF_MONTH);
            String tempday = day + "";
            if (day < 10) {
                tempday = "0" + tempday;
            }


            // Labels look like 3月05日, with an unpadded month and a padded day; setSelectedTime
            // must build the same shape to find a match.
            String tempDate2 = tempMonth + "月" + tempday + "日";
            dateList.add(tempDate2);
            this.dateList.add(tempDate2);
            startC.add(Calendar.DATE, 1);
        }
        // Stores the last year's list. If days was negative the loop added nothing, so one label
        // for the start day is used instead and copied into dateList when that list is empty.
        if (!dateMap.containsKey(tempYear)) {

            if (dateList != null && dateList.size() <= 0) {
                int day = startC.get(Calendar.DAY_OF_MONTH);
                String tempday = day + "";
                if (day < 10) {
                    tempday = "0" + tempday;
                }
                String tempDate2 = tempMonth + "月" + tempday + "日";

                dateList.add(tempDate2);
                if (this.dateList.size() <= 0) {
                    this.dateList.addAll(dateList);
                }
            }
            dateMap.put(tempYear + "", dateList);
        }


        dateAdapter.setDates(this.dateList);
        hourAdapter.setDates(hourList);
        minuteAdapter.setDates(minuteList);
        // Positions the wheels and sets selectedTime to the given stamp.
        setSelectedTime(selectedTimeStamp);
        return this;
    }

    public void setSelectedTime(long loadTime) {
        // loadTime is kept exactly as selectedTime, so confirming without scrolling returns it
        // unchanged, seconds included. Each wheel moves to the label that matches the stamp. If
        // nothing matches, as with a day outside the range, that wheel and its index keep their
        // previous position.
        selectedTime = loadTime;
        Date tempDate2 = new Date(loadTime);
        Calendar startC = Calendar.getInstance();
        startC.setTime(tempDate2);
        int year = startC.get(Calendar.YEAR);
        int month = startC.get(Calendar.MONTH) + 1;
        int day = startC.get(Calendar.DAY_OF_MONTH);
        int hour = startC.get(Calendar.HOUR_OF_DAY);
        int minute = startC.get(Calendar.MINUTE);
        String currentDay = day + "";
        if (day < 10) {
            currentDay = "0" + day;
        }
        String date = month + "月" + currentDay + "日";
        String currentHour = hour + "时";
        if (hour < 10) {
            currentHour = "0" + hour + "时";
        }
        String currentMinute = minute + "分";
        if (minute < 10) {
            currentMinute = "0" + minute + "分";
        }
        if (dateList != null && dateList.size() > 0) {
            for (int j = 0; j < dateList.size(); j++) {
                if (!TextUtils.isEmpty(date) && date.equals(dateList.get(j))) {
                    dateWheel.setCurrentItem(j);
                    dateIndex = j;
                    dateAdapter.setSelectedIndex(dateIndex);
                    break;
                }
            }
        }


        if (hourList != null && hourList.size() > 0) {
            for (int j = 0; j < hourList.size(); j++) {
                if (!TextUtils.isEmpty(currentHour) && currentHour.equals(hourList.get(j))) {
                    hourWheel.setCurrentItem(j);
                    hourIndex = j;
                    hourAdapter.setSelectedIndex(hourIndex);
                    break;
                }
            }
        }
        if (minuteList != null && minuteList.size() > 0) {
            for (int j = 0; j < minuteList.size(); j++) {
                if (!TextUtils.isEmpty(currentMinute) && currentMinute.equals(minuteList.get(j))) {
                    minuteWheel.setCurrentItem(j);
                    minuteIndex = j;
                    minuteAdapter.setSelectedIndex(minuteIndex);
                    break;
                }
            }
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        // Creates the three adapters that setData fills later, so setData and setSelectedTime need
        // this to have run.
        View view = View.inflate(context, R.layout.driver_layout_modify_time, null);
        cancelButton = view.findViewById(R.id.cancel_view);
        confirmButton = view.findViewById(R.id.negative_button);
        dateWheel = view.findViewById(R.id.month_wheel);
        hourWheel = view.findViewById(R.id.hour_wheel);
        minuteWheel = view.findViewById(R.id.minute_wheel);
        tipView = view.findViewById(R.id.brand_title_view);
        dateAdapter = new StringWheelAdapter(context);
        hourAdapter = new StringWheelAdapter(context);
        minuteAdapter = new StringWheelAdapter(context);
        dateWheel.setViewAdapter(dateAdapter);
        hourWheel.setViewAdapter(hourAdapter);
        minuteWheel.setViewAdapter(minuteAdapter);
        //初始化监听
        initListener();
        return view;
    }

    /**
     * 点击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        // Repeated taps within ActionThrottle's window are ignored. Neither button dismisses the
        // popup, which is left to the listener.
        if (ActionThrottle.isFastClick()) {
            return;
        }

        int i = view.getId();
        if (i != R.id.cancel_view) {
            if (i == R.id.negative_button) {

                // An early time is refused for unloading (any mode other than 1) with a message
                // naming the limit. For pickup (mode 1) it is silently raised to limitTime.
                if (limitTime != null && limitTime > selectedTime) {
                    if (mode != 1) {
                        ToastUtil.showShortToast("卸货时间不能早于" + TimeUtils.getDotTimeStr(limitTime));
                        return;
                    } else {
                        selectedTime = limitTime;
                    }
                }

                // A time later than now is refused in both modes, and the message names pickup or
                // unloading according to mode.
                if (selectedTime > System.currentTimeMillis()) {
                    if (mode == 1) {
                        ToastUtil.showShortToast("提货时间不能晚于当前时间");
                    } else {
                        ToastUtil.showShortToast("卸货时间不能晚于当前时间");
                    }

                    return;
                }

                if (listener != null) {
                    listener.onTimeSelected(selectedTime);
                }
            }
        } else {
            //取消
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Stores the position of the wheel that stopped and highlights it, then rebuilds
        // selectedTime from all three current indices.
        int i = wheel.getId();
        if (i != R.id.month_wheel) {
            if (i != R.id.hour_wheel) {
                if (i == R.id.minute_wheel) {
                    minuteIndex = minuteWheel.getCurrentItem();
                    minuteAdapter.setSelectedIndex(minuteIndex);
                }
            } else {
                hourIndex = hourWheel.getCurrentItem();
                hourAdapter.setSelectedIndex(hourIndex);
            }
        } else {
            dateIndex = dateWheel.getCurrentItem();
            dateAdapter.setSelectedIndex(dateIndex);
        }
        updateSelectedTime();
    }

    public void setOnClickListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 时间 选择器监听
     */
    public interface TimeSelectListener {

        /**
         * 选择时间
         *
         * @param timeStamp 毫秒级时间戳
         */
        void onTimeSelected(long timeStamp);

        /**
         * 取消
         */
        void onCancel();
    }


}
