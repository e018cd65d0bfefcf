package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.privabex.trwuliu.driver.activity.DriverApplication;

/**
 * 图片转换
 */
public class PicUtils {

    /**
     * 把图片转存为 JPG（质量 90），放在原文件旁；失败时返回原文件
     */
    public static File ImgToJPGTwo(Context context, File file) {
        if (file == null || !file.exists()) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File jpg = new File(file.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_jpg.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return jpg;
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
    }

    public static File ImgToJPGTwo(File file) {
        return ImgToJPGTwo(DriverApplication.getAppInstance(), file);
    }
}
