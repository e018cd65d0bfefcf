/*
 * Counts Constants.MESSAGE_TIME down by one each second on its own thread, starting from its
 * current value and stopping after storing 1.
 */
package com.garvimex.mobile.utils;

import android.util.Log;

public class TimeThread extends Thread {

    private static final int SLEEP = 1000;

    public void run() {
        super.run();

        for (int i = Constants.MESSAGE_TIME; i > 0; i--) {
            Constants.MESSAGE_TIME = i;

            try {
                sleep(SLEEP);
            } catch (InterruptedException e) {
                Log.e("Thread", e.toString());
                // Setting the flag again makes each later sleep throw at once, so after an
                // interrupt the count runs out without waiting.
                Thread.currentThread().interrupt();
            }
        }

    }

}
