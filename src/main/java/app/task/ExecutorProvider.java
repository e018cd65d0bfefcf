/*
 * Single source of the executors the task classes share: a background pool picked by runtime, and
 * an inline executor that runs work on the calling thread until nesting grows too deep. The
 * instance is built when the class loads, so the runtime check runs once.
 */
package app.task;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class ExecutorProvider {

    private static final ExecutorProvider instance = new ExecutorProvider();
    private final ExecutorService backgroundExecutor;
    private final ScheduledExecutorService scheduledExecutor;
    private final Executor immediateExecutor;

    private ExecutorProvider() {
        // detect if we are running in Android environment
        if (isAndroidRuntime()) {
            backgroundExecutor = PlatformExecutors.newExecutorService();
        } else {
            // Outside Android, a cached pool creates threads as needed and reuses idle ones.
            backgroundExecutor = Executors.newCachedThreadPool();
        }
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        immediateExecutor = new DepthLimitedExecutor();
    }

    public static ExecutorService getBackgroundExecutor() {
        return instance.backgroundExecutor;
    }

    static Executor getImmediateExecutor() {
        return instance.immediateExecutor;
    }

    /*
     * Runs commands inline on the calling thread up to MAX_DEPTH nested calls;
     * deeper commands are handed to the background executor.
     */
    private static class DepthLimitedExecutor implements Executor {

        private static final int MAX_DEPTH = 15;
        /**
         * Per-thread count, so nesting on one thread never affects another; a missing value means
         * depth 0.
         */
        private ThreadLocal<Integer> depthCounter = new ThreadLocal<Integer>();

        private int incrementDepth() {
            Integer oldDepth = depthCounter.get();
            if (oldDepth == null) {
                oldDepth = Integer.valueOf(0);
            }
            int newDepth = oldDepth.intValue() + 1;
            depthCounter.set(newDepth);
            return newDepth;
        }

        private int decrementDepth() {
            Integer oldDepth = depthCounter.get();
            if (oldDepth == null) {
                oldDepth = Integer.valueOf(0);
            }
            int newDepth = oldDepth.intValue() - 1;
            // Removing the entry at zero leaves no leftover value on pooled threads once the
            // outermost call returns.
            if (newDepth == 0) {
                depthCounter.remove();
            } else {
                depthCounter.set(newDepth);
            }
            return newDepth;
        }

        @Override
        public void execute(Runnable command) {
            int depth = incrementDepth();
            try {
                // Example: sixteen nested execute calls on one thread run the first fifteen
                // inline; the sixteenth sees depth 16 and goes to the background pool, whose
                // thread counts from zero.
                if (depth <= MAX_DEPTH) {
                    command.run();
                } else {
                    getBackgroundExecutor().execute(command);
                }
            } finally {
                // In finally so the count drops even when the command throws or was handed off.
                decrementDepth();
            }
        }
    }

    private static boolean isAndroidRuntime() {
        String javaRuntimeName = System.getProperty("java.runtime.name");
        if (javaRuntimeName == null) {
            return false;
        }
        // Locale.US keeps lowercasing independent of the default locale.
        return javaRuntimeName.toLowerCase(Locale.US).contains("android");
    }
}
