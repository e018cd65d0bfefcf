package cn.privabex.trwuliu.driver.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 判断文字是否为指定格式的日期
 */
public class JudgeDate {

    public static boolean isDate(String date, String pattern) {
        if (date == null || date.isEmpty()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(date);
            ParsePosition position = new ParsePosition(0);
            format.parse(date, position);
            return position.getIndex() == date.length();
        } catch (ParseException e) {
            return false;
        }
    }
}
