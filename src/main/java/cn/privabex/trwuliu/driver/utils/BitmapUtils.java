/*
 * Writes a bitmap as an 80-quality JPEG named fileName under the app's private files/images
 * directory, creating the directory when absent, and hands the target File to an optional
 * callback.
 */
package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    //判断文件夹是否存在，如果不存在就创建一个
    static boolean fileIsExist(String strFile) {
        File file = new File(strFile);
        if (file.exists()) {
            return true;
        }
        return file.mkdirs();
    }

    public static void saveBitmap(Bitmap bitmap, String fileName, Context context, Callback callback) {
        //判断文件夹是否存在，不存在就创建一个
        String fileStr = context.getFilesDir() + "/images/";
        // If the directory cannot be created, it returns without calling the callback.
        if (!fileIsExist(fileStr)) {
            return;
        }
        OutputStream os = null;
        File file = new File(fileStr, fileName);
        try {
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The callback runs after the write attempt even when an IOException was caught, so the
        // file may be absent or incomplete.
        if (callback != null) {
            callback.onSuccess(file);
        }
    }

    public interface Callback {
        void onSuccess(File file);
    }

}
