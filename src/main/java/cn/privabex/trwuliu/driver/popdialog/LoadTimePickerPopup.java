/*
 * Bottom popup for picking a load time and an unload time with three wheels: a day list, hours and
 * minutes. setTimeRange builds the day labels from five days before the load time (or the minimum
 * valid time, if that is later) up to today, fills all three wheels, and positions them on the
 * given unload time. The two tabs switch mode between editing the load time (1) and the unload
 * time (2). Each finished scroll rebuilds a "yy/MM/dd HH:mm" string from the wheel indexes, checks
 * it against the other time and the minimum, and stores it. Confirm rejects either time being in
 * the future before passing both to OnDateTimeSelectListener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.StringWheelAdapter;
import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.byl.datepicker.wheelview.WheelView;
import com.hyphenate.helpdesk.R;

import screen.ScreenUtils;

import com.byl.datepicker.wheelview.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoadTimePickerPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener, OnWheelScrollListener {
    /**
     * Day labels grouped under their year key; updateSelectedTime uses this map to recover the
     * year of the selected label.
     */
    private Map<String, ArrayList<String>> dayMap = new HashMap<>();
    /**
     * Every day label in wheel order, for example "3月05日". The month wheel shows this list, and
     * monthIndex points into it.
     */
    private List<String> months = new ArrayList<>();
    private List<String> hours = new ArrayList<>();
    private List<String> minutes = new ArrayList<>();
    private Map<String, ArrayList<Map<String, ArrayList<String>>>> map = new HashMap<>();
    /**
     * Earliest day shown: loadTime minus five days, raised to minTimeMillis when that is later.
     */
    private long minDateMillis;
    private TextView cancelButton;
    private TextView confirmButton;
    private ConstraintLayout loadTab;
    private ConstraintLayout unloadTab;
    private TextView loadTimeTitle;
    private TextView unloadTimeTitle;
    private TextView loadTimeText;
    private TextView unloadTimeText;
    private WheelView monthWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private StringWheelAdapter monthAdapter;
    private StringWheelAdapter hourAdapter;
    private StringWheelAdapter minuteAdapter;
    /**
     * Wheel positions, kept in step with the wheels by onScrollingFinished and scrollWheelsTo.
     */
    private int monthIndex;
    private int hourIndex;
    private int minuteIndex;
    /**
     * 1 edits the load time and 2 edits the unload time. It starts at 1 and changes only through
     * the tab clicks.
     */
    private int mode = 1;
    private long loadTimeMillis;
    private long unloadTimeMillis;
    private OnDateTimeSelectListener listener;
    /**
     * Optional lower bound for the load time; null means there is no bound.
     */
    private Long minTimeMillis;
    private Context context;

    public interface OnDateTimeSelectListener {

        void onCancel();

        void onConfirm(long loadTimeMillis, long unloadTimeMillis);
    }

    public LoadTimePickerPopup(Context context) {
        super(context);
        this.loadTimeMillis = 0L;
        this.unloadTimeMillis = 0L;
        this.context = context;
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46f));
    }

    /**
     * 计算两个日期类型数据间的时间差，返回间隔天数
     *
     * @param smallDate 结束日期
     * @param bigDate   起始日期
     * @return 起始日期至结束日期间的天数
     */
    private int daysBetween(Calendar smallDate, Calendar bigDate) {
        // Adds the lengths of whole years from bigDate's year up to smallDate's year, then adds
        // the day-of-year difference. For example, bigDate on day 364 of a 365-day year and
        // smallDate on day 2 of the next year give 365 + (2 − 364) = 3. Within the same year the
        // result is just small − big, which is negative if smallDate is earlier.
        int small = smallDate.get(Calendar.DAY_OF_YEAR);
        int big = bigDate.get(Calendar.DAY_OF_YEAR);

        int smallYear = smallDate.get(Calendar.YEAR);
        int bigYear = bigDate.get(Calendar.YEAR);

        int amount = 0;
        if (bigYear == smallYear) {
            amount = small - big;
        } else {
            int k = bigYear;
            while (k < smallYear) {
                // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400.
                if ((k % 4 == 0 && k % 100 != 0) || (k % 400 == 0)) {
                    amount += 366;
                } else {
                    amount += 365;
                }
                k += 1;
            }
            amount += (small - big);
        }
        return amount;
    }

    private List<String> createHourList() {
        List<String> list = new ArrayList<String>();
        // Labels are zero-padded to two digits, for example "07时". This lets updateSelectedTime
        // take the first two characters as the hour and lets scrollWheelsTo match them.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                list.add(String.format("0%d时", Integer.valueOf(i)));
            } else {
                list.add(String.format("%d时", Integer.valueOf(i)));
            }
        }
        return list;
    }

    private List<String> createMinuteList() {
        List<String> list = new ArrayList<String>();
        // Minutes use the same two-digit padding, for example "05分".
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add(String.format("0%d分", Integer.valueOf(i)));
            } else {
                list.add(String.format("%d分", Integer.valueOf(i)));
            }
        }
        return list;
    }

    private void setInitialTimes(long defaultSelectTime) {
        long currentTimeMillis = System.currentTimeMillis();
        // The load time and its text start at the given time, but the unload time starts at the
        // current moment rather than the value passed in.
        loadTimeMillis = defaultSelectTime;
        loadTimeText.setText(TimeUtils.getDotTimeStr(defaultSelectTime));
        unloadTimeMillis = currentTimeMillis;
        unloadTimeText.setText(TimeUtils.getDotTimeStr(currentTimeMillis));
    }

    private void updateSelectedTime() {
        // The day label is read before the null check, so monthIndex must lie within months.
        String dayLabel = months.get(monthIndex);
        if (dayMap == null) {
            return;
        }

        // 查找所选日期所在的年份
        String year = null;
        outer:
        for (Map.Entry<String, ArrayList<String>> item : dayMap.entrySet()) {
            // With a single year, every label belongs to it, so its key is taken without
            // searching.
            if (dayMap.size() == 1) {
                year = item.getKey();
                continue;
            }
            ArrayList<String> arrayList = item.getValue();
            if (arrayList == null) {
                continue;
            }
            // Otherwise the first year whose list holds the same label wins. If none does, year
            // stays null and the year part is left out of the string.
            Iterator<String> it2 = arrayList.iterator();
            while (it2.hasNext()) {
                String next = it2.next();
                if (next != null && next.equals(dayLabel)) {
                    year = item.getKey();
                    break outer;
                }
            }
        }
        String hourLabel = this.hours.get(this.hourIndex);
        String minuteLabel = this.minutes.get(this.minuteIndex);

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(year)) {
            // Keeps everything after the first two characters of the year key, so a four-digit key
            // becomes its last two digits for the yy pattern.
            sb.append(year.substring(2));
            sb.append("/");
        }
        // The label "3月05日" yields month "3", padded to "03", and day "05", which appends "03/05
        // ". A label lacking 月 or 日 adds nothing here.
        if (!TextUtils.isEmpty(dayLabel) && dayLabel.contains("月") && dayLabel.contains("日")) {
            int monthTextIndex = dayLabel.indexOf("月");
            int dayTextIndex = dayLabel.indexOf("日");
            String month = dayLabel.substring(0, monthTextIndex);
            if (!TextUtils.isEmpty(month)) {
                if (month.length() < 2) {
                    month = "0" + month;
                }
            }

            sb.append(month);
            sb.append("/");
            sb.append(dayLabel.substring(monthTextIndex + 1, dayTextIndex));
            sb.append(" ");
        }
        if (!TextUtils.isEmpty(hourLabel)) {
            // Hour and minute labels are two digits plus a suffix, so the first two characters are
            // the number.
            sb.append(hourLabel.substring(0, 2));
            sb.append(":");
        }
        if (!TextUtils.isEmpty(minuteLabel)) {
            sb.append(minuteLabel.substring(0, 2));
        }

        // Load mode: the candidate is refused with a toast if it is not before the current unload
        // time or if it is earlier than minTimeMillis. Otherwise it and its text are stored. After
        // a refusal the wheels stay where they were scrolled.
        if (this.mode == 1) {
            long stringToDate = TimeUtils.getStringToDate(sb.toString(), "yy/MM/dd HH:mm");
            StringBuilder sb3 = new StringBuilder();
            sb3.append("tempLoadTime = ");
            sb3.append(stringToDate);
            Long l = this.minTimeMillis;
            if (stringToDate >= this.unloadTimeMillis) {
                ToastUtil.showShortToast("提货时间不能晚于卸货时间 " + TimeUtils.getDotTimeStr(this.unloadTimeMillis));
                return;
            }
            if (l == null || l.longValue() <= stringToDate) {
                this.loadTimeMillis = stringToDate;
                this.loadTimeText.setText(sb.toString());
                return;
            }
            ToastUtil.showShortToast("所选时间不能早于 " + TimeUtils.getDotTimeStr(this.minTimeMillis));
            return;
        }
        // Unload mode stores the candidate first. If it is not after the load time, the previous
        // value is restored by parsing unloadTimeText with the same pattern, and the text is left
        // unchanged.
        this.unloadTimeMillis = TimeUtils.getStringToDate(sb.toString(), "yy/MM/dd HH:mm");
        if (this.loadTimeMillis >= this.unloadTimeMillis) {
            this.unloadTimeMillis = TimeUtils.getStringToDate(this.unloadTimeText.getText().toString(), "yy/MM/dd HH:mm");
            ToastUtil.showShortToast("卸货时间不能早于 " + TimeUtils.getDotTimeStr(this.loadTimeMillis));
            return;
        }
        this.unloadTimeText.setText(sb.toString());
    }

    private void initListener() {
        // Registers this instance for all four clicks and for the end of scrolling on each wheel.
        // It needs the views bound in generateCustomView.
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.loadTab.setOnClickListener(this);
        this.unloadTab.setOnClickListener(this);
        this.monthWheel.addScrollingListener(this);
        this.hourWheel.addScrollingListener(this);
        this.minuteWheel.addScrollingListener(this);
    }

    /**
     * Must run after the view is generated; it fills the wheels and selects unloadTime. Calling it
     * again clears dayMap, months, hours and minutes before refilling them.
     */
    public LoadTimePickerPopup setTimeRange(long loadTime, long unloadTime, Long minValidTime) {
        this.minTimeMillis = minValidTime;
        // The lists are cleared and refilled in place, and the adapters are handed these same list
        // objects below.
        this.dayMap.clear();
        this.months.clear();
        this.hours.clear();
        this.minutes.clear();
        this.hours.addAll(createHourList());
        this.minutes.addAll(createMinuteList());

        // 432000000 ms is five days (5 × 86400000), so the range starts five days before loadTime
        // unless minValidTime is later.
        this.minDateMillis = loadTime - 432000000;
        if (minValidTime != null && this.minDateMillis < minValidTime.longValue()) {
            this.minDateMillis = minValidTime.longValue();
        }

        Date ld = new Date(this.minDateMillis);
        Calendar lc = Calendar.getInstance();
        lc.setTime(ld);
        Date ud = new Date(System.currentTimeMillis());
        Calendar uc = Calendar.getInstance();
        uc.setTime(ud);

        // Number of days from the start date to today. The loop below adds dateAmount + 1 labels,
        // so today is included.
        int dateAmount = daysBetween(uc, lc);
        int curYear = lc.get(Calendar.YEAR);
        int curMonth = lc.get(Calendar.MONTH) + 1;
        ArrayList<String> curList = new ArrayList<>();
        int i = 0;
        while (i <= dateAmount) {
            int year = lc.get(Calendar.YEAR);
            // On a year change, the finished year's labels are stored under its key and a new list
            // begins.
            if (year != curYear) {
                dayMap.put("" + curYear, curList);
                curList = new ArrayList<>();
                curYear = year;
            }

            int month = lc.get(Calendar.MONTH) + 1;
            if (month != curMonth) {
                curMonth = month;
            }
            int day = lc.get(Calendar.DAY_OF_MONTH);
            String dayStr = "" + day;
            if (day < 10) {
                dayStr = "0" + dayStr;
            }
            // The month is not padded but the day is, for example "3月05日". scrollWheelsTo builds
            // the same form to find the index.
            String month_day = month + "月" + dayStr + "日";
            curList.add(month_day);
            months.add(month_day);

            // Calendar rolls the month and year over as the day advances.
            lc.add(Calendar.DAY_OF_MONTH, 1);
            i++;
        }

        // Stores the last year's list. If the loop ran zero times because the start date is after
        // today, a single label built from lc (the start date) is used and also becomes the only
        // entry on the day wheel.
        if (!dayMap.containsKey(curYear)) {
            if (curList.size() <= 0) {
                int day = lc.get(Calendar.DAY_OF_MONTH);
                String dayStr = "" + day;
                if (day < 10) {
                    dayStr = "0" + dayStr;
                }
                String month_day = curMonth + "月" + dayStr + "日";

                curList.add(month_day);
                if (months.size() <= 0) {
                    months.addAll(curList);
                }
            }
            dayMap.put("" + curYear, curList);
        }

        monthAdapter.setDates(months);
        hourAdapter.setDates(hours);
        minuteAdapter.setDates(minutes);

        // Both the wheel positions and the initial load time come from unloadTime. The loadTime
        // argument only sets where the day list begins.
        scrollWheelsTo(unloadTime);
        setInitialTimes(unloadTime);

        return this;
    }

    public void scrollWheelsTo(long time) {
        Date dd = new Date(time);
        Calendar dc = Calendar.getInstance();
        dc.setTime(dd);

        dc.get(Calendar.YEAR);
        int month = dc.get(Calendar.MONTH) + 1;
        int day = dc.get(Calendar.DAY_OF_MONTH);
        int hour = dc.get(Calendar.HOUR_OF_DAY);
        int minute = dc.get(Calendar.MINUTE);

        // Builds labels in the same formats as the wheel lists. A value missing from a list, such
        // as a day outside the range, leaves that wheel and its index unchanged.
        String monthStr = month + "月" + (day < 10 ? "0" + day : "" + day) + "日";
        String hourStr = hour + "时";
        if (hour < 10) {
            hourStr = "0" + hour + "时";
        }
        String minuteStr = minute + "分";
        if (minute < 10) {
            minuteStr = "0" + minute + "分";
        }

        if (months != null && months.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("monthStr =");
            sb.append(monthStr);
            for (int i = 0; i < months.size(); i++) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("months.get(i) =");
                sb2.append(months.get(i));
                if (!TextUtils.isEmpty(monthStr) && monthStr.equals(months.get(i))) {
                    monthIndex = i;
                    // The index, the wheel and the adapter highlight are set together, so
                    // updateSelectedTime later reads the same position the user sees.
                    monthWheel.setCurrentItem(i);
                    monthAdapter.setSelectedIndex(i);
                    break;
                }
            }
        }
        if (hours != null && hours.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("hourStr =");
            sb.append(hourStr);
            for (int i = 0; i < hours.size(); i++) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("hours.get(i) =");
                sb2.append(hours.get(i));
                if (!TextUtils.isEmpty(hourStr) && hourStr.equals(hours.get(i))) {
                    hourIndex = i;
                    hourWheel.setCurrentItem(i);
                    hourAdapter.setSelectedIndex(i);
                    break;
                }
            }
        }
        if (minutes != null && minutes.size() > 0) {
            if (minuteStr == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("minuteStr =");
            sb.append(minuteStr);
            for (int i = 0; i < minutes.size(); i++) {
                if (!TextUtils.isEmpty(minuteStr) && minuteStr.equals(minutes.get(i))) {
                    minuteIndex = i;
                    minuteWheel.setCurrentItem(i);
                    minuteAdapter.setSelectedIndex(minuteIndex);
                    return;
                }
            }
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View inflate = View.inflate(context, R.layout.driver_layout_confirm_time, null);
        this.cancelButton = (TextView) inflate.findViewById(R.id.cancel_view);
        // The confirm action is the view with id negative_button.
        this.confirmButton = (TextView) inflate.findViewById(R.id.negative_button);
        this.loadTab = (ConstraintLayout) inflate.findViewById(R.id.load_tab);
        this.unloadTab = (ConstraintLayout) inflate.findViewById(R.id.unload_tab);
        this.loadTimeTitle = (TextView) inflate.findViewById(R.id.tv_load_time_title);
        this.unloadTimeTitle = (TextView) inflate.findViewById(R.id.unload_time_title);
        this.loadTimeText = (TextView) inflate.findViewById(R.id.load_time_text);
        this.unloadTimeText = (TextView) inflate.findViewById(R.id.unload_time_text2);
        this.monthWheel = (WheelView) inflate.findViewById(R.id.month_wheel);
        this.hourWheel = (WheelView) inflate.findViewById(R.id.hour_wheel);
        this.minuteWheel = (WheelView) inflate.findViewById(R.id.minute_wheel);
        // The adapters start empty and receive their lists in setTimeRange.
        this.monthAdapter = new StringWheelAdapter(context);
        this.hourAdapter = new StringWheelAdapter(context);
        this.minuteAdapter = new StringWheelAdapter(context);
        this.monthWheel.setViewAdapter(this.monthAdapter);
        this.hourWheel.setViewAdapter(this.hourAdapter);
        this.minuteWheel.setViewAdapter(this.minuteAdapter);
        // Listeners are attached here because the views exist only after inflation.
        initListener();
        return inflate;
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.cancel_view:
                if (this.listener != null) {
                    this.listener.onCancel();
                    return;
                }
                return;

            case R.id.negative_button:
                // Neither time may be after the moment of the tap, and the load time is checked
                // first. Confirm does not dismiss the popup itself.
                if (this.loadTimeMillis > System.currentTimeMillis()) {
                    ToastUtil.showShortToast("提货时间不能晚于当前时间");
                    return;
                } else if (this.unloadTimeMillis > System.currentTimeMillis()) {
                    ToastUtil.showShortToast("卸货时间不能晚于当前时间");
                    return;
                } else if (this.listener != null) {
                    this.listener.onConfirm(this.loadTimeMillis, this.unloadTimeMillis);
                    return;
                } else {
                    return;
                }

            case R.id.load_tab:
                // Switching tabs only changes the mode and the colours. The wheels keep their
                // position and are not moved to the other time.
                this.mode = 1;
                this.loadTab.setBackgroundResource(R.mipmap.bg_time_tab_load);
                this.unloadTab.setBackground(null);
                this.loadTimeText.setTextColor(this.context.getResources().getColor(R.color.driver_color_ffffff));
                this.loadTimeTitle.setTextColor(this.context.getResources().getColor(R.color.driver_color_ffffff));
                this.unloadTimeText.setTextColor(this.context.getResources().getColor(R.color.driver_color_000000));
                this.unloadTimeTitle.setTextColor(this.context.getResources().getColor(R.color.driver_color_000000));
                return;

            case R.id.unload_tab:
                this.mode = 2;
                this.unloadTab.setBackgroundResource(R.mipmap.bg_time_tab_unload);
                this.loadTab.setBackground(null);
                this.loadTimeText.setTextColor(this.context.getResources().getColor(R.color.driver_color_000000));
                this.loadTimeTitle.setTextColor(this.context.getResources().getColor(R.color.driver_color_000000));
                this.unloadTimeText.setTextColor(this.context.getResources().getColor(R.color.driver_color_ffffff));
                this.unloadTimeTitle.setTextColor(this.context.getResources().getColor(R.color.driver_color_ffffff));
                return;
            default:
                return;
        }
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        // Only the wheel that stopped updates its index, but updateSelectedTime then rebuilds the
        // time from all three indexes and applies it to the current mode.
        int id = wheelView.getId();
        if (id == R.id.month_wheel) {
            this.monthIndex = this.monthWheel.getCurrentItem();
            this.monthAdapter.setSelectedIndex(this.monthIndex);
        } else if (id == R.id.hour_wheel) {
            this.hourIndex = this.hourWheel.getCurrentItem();
            this.hourAdapter.setSelectedIndex(this.hourIndex);
        } else if (id == R.id.minute_wheel) {
            this.minuteIndex = this.minuteWheel.getCurrentItem();
            this.minuteAdapter.setSelectedIndex(this.minuteIndex);
        }
        updateSelectedTime();
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
    }

    public void setOnClickListener(LoadTimePickerPopup.OnDateTimeSelectListener listener) {
        this.listener = listener;
    }
}
