/*
 * Holds the outcome of an asynchronous step, completed once with a result, an error or
 * cancellation, and lets callers chain continuations on it. All state sits behind one lock: the
 * trySet methods mark completion and drain queued continuations while holding it, and the
 * continueWith variants either queue a continuation or, if the task is done, dispatch it at once.
 * TaskCompletionSource is the usual way to finish a task.
 */
package app.task;

import bolts.ExecutorException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class Task<TResult> {
	
	public static interface TaskMarker {}
	

    /**
     * Guards every field below; the getters and trySet methods all synchronize on it.
     */
    private final Object lock = new Object();
    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    private boolean errorHandled;
    private CancelToken unobservedErrorHandler;
    /**
     * Queued until completion, then set to null once drained, so nothing can be added after that.
     */
    private List<Continuation<TResult, Void>> continuations = new ArrayList<Continuation<TResult, Void>>();

    /**
     * Despite the name, this is the same background pool ExecutorProvider returns, not a dedicated
     * thread.
     */
    public static final ExecutorService UI_EXECUTOR;

    private static final Executor immediateExecutor;

    static {
    	
    	UI_EXECUTOR = ExecutorProvider.getBackgroundExecutor();
    	
        immediateExecutor = ExecutorProvider.getImmediateExecutor();
    }
    
    public static final Executor defaultExecutor = PlatformExecutors.defaultExecutor();
    
    /**
     * Shared pre-completed tasks. The primitive true selects the boolean constructor, while
     * Boolean.FALSE, Boolean.TRUE and null select the result constructor, which applies without
     * unboxing.
     */
    private static Task<?> cancelledResult = new Task(true);
    private static Task<Boolean> falseResult = new Task(Boolean.FALSE);
    private static Task<?> nullResult = new Task(null);
    private static Task<Boolean> trueResult = new Task(Boolean.TRUE);
    
    /**
     * Starts incomplete with an empty continuation list; TaskCompletionSource creates tasks
     * through this.
     */
    Task() {
    	
    }
    
    private Task(boolean cancelled) {
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }
    
    private Task(TResult result) {
        trySetResult(result);
    }
    
    public static <TResult> Task<TResult> callAsync(Callable<TResult> callable, Executor executor) {
        return callAsyncWithToken(callable, executor, null);
    }
    
    /**
     * Completes the returned task with the callable's value, cancels it on CancellationException,
     * or faults it with any other exception. If the executor refuses the work, the task faults at
     * once with an ExecutorException wrapping that failure.
     */
    public static <TResult> Task<TResult> callAsyncWithToken(final Callable<TResult> callable,
        Executor executor, final CancellationToken ct) {
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource();
        try {
            executor.execute(new Runnable() {
                public void run() {
                    try {
                        tcs.setResult(callable.call());
                    }catch (CancellationException e) {
                        tcs.cancel();
                    }catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        }catch (Exception e2) {
            tcs.setError(new ExecutorException(e2));
        }
        return tcs.getTask();
    }
    
    /**
     * Runs the continuation on the executor and stores whatever it returns as the result of tcs,
     * with the same cancel, fault and executor-failure handling as callAsyncWithToken.
     */
    private static <TContinuationResult, TResult> void runContinuation(
            final TaskCompletionSource<TContinuationResult> tcs,
            final Continuation<TResult, TContinuationResult> continuation,
            final Task<TResult> task, Executor executor,final CancellationToken ct){
    	
    	 try {
             executor.execute(new Runnable() {
                 public void run() {
                     try {
                         TContinuationResult result = continuation.then(task);
                         tcs.setResult(result);
                     } catch (CancellationException e) {
                         tcs.cancel();
                     } catch (Exception e) {
                         tcs.setError(e);
                     }
                 }
             });
         } catch (Exception e) {
             tcs.setError(new ExecutorException(e));
         }
    }
    
    /**
     * Same dispatch, but the continuation returns a task, so ContinuationRunnable completes tcs
     * only when that inner task finishes.
     */
    private static <TContinuationResult, TResult> void runContinuationChain(
            final TaskCompletionSource<TContinuationResult> tcs,
            final Continuation<TResult, Task<TContinuationResult>> continuation,
            final Task<TResult> task, final Executor executor, final CancellationToken ct) {
        try {
            executor.execute(new ContinuationRunnable(ct, tcs, continuation, task));
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
    }
    
    public static <TResult> Task<TResult> forError(Exception error) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource();
        tcs.setError(error);
        return tcs.getTask();
    }
    
    /**
     * Null and Boolean values reuse the shared cached tasks, so callers may get the same instance
     * twice; any other value gets a fresh completed task.
     */
    public static <TResult> Task<TResult> forResult(TResult value) {
        if (value == null) {
            return (Task<TResult>) nullResult;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? (Task<TResult>) trueResult : (Task<TResult>) falseResult;
        } else {
            TaskCompletionSource<TResult> tcs = new TaskCompletionSource();
            tcs.setResult(value);
            return tcs.getTask();
        }
    }
    
    public static TaskMarker getUnobservedExceptionHandler() {
    	
    	return null;
    }
    
    /**
     * Called only from the trySet methods while lock is held. A checked exception is wrapped in
     * RuntimeException; any thrown exception stops the loop and leaves the trySet call before the
     * list is cleared.
     */
    private void runContinuations() {
        synchronized (lock) {
            for (Continuation<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            continuations = null;
        }
    }
    
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        return continueWithExecutor(continuation, immediateExecutor, null);
    }
    
    /**
     * The completed check and the enqueue share the lock that trySet holds while completing and
     * draining, so each continuation is dispatched once: either queued and drained later, or run
     * right away.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithExecutor(
            final Continuation<TResult, TContinuationResult> continuation,
            final Executor executor,
            final CancellationToken ct) {
        boolean completed;
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource();
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task<TResult> task) {
                        runContinuation(tcs, continuation, task, executor, null);
                        return null;
                    }
                });
            }
        }
        // Dispatched after lock is released, whereas queued continuations are dispatched from
        // inside the completing thread's lock.
        if (completed) {
            runContinuation(tcs, continuation, this, executor, ct);
        }
        return tcs.getTask();
    }
    
    /**
     * The returned task mirrors the final state of the task the continuation returns, or completes
     * with null if that task is null.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        return continueWithTaskExecutor(continuation, immediateExecutor, null);
    }
    
    public <TContinuationResult> Task<TContinuationResult> continueWithTaskExecutor(
            final Continuation<TResult, Task<TContinuationResult>> continuation,
            final Executor executor,  final CancellationToken ct) {
        boolean completed;
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource();
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task<TResult> task) {
                        runContinuationChain(tcs, continuation, task, executor, null);
                        return null;
                    }
                });
            }
        }
        if (completed) {
            runContinuationChain(tcs, continuation, this, executor, ct);
        }
        return tcs.getTask();
    }
    
    /**
     * Reading a non-null error counts as observing it: errorHandled is set and the handler, if
     * any, is disposed once and cleared.
     */
    public Exception getError() {
        Exception exception;
        synchronized (lock) {
            if (this.error != null) {
                this.errorHandled = true;
                if (this.unobservedErrorHandler != null) {
                    this.unobservedErrorHandler.dispose();
                    this.unobservedErrorHandler = null;
                }
            }
            exception = this.error;
        }
        return exception;
    }
    
    public TResult getResult() {
        TResult tResult;
        synchronized (lock) {
            tResult = this.result;
        }
        return tResult;
    }
    
    public boolean isCancelled() {
        boolean z;
        synchronized (lock) {
            z = this.cancelled;
        }
        return z;
    }
    
    public boolean isCompleted() {
        boolean z;
        synchronized (lock) {
            z = this.completed;
        }
        return z;
    }
    
    /**
     * Goes through getError, so checking for a fault also marks the error as handled.
     */
    public boolean isFaulted() {
        boolean z;
        synchronized (lock) {
            z = getError() != null;
        }
        return z;
    }
    
    /**
     * Returns false and changes nothing if the task already finished, so only the first trySet
     * call decides the outcome.
     */
    boolean trySetCancelled() {
        synchronized (lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
            this.lock.notifyAll();
            runContinuations();
            return true;
        }
    }
    
    boolean trySetError( Exception error) {
        synchronized (lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.error = error;
            // Reset before continuations run, so a continuation that reads the error through
            // getError or isFaulted marks it observed.
            this.errorHandled = false;
            this.lock.notifyAll();
            runContinuations();
            // Only an error that no continuation read reaches the getUnobservedExceptionHandler
            // call.
            if (!this.errorHandled) {
                getUnobservedExceptionHandler();
            }
            return true;
        }
    }
    
    boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = result;
            this.lock.notifyAll();
            runContinuations();
            return true;
        }
    }
}
