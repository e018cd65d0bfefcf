/*
 * Forwards activity pause and resume events to the AppMonitor singleton, tagging each resumed
 * activity with a state code. It also fans out results that AppMonitor reports back to every
 * registered ResultCallback. LifecycleListener receives the lifecycle events. ResultDispatcher is
 * the one callback handed to AppMonitor on resume, and it relays each onResult to the shared
 * static listeners list. An optional static lifecycleCallback sees each resume before AppMonitor
 * does.
 */
package app.device;

import android.app.Activity;

import com.tencent.turingface.sdk.mfa.OCkqn;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ActivityMonitor {
    public static ActivityLifecycleListener lifecycleCallback;
    public static ArrayList listeners;
    /**
     * Holds fully qualified activity class names; a resumed activity whose exact name is in this
     * set gets state 100 instead of 999.
     */
    public static HashSet whitelist;
    public static final ResultDispatcher dispatcher = new ResultDispatcher();
    public static ActivityMonitor.LifecycleListener lifecycleListener = new ActivityMonitor.LifecycleListener();

    static {
         listeners = new ArrayList();
         whitelist = new HashSet();
    }

    private static class LifecycleListener implements ActivityLifecycleListener {
        LifecycleListener() {
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            AppMonitor monitor = AppMonitor.getInstance();
            activity.getApplicationContext();
            monitor.onPaused(activity.getClass().getName());
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            // Default state for a resumed activity; e.g. com.example.Main resumes with 999 unless
            // that exact string was added to whitelist.
            int state = 999;
            ActivityLifecycleListener activityLifecycleListener = ActivityMonitor.lifecycleCallback;
            if (activityLifecycleListener != null) {
                activityLifecycleListener.onActivityResumed(activity);
            }
            if (ActivityMonitor.whitelist.contains(activity.getClass().getName())) {
                state = 100;
            }
            AppMonitor monitor = AppMonitor.getInstance();
            activity.getApplicationContext();
            monitor.onResumed(activity.getClass().getName(), state, dispatcher);
        }
    }

    private static class ResultDispatcher implements ResultCallback {
        ResultDispatcher() {
        }

        @Override
        public final void onResult(String name, int type, int result, OCkqn data) {
            // Nothing may add to or remove from listeners while this loop runs, since the
            // ArrayList iterator would then throw ConcurrentModificationException. Null entries
            // are skipped.
            Iterator it = ActivityMonitor.listeners.iterator();
            while (it.hasNext()) {
                ResultCallback callback = (ResultCallback) it.next();
                if (callback != null) {
                    callback.onResult(name, type, result, data);
                }
            }
        }
    }
}
