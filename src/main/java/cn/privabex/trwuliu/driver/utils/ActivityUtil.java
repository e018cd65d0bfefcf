package cn.privabex.trwuliu.driver.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面
 */
public class ActivityUtil {

    private static ActivityUtil instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
