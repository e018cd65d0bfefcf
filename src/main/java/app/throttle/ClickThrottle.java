/*
 * Reports whether a call comes within 500 ms of the last accepted one.
 */
package app.throttle;

public class ClickThrottle {
    private static long lastClickTime;

    public static boolean isRapidClick() {
        synchronized (ClickThrottle.class) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastClickTime < 500L) {
                return true;
            }
            // Only accepted calls move the mark: at 300 ms and then 600 ms after one, the first is
            // rejected and the second passes.
            lastClickTime = currentTimeMillis;
            return false;
        }
    }
}
