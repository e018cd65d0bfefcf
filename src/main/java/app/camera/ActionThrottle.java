package app.camera;

public class ActionThrottle {
    // Shared by both checks: a call within the window after the last accepted one is rejected
    private static long lastClickTime;

    public static boolean isFastClick() {
        synchronized (ActionThrottle.class) {
            long time = System.currentTimeMillis();
            if (time - lastClickTime < 500) {
                return true;
            }
            lastClickTime = time;
        }
        return false;
    }


    /**
     * Uses the same timestamp as isFastClick, but with an 800 ms window, so one kind of click can
     * throttle the other.
     */
    public static boolean isFastLongClick() {
        synchronized (ActionThrottle.class) {
            long time = System.currentTimeMillis();
            if (time - lastClickTime < 800) {
                return true;
            }
            lastClickTime = time;
        }
        return false;
    }

}
