/*
 * Runs a continuation that returns another task and completes the outer source from it: a null
 * task completes with null, otherwise the inner task's outcome is copied over once it finishes.
 */
package app.task;

import java.util.concurrent.CancellationException;

final class ContinuationRunnable implements Runnable {
     final TaskCompletionSource completionSource;
     final Continuation continuation;
     final Task task;

     ContinuationRunnable(CancellationToken ct, TaskCompletionSource tcs, Continuation continuation, Task task) {
         this.completionSource = tcs;
         this.continuation = continuation;
         this.task = task;
     }

    @Override
    public void run() {
         try {
        	 
             Task tmp = (Task) this.continuation.then(task);
             
             if (tmp == null) {
            	 this.completionSource.setResult(null);
             } else {
            	 tmp.continueWith(new ContinuationResultForwarder(this));
             }
         } catch (CancellationException e) {
        	 this.completionSource.cancel();
         } catch (Exception e) {
        	 this.completionSource.setError(e);
         }
     }
 }
