/*
 * Lazily creates one shared pool for network calls, guarded by the class lock. Zero core threads,
 * unbounded maximum and a SynchronousQueue mean each task goes to an idle thread or a new one;
 * idle threads exit after 60 seconds.
 */
package cn.privabex.trwuliu.driver.htpp;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * description ： 网络请求共用的线程池 .
 */

public class ExecutorHolder {

    private static Executor executor = null;

    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(
                    0,
                    Integer.MAX_VALUE,
                    60L,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        return executor;
    }
}
