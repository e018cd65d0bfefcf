package cn.privabex.trwuliu.driver.utils;

import java.util.Calendar;

/**
 * 今天、明天、后天的起止时间戳（毫秒）
 */
public class TimeDayUtils {

    public static long getTodayStartTimestamp() {
        return dayStart(0);
    }

    public static long getTodayEndTimestamp() {
        return dayStart(1) - 1;
    }

    public static long getTomorrowStartTimestamp() {
        return dayStart(1);
    }

    public static long getTomorrowEndTimestamp() {
        return dayStart(2) - 1;
    }

    public static long getDayAfterTomorrowStartTimestamp() {
        return dayStart(2);
    }

    // 今天之后第 days 天的零点
    private static long dayStart(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }
}
