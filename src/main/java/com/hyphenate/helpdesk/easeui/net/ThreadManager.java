package com.hyphenate.helpdesk.easeui.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求用的线程池
 */
public class ThreadManager {
    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public static ExecutorService getCachedThreadPool() {
        return cachedThreadPool;
    }
}
