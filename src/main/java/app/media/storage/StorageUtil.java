/*
 * Chooses external-storage folders and saves bitmaps as PNG images, either through MediaStore or
 * into a plain file. rootDir and zfileDir are shared static paths that initRootDir and
 * initZFileDir overwrite by API level, so readers of the fields see whatever the latest init call
 * set. saveBitmapToGallery writes a pending MediaStore entry and deletes it on failure, while
 * saveBitmapToFile refreshes the folders first and writes into the ZFile folder.
 */
package app.media.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件存储工具类
 */
public class StorageUtil {
    /**
     * Starts at the storage root when the class loads; initRootDir replaces it.
     */
    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Keeps the trailing separator so a file name can be appended directly.
     */
    public static String zfileDir = rootDir + File.separator + "ZFile" + File.separator;

    /**
     * Works only while external storage is mounted and also creates missing parents; returns null
     * when unmounted or when mkdirs fails, and returns an existing path as is, even if it is a
     * regular file.
     */
    public static File createDir(String dirPath) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(dirPath);
            boolean mk = true;
            if (!file.exists()) {
                mk = file.mkdirs();
            }
            if (mk) {
                return file;
            }
        }
        return null;
    }

    public static String initRootDir(Context context) {
        // From Android 11 the first app-specific DCIM directory is used, and earlier versions use
        // a dywl folder at the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootDir = ContextCompat.getExternalFilesDirs(context,
                    Environment.DIRECTORY_DCIM)[0].getAbsolutePath();
        } else {
            rootDir = Environment.getExternalStorageDirectory() + "/dywl/";
        }
        return rootDir;
    }

    /**
     * Calls initRootDir first, so both static fields are refreshed together.
     */
    public static String initZFileDir(Context context) {
        zfileDir = initRootDir(context) + File.separator + "ZFile" + File.separator;
        return zfileDir;
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        Long mImageTime = System.currentTimeMillis();
        String mImageFileName = "dywl_";
        String imageDate = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(mImageTime));
        String fileName = String.format("%s%s.png", mImageFileName, imageDate);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // MediaStore dates are in seconds: 90,000,000 ms becomes 90,000, and the expiry one day
        // later becomes 176,400.
        values.put(MediaStore.MediaColumns.DATE_ADDED, mImageTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, mImageTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (mImageTime + DateUtils.DAY_IN_MILLIS) / 1000);
        // Pending keeps the entry hidden from other apps until the bytes are written, and the
        // update below clears the flag.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            // First, write the bitmap data
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // A false compress result becomes an IOException, so the catch deletes the
                // unfinished entry.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Failed to compress");
                }
            }

            // Everything went well above, publish it!
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // Clearing the expiry stops the store from dropping the published image later.
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
            return true;
        } catch (IOException e) {
            // Don't leave an orphan entry in the MediaStore
            resolver.delete(uri, null);
            return false;
        }
    }

    // 保存照片
    public static File saveBitmapToFile(Context context, Bitmap bitmap) {

        // The name is the current time in millis, so a second save in the same millisecond writes
        // over the same file.
        File file = new File(initZFileDir(context), System.currentTimeMillis() + ".png");
        if (!file.exists()) {
            try {
                // Creation errors are only logged; the exists check below decides whether anything
                // is written.
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (file.exists()) {//文件创建失败则不写入
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);//创建输出流
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();//存储
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The File is returned even when creation failed, so callers may get a path that does not
        // exist.
        return file;
    }
}
