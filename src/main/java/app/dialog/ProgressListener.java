/*
 * Reports progress as an index and two float values, then a finish signal.
 */
package app.dialog;

public interface ProgressListener {
    void onProgress(int current, float progress, float thisProgress);

    void onFinish();
}
