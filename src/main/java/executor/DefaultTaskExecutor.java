/*
 * Implements TaskExecutor with two paths: main-thread work is posted to a Handler bound to the
 * main Looper, and background work goes through a SerialExecutor wrapped around the executor
 * passed to the constructor, so background tasks run one after another.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutor;

public class DefaultTaskExecutor implements TaskExecutor {
    private final Handler mainHandler;
    private final Executor mainExecutor;
    private final SerialExecutor backgroundExecutor;
    public DefaultTaskExecutor(Executor executor){
        mainHandler=new Handler(Looper.getMainLooper());
        // The main executor never runs a task inline; it hands each task to postToMain, which
        // queues it on the main thread.
        mainExecutor=new Executor() {
            @Override
            public void execute(Runnable runnable) {
                postToMain(runnable);
            }
        };
        backgroundExecutor=new SerialExecutor(executor);
    }
    @Override
    public Executor getMainExecutor() {
        return mainExecutor;
    }

    @Override
    public void executeOnBackground(Runnable task) {
        backgroundExecutor.execute(task);
    }

    @Override
    public SerialExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public void postToMain(Runnable runnable){
        mainHandler.post(runnable);
    }
}
