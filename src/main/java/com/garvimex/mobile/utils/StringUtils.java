/*
 * Provides a lazily created single instance through getInstance. The class declares no other
 * members, so the instance carries no state or behavior.
 */
package com.garvimex.mobile.utils;

public class StringUtils {

    public static StringUtils stringUtils;

    /**
     * 私有化
     */
    private StringUtils() {

    }

    /**
     * 获取实例
     */
    public static StringUtils getInstance() {
        if (stringUtils == null) {
            // Locks on ToastManager.class, the same monitor NetWorkUtils uses for its own
            // instance.
            synchronized (ToastManager.class) {
                if (stringUtils == null) {
                    stringUtils = new StringUtils();
                }
            }
        }
        return stringUtils;
    }
}
