package filecache;

import android.content.Context;

import java.io.File;

/**
 * 提供共用的 FileCache（应用缓存目录下的 file_cache）
 */
public class FileCacheManager {

    private static FileCache fileCache;

    public static synchronized FileCache getInstance(Context context) {
        if (fileCache == null) {
            fileCache = new FileCache(new File(context.getApplicationContext().getCacheDir(), "file_cache"));
        }
        return fileCache;
    }

    public static FileCache get(Context context) {
        return getInstance(context);
    }
}
