/*
 * Holds the Application passed to init in a static field for global lookup; getApplication returns
 * null until init runs.
 */
package cn.privabex.trwuliu.driver.utils;

import android.app.Application;

/**
 * 通用类 用来获取一些公共变量比如：contex。
 *
 */

public class CommonLib {

    private static Application instance;

    public static void init(Application application) {
        instance = application;
    }

    public static Application getApplication() {
        return instance;
    }
}
