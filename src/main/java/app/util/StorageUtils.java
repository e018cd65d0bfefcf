/*
 * Builds paths under external storage and creates a directory there on demand. It returns null
 * when storage is not mounted or when creation fails.
 */
package app.util;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static String externalStoragePath = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    /**
     * The path ends with a separator, so file names can be appended directly.
     */
    public static String appStoragePath = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "ZFile"
            + File.separator;
    /**
     * The file path is automatically created when it does not exist
     */
    public static File ensureDirectory(String path) {

        if (Environment.getExternalStorageState().equals(

                android.os.Environment.MEDIA_MOUNTED)) {

            File file = new File(path);

            if (!file.exists()) {
                // mkdirs also creates missing parent directories; a false result makes the method
                // return null.
                if (!file.mkdirs())
                    return null;
            }
            return file;
        } else
            return null;


    }
}
