package com.soldavan.cardsdk;

import android.util.Log;

/**
 * SDK 日志: 标签为 "CardSDK" 加类名 (可换成业务标签), 内容按 String.format 格式化
 */
public class Logger {
    private static final String TAG = "CardSDK";
    private final String className;
    private String tagName;

    private Logger(String className) {
        this.className = className;
        this.tagName = className;
    }

    public static Logger getLogger(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void i(String format, Object... args) {
        Log.i(TAG + "-" + tagName, format(format, args));
    }

    public void e(String format, Object... args) {
        Log.e(TAG + "-" + tagName, format(format, args));
    }

    private String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (Exception e) {
            // 格式和参数对不上时原样输出
            return className + ": " + format;
        }
    }
}
