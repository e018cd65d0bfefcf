/*
 * Hook whose dispose Task calls when it first reads a stored error.
 */
package app.task;

class CancelToken {
    public void dispose() {
        throw null;
    }
}
