/*
 * Shows a two-month calendar built from the presenter's price data, with each day's maximum price
 * and bargain flag. When the user taps a day, the 7 consecutive days around it are returned to the
 * caller as a parcelable list under "data" with RESULT_OK. onCreate runs initView (which creates
 * the adapters), then initData (which fills the week header, requests the data and shows the
 * one-time guide), then initListener. The presenter answers through updateCalenderResult or
 * updateCalenderError, and both build the grid through fillCalendar. The dateEntities list is
 * shared: fillCalendar appends to it and hands it to the adapter, and the selection listener reads
 * it back through the adapter.
 */
package cn.privabex.trwuliu.driver.business.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.DateAdapter;
import app.adapter.StringListAdapter;
import app.calendar.GoodsCalendarPresenter;
import app.calendar.GoodsCalendarView;
import app.camera.ActionThrottle;
import net.grandcentrix.tray.AppPreferences;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CalenderEntity;
import cn.privabex.trwuliu.driver.bean.CalenderPriceEntity;
import cn.privabex.trwuliu.driver.bean.DateEntity;
import cn.privabex.trwuliu.driver.bean.GoodsCalendarEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import com.umeng.union.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CalenderActivity extends DriverBasePActivity<GoodsCalendarView,
        GoodsCalendarPresenter<GoodsCalendarView>> implements GoodsCalendarView, View.OnClickListener {
    private TextView titleView, rightTextView;// 标题
    private RelativeLayout backLayout;// 返回按钮
    private ZRecyclerView weekHeaderView;// 头部的星期几的日期列表
    List<String> weekNameList = new ArrayList<>();// 显示星期
    /**
     * Seven header labels, shown in array order across the 7-column header grid.
     */
    private static final String[] WEEK_NAMES = {"\u65e5", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d"};
    private ZRecyclerView dateGridView;// 下面的日期　
    private StringListAdapter weekHeaderAdapter;
    private DateAdapter dateAdapter;
    /**
     * fillCalendar appends two month entries here, so index 0 is the first month and index 1 is
     * the following month, as the selection listener assumes.
     */
    private List<DateEntity> dateEntities = new ArrayList<>();
    // 操作指引
    private TextView guideCloseView;
    private ConstraintLayout guideLayout;

    /**
     * 生成两个月的日历格子，并填入每天的价格
     */
    private void fillCalendar(GoodsCalendarEntity calendarEntity) {
        // The timestamps stay 0 when a month's list is missing or empty. They are used only to
        // match month labels when assigning prices.
        long firstMonthTs = 0L, secondMonthTs = 0L;
        List<CalenderPriceEntity> firstList = null;
        List<CalenderPriceEntity> secondList = null;
        Calendar tmpNowCalendar = Calendar.getInstance();
        if (calendarEntity != null) {
            firstList = calendarEntity.getCurrentMonth();
            secondList = calendarEntity.getNextMonth();
            if (firstList != null && firstList.size() > 0) {
                firstMonthTs = firstList.get(0).getDay();
                // With data present, the reference date is the first price entry's day rather than
                // the device time. It decides both which months are built and which days count as
                // past.
                tmpNowCalendar.setTimeInMillis(firstMonthTs);
            }
            if (secondList != null && secondList.size() > 0) {
                secondMonthTs = secondList.get(0).getDay();
            }
        } else {
            tmpNowCalendar.setTime(new Date());
        }
        Calendar nowCalendar = tmpNowCalendar;
        for (int t = 0; t <= 1; t++) {
            DateEntity dateEntity = new DateEntity();
            // Cloning keeps nowCalendar untouched. Adding the month before setting day 1 avoids
            // overflow: a base date of 31 January plus one month becomes late February, and then
            // the 1st of February.
            Calendar calendar = (Calendar) nowCalendar.clone();
            calendar.add(Calendar.MONTH, t);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            dateEntity.setYear(calendar.get(Calendar.YEAR));
            dateEntity.setMonth(calendar.get(Calendar.MONTH) + 1);
            int month = dateEntity.getMonth();
            // The label combines the year with a zero-padded month (3 becomes "03"). It is later
            // compared with the formatted month timestamps to find this month's price list.
            dateEntity.setDate(dateEntity.getYear() + "\u5e74" + (month < 10 ? "0" + month : month) + "\u6708");
            dateEntity.setTimestamp(calendar.getTimeInMillis());
            // 获取存储这个月每天信息的集体
            List<CalenderEntity> entities = new ArrayList<>();
            // DAY_OF_WEEK counts Sunday as 1, so index is the number of blank cells before day 1.
            // It is 0 when the month starts on a Sunday and 6 when it starts on a Saturday.
            int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // Rolling back one day from the 1st wraps to the last day of the same month without
            // changing the month. Every cell's calendar is cloned from this position.
            calendar.roll(Calendar.DAY_OF_MONTH, -1);
            int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // For example, a month of 31 days starting on a Wednesday (index 3) gives size 34,
            // which fits in 5 rows. The same month starting on a Friday (index 5) gives 36, so 6
            // rows are used.
            int size = daysInMonth + index;
            int totalCount;
            if (size > 35) {
                totalCount = 6;
            } else {
                totalCount = 5;
            }
            // Cells at or beyond size match neither branch and are never added. Each month's list
            // therefore holds exactly size entries (leading blanks plus days) with no trailing
            // blanks, which the selection window arithmetic relies on.
            for (int a = 0; a < totalCount * 7; a++) {
                CalenderEntity calenderEntity = new CalenderEntity();
                Calendar calendar1 = (Calendar) calendar.clone();
                // Leading blanks carry only canSelect=false and no date, price or timestamp.
                if (a < index) {
                    calenderEntity.setCanSelect(false);
                    // 往前计算日期
                    calendar1.add(Calendar.DAY_OF_MONTH, a - index);
                    entities.add(calenderEntity);
                } else if (a < size) {
                    // Setting the day moves from the last day to the real date: cell index gives
                    // day 1, and cell index+5 gives day 6.
                    calendar1.set(Calendar.DAY_OF_MONTH, a - index + 1);
                    calenderEntity.setYear(calendar1.get(Calendar.YEAR));
                    calenderEntity.setMonth(calendar1.get(Calendar.MONTH) + 1);
                    calenderEntity.setDay(calendar1.get(Calendar.DAY_OF_MONTH));
                    calenderEntity.setDayOfWeek(calendar1.get(Calendar.DAY_OF_WEEK));
                    long timeInMillis = calendar1.getTimeInMillis();
                    String currentTime = TimeUtils.getDotTimeStr3(timeInMillis);
                    calenderEntity.setTimestamp(timeInMillis);
                    // 获取当前的价格
                    String dateStr = dateEntity.getDate();
                    // Each day's formatted string is matched by linear scan against the price
                    // entries' day strings, and the first match wins. Days without a match keep
                    // the entity's default price and bargain flag.
                    if (!TextUtils.isEmpty(dateStr) && dateStr.equals(TimeUtils.getDotTimeStr4(firstMonthTs))) {
                        // 表示这个就是当前月，从数据里面找到对应的日期
                        if (firstList != null) {
                            for (int b = 0; b < firstList.size(); b++) {
                                CalenderPriceEntity priceEntity = firstList.get(b);
                                if (!TextUtils.isEmpty(currentTime) && currentTime.equals(priceEntity.getDayString())) {
                                    calenderEntity.setPrice(priceEntity.getMaxPrice());
                                    calenderEntity.setBidding(priceEntity.isHasBargain());
                                    break;
                                }
                            }
                        }

                    } else if (!TextUtils.isEmpty(dateStr) && dateStr.equals(TimeUtils.getDotTimeStr4(secondMonthTs))) {
                        if (secondList != null) {
                            for (int b = 0; b < secondList.size(); b++) {
                                CalenderPriceEntity priceEntity = secondList.get(b);
                                if (!TextUtils.isEmpty(currentTime) && currentTime.equals(priceEntity.getDayString())) {
                                    calenderEntity.setPrice(priceEntity.getMaxPrice());
                                    calenderEntity.setBidding(priceEntity.isHasBargain());
                                    break;
                                }
                            }
                        }
                    }
                    // Days earlier than the reference date are unselectable, and the reference
                    // date itself and later days are selectable. Past days are therefore treated
                    // like leading blanks by the window searches below.
                    if (calendar1.before(nowCalendar)) {
                        calenderEntity.setCanSelect(false);
                    } else {
                        if (calendar1.equals(nowCalendar)) {
                            calenderEntity.setCanSelect(true);
                        } else {
                            calenderEntity.setCanSelect(true);
                        }
                    }
                    calenderEntity.setCalendar(calendar1);
                    entities.add(calenderEntity);
                }
            }
            dateEntity.setEntities(entities);
            dateEntities.add(dateEntity);
        }
        // The adapter receives the same list instance that the selection listener later reads
        // back.
        dateAdapter.setData(dateEntities);
        dateAdapter.notifyDataSetChanged();
    }


    private void initData() {
        titleView.setText(getResources().getString(R.string.calendar_title));
        rightTextView.setText(getResources().getString(R.string.back));

        for (String weekName : WEEK_NAMES) {
            weekNameList.add(weekName);
        }
        weekHeaderAdapter.setData(weekNameList);
        weekHeaderAdapter.notifyDataSetChanged();
        // The load runs asynchronously, and the grid appears only when updateCalenderResult or
        // updateCalenderError calls fillCalendar.
        presenter.loadCalendar();

        // 判断操作指引是不是可见
        AppPreferences pref = new AppPreferences(this);
        // The flag is stored when the guide is first shown, so the guide appears only on the first
        // visit.
        if (!pref.getBoolean("has_calender_activity_guide", false)) {
            pref.put("has_calender_activity_guide", true);
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        guideCloseView.setOnClickListener(this);

        dateAdapter.setOnItemClickListener(new DateAdapter.DateSelectListener() {
            @Override
            public void onSelected(int pos, int calendarPos) {
                List<DateEntity> dateEntities = dateAdapter.getData();
                DateEntity entity = dateEntities.get(pos);// 选中的月份所在的实体
                // 清空所有选中项目
                for (DateEntity dateEntity : dateEntities) {
                    List<CalenderEntity> entities = dateEntity.getEntities();
                    for (CalenderEntity calenderEntity : entities) {
                        calenderEntity.setChecked(false);
                    }
                }
                // 选中点击的日期
                List<CalenderEntity> calenderEntities = entity.getEntities();
                for (int i = 0; i < calenderEntities.size(); i++) {
                    if (i == calendarPos) { // 被选中的
                        calenderEntities.get(i).setChecked(true);
                    } else {
                        calenderEntities.get(i).setChecked(false);
                    }
                }
                // 取包含选中日期在内的连续7天
                List<CalenderEntity> checkedList = new ArrayList<>();
                if (pos == 0) {// 表示点击的是第一个月,用itemList去填充数据
                    // 拿到集合总的size
                    int size = calenderEntities.size();
                    if (calendarPos < 3) {// 表示要靠近item头
                        // 找到前面空白的数量
                        int emptyCount = 0;
                        // emptyCount is the first selectable cell up to and including calendarPos,
                        // so the window starts there.
                        for (int a = 0; a <= calendarPos; a++) {// 找到前面有几个是不可选的
                            CalenderEntity calenderEntity = calenderEntities.get(a);
                            if (calenderEntity.isCanSelect()) {
                                emptyCount = a;
                                break;// 找到
                            }
                        }
                        // 用前面的7个数据进行填充
                        for (int b = emptyCount; b < 7 + emptyCount; b++) {
                            checkedList.add(calenderEntities.get(b));
                        }
                    } else {// 往尾巴填充数据
                        // The window starts at the first selectable cell among the three before
                        // the tap, or at the tap itself if none is selectable. Tapping cell 10
                        // with selectable neighbours gives cells 7 to 13, with the tapped day
                        // fourth.
                        int emptyCount = calendarPos;
                        for (int b = calendarPos - 3; b < calendarPos; b++) {
                            CalenderEntity calenderEntity = calenderEntities.get(b);
                            if (calenderEntity.isCanSelect()) {
                                emptyCount = b;
                                break;// 找到，后面计算是否要向下一个月借位置
                            }
                        }
                        // For example, with size 34 and a start of 30, the window overruns by 3.
                        // Cells 30 to 33 are taken here and 3 days are borrowed from the second
                        // month.
                        if (emptyCount + 7 <= size) {// 表示当前内容足够填充
                            for (int b = emptyCount; b < emptyCount + 7; b++) {
                                checkedList.add(calenderEntities.get(b));
                            }
                        } else {// emptyCount 开始的数量不够填满7个，要去下一个月去借，借的数量为 emptyCount + 7 - size
                            int preCount = emptyCount + 7 - size;// 下个月要借的数量
                            for (int b = emptyCount; b < size; b++) {
                                checkedList.add(calenderEntities.get(b));
                            }
                            List<CalenderEntity> preEntities = dateEntities.get(1).getEntities();
                            // 先找到此月第一天的位置
                            int pos1 = 0;
                            // pos1 skips the second month's leading unselectable cells, so the
                            // borrowed days begin at its 1st.
                            for (int a = 0; a < preEntities.size(); a++) {
                                CalenderEntity calenderEntity = preEntities.get(a);
                                if (calenderEntity.isCanSelect()) {
                                    break;
                                }
                                pos1++;
                            }
                            // 在此基础上再取preCount数量
                            for (int c = pos1; c < pos1 + preCount; c++) {
                                checkedList.add(preEntities.get(c));
                            }
                        }
                    }
                } else {// 证明点击的是第二个月，去用上一个月与这里的数据进行填充
                    List<CalenderEntity> preEntities = dateEntities.get(1).getEntities(); // 这是这个月的数据实体
                    if (preEntities == null) {
                        return;
                    }
                    int size = preEntities.size();
                    // For example, with size 35 and a tap at cell 33, the window is the last 7
                    // cells, 28 to 34. Since the list has no trailing blanks, these are the
                    // month's last 7 days.
                    if (size - calendarPos <= 3) {// 如果当前选择的item在末尾不足3个
                        for (int a = size - 7; a < size; a++) {// 表示上一个月不用再去填充数据，只从当前的数据里面筛选出来就好了
                            checkedList.add(preEntities.get(a));
                        }
                    } else {// 选择的item在末尾能够包容超过或者等于三个item
                        // emptyCount is the number of leading unselectable cells in the second
                        // month.
                        int emptyCount = 0;
                        for (int a = 0; a < preEntities.size(); a++) {
                            CalenderEntity calenderEntity = preEntities.get(a);
                            if (calenderEntity.isCanSelect()) {
                                break;
                            }
                            emptyCount++;
                        }
                        // Triggered when the tap falls within the first three selectable cells.
                        // The missing days are borrowed from the end of the first month, whose
                        // list also ends on its last day.
                        if ((emptyCount <= 0 && calendarPos < 3) || (emptyCount > 0 && (calendarPos - emptyCount) < 3)) {
                            List<CalenderEntity> preEntities2 = dateEntities.get(0).getEntities();
                            int size2 = preEntities2.size();
                            // 正常情况下，往上一个月借的位置
                            int beyondCount = 3 - calendarPos + emptyCount;
                            for (int a = size2 - beyondCount; a < size2; a++) {
                                checkedList.add(preEntities2.get(a));
                            }
                            // 再往这个月借位置
                            for (int a = emptyCount; a < 7 - beyondCount + emptyCount; a++) {
                                checkedList.add(preEntities.get(a));
                            }

                        } else {// 表示这个item前后足够填补数量，取前3个和后3个
                            // A centred window: the 3 cells before the tap, the tap itself and the
                            // 3 cells after it.
                            for (int a = calendarPos - 3; a < calendarPos + 4; a++) {
                                checkedList.add(preEntities.get(a));
                            }
                        }
                    }
                }
                // 筛选完数据之后刷新UI
                dateAdapter.notifyDataSetChanged();
                // Each window cell becomes a price entity carrying its checked flag, price and
                // timestamp. Only the tapped cell is marked checked.
                ArrayList<CalenderPriceEntity> returnList = new ArrayList<>();
                for (CalenderEntity entity2 : checkedList) {
                    CalenderPriceEntity priceEntity = new CalenderPriceEntity();
                    priceEntity.setChecked(entity2.isChecked());
                    priceEntity.setMaxPrice(entity2.getPrice());
                    priceEntity.setDay(entity2.getTimestamp());
                    returnList.add(priceEntity);
                }
                // 数据筛选完成之后，返回上一个状态
                Intent intent = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("data", returnList);
                intent.putExtras(bundle1);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        weekHeaderView = (ZRecyclerView) findViewById(R.id.rv_header);
        dateGridView = (ZRecyclerView) findViewById(R.id.rv_date);
        guideLayout = (ConstraintLayout) findViewById(R.id.cl_operator_guide);
        guideCloseView = (TextView) findViewById(R.id.tv_guide_close);

        weekHeaderAdapter = new StringListAdapter();
        // The header uses 7 columns to match the seven week labels.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        weekHeaderView.setLayoutManager(layoutManager);
        weekHeaderView.setAdapter(weekHeaderAdapter);

        dateAdapter = new DateAdapter();
        dateGridView.setAdapter(dateAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_calender);
        initView();
        initData();
        initListener();
    }

    @Override
    protected GoodsCalendarPresenter<GoodsCalendarView> createPresenter() {
        return new GoodsCalendarPresenter<>();
    }

    @Override
    public void updateCalenderError() {
        // On failure the grid is built from the current date with no prices.
        fillCalendar(null);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps on back or the guide close button are dropped. Date selection does
        // not go through this throttle.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_guide_close) {
            guideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCalenderResult(GoodsCalendarEntity calendarEntity) {
        fillCalendar(calendarEntity);
    }
}
