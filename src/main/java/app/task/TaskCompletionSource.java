/*
 * Producer side of a Task: it owns one task and finishes it through that task's trySet methods.
 * The try methods return false when the task is already complete; cancel, setError and setResult
 * turn that false into an IllegalStateException, so a second completion through them fails.
 */
package app.task;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task();
    
    public Task<TResult> getTask() {
        return this.task;
    }
    
    public void cancel() {
        if (!trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }
    
    public void setError( Exception error) {
        if (!trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }
    
    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }
    
    public boolean trySetCancelled() {
        return this.task.trySetCancelled();
    }
    
    public boolean trySetError( Exception error) {
        return this.task.trySetError(error);
    }
    
    public boolean trySetResult(TResult result) {
        return this.task.trySetResult(result);
    }
}
