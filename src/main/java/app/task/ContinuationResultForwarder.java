/*
 * Copies an inner task's final state onto a ContinuationRunnable's completion source, checking
 * cancellation, then fault, then result.
 */
package app.task;

class ContinuationResultForwarder implements Continuation {
 final ContinuationRunnable runnable;

 ContinuationResultForwarder(ContinuationRunnable runnable) {
     this.runnable = runnable;
 }

 @Override
 public Void then(Task results) {
     if (results.isCancelled()) {
    	 runnable.completionSource.cancel();
     } else if (results.isFaulted()) {
    	 runnable.completionSource.setError(results.getError());
     } else {
    	 runnable.completionSource.setResult(results.getResult());
     }
     return null;
 }
}
