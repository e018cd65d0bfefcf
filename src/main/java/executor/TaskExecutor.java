/*
 * Declares a main-thread executor, a serial background executor, and a shortcut for background
 * submission.
 */
package executor;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutor;

public interface TaskExecutor {
    Executor getMainExecutor();
    void executeOnBackground(Runnable task);
    SerialExecutor getBackgroundExecutor();
}
