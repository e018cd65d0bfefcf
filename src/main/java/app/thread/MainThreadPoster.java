/*
 * Runs runnables on the main thread after a delay in milliseconds, through one static Handler on
 * the main Looper that every instance shares.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Main Thread Poster
 */
public class MainThreadPoster {
    private  final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable runnable, long delayTime) {
        mainHandler.postDelayed(runnable, delayTime);
    }
}
