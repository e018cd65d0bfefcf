/*
 * Callback contract for a download: start, progress as current of total, the finished File, an
 * error, and cancel.
 */
package download;

import java.io.File;

public interface DownloadListener {
    void start();

    void onProgress(int current, int total);

    void onSuccess(File file);

    void onError(Exception ex);

    void cancel();
}
