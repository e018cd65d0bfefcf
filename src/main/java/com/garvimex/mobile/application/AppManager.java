package com.garvimex.mobile.application;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK 页面栈: 页面创建时登记, 完成充值或回首页时一起关闭
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<WeakReference<Activity>> activityStack = new ArrayList<WeakReference<Activity>>();

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(new WeakReference<Activity>(activity));
    }

    /**
     * 关闭除 except 外的全部页面 (except 为 null 时全部关闭)
     */
    public synchronized void finishAllActivity(Activity except) {
        for (WeakReference<Activity> ref : activityStack) {
            Activity activity = ref.get();
            if (activity != null && activity != except && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
        if (except != null) {
            activityStack.add(new WeakReference<Activity>(except));
        }
    }
}
