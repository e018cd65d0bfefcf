package cn.privabex.trwuliu.driver.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理：打开的页面入栈，关闭时出栈
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        finishAllActivity(null);
    }

    /**
     * 结束除 except 以外的所有Activity，except 为 null 时全部结束
     */
    public void finishAllActivity(Activity except) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != except && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
        if (except != null) {
            activityStack.add(except);
        }
    }

    /**
     * 结束栈顶以外的所有Activity
     */
    public void finishAllOtherActivity() {
        finishAllActivity(activityStack.isEmpty() ? null : activityStack.lastElement());
    }

    /**
     * 栈顶的Activity，没有时为 null
     */
    Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
