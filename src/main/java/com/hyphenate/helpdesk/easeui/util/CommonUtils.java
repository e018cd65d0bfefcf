package com.hyphenate.helpdesk.easeui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * 毫秒时间转成 yyyy.MM.dd HH:mm
     */
    public static String getDotTimeStr(long time) {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
