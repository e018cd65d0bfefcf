package cn.privabex.trwuliu.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）与显示文字的转换
 */
public class TimeUtils {

    public static String getTimeFormat(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    // 2023.01.01 12:00
    public static String getDotTimeStr(long time) {
        return getTimeFormat(time, "yyyy.MM.dd HH:mm");
    }

    // 2023.01.01
    public static String getDotTimeStr2(long time) {
        return getTimeFormat(time, "yyyy.MM.dd");
    }

    // 2023.01.01
    public static String getDotTimeStr3(long time) {
        return getTimeFormat(time, "yyyy.MM.dd");
    }

    // 2023年01月 (价格日历按月份标题找这个月的价格)
    public static String getDotTimeStr4(long time) {
        return getTimeFormat(time, "yyyy年MM月");
    }

    // 2023.01.01
    public static String getDotDateStr(long time) {
        return getTimeFormat(time, "yyyy.MM.dd");
    }

    // 2023-01-01
    public static String getLineTimeStr(long time) {
        return getTimeFormat(time, "yyyy-MM-dd");
    }

    // 2023-01-01 12:00:00
    public static String getLineTotalTimeStr(long time) {
        return getTimeFormat(time, "yyyy-MM-dd HH:mm:ss");
    }

    // 2023-01-01 12:00
    public static String getLineTotalTimeStr1(long time) {
        return getTimeFormat(time, "yyyy-MM-dd HH:mm");
    }

    // 2023-01-01 12:00:00
    public static String getTimeResult(long time) {
        return getTimeFormat(time, "yyyy-MM-dd HH:mm:ss");
    }

    // 2023-01-01 12:00
    public static String getTimeLoanResultStr(long time) {
        return getTimeFormat(time, "yyyy-MM-dd HH:mm");
    }

    // 2023-01-01 12:00:00
    public static String getTime(long time) {
        return getTimeFormat(time, "yyyy-MM-dd HH:mm:ss");
    }

    // 2023年01月01日 12:00
    public static String getYearTimeStyle(long time) {
        return getTimeFormat(time, "yyyy年MM月dd日 HH:mm");
    }

    // 01月01日 12:00
    public static String formatTimestamp(long time) {
        return getTimeFormat(time, "MM月dd日 HH:mm");
    }

    /**
     * 按 pattern 解析时间文字，无法解析时返回 0
     */
    public static long getStringToDate(String dateString, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateString).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
