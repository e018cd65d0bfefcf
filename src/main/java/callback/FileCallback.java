/*
 * Callback interface through which file selection, removal and update events are reported.
 */
package callback;

import java.io.File;

public interface FileCallback {

    void onFileSelected(File file);

    void onFileRemoved(File file);

    void onFileUpdated(File file);
}
