/*
 * Saves a bitmap to the device's shared pictures, with the path chosen by Android version. Below
 * Android 10 it writes a JPEG file into an img folder at the external storage root and asks the
 * media scanner to index it. On Android 10 and later it inserts a PNG entry into MediaStore and
 * writes the image through the content resolver. Both paths show a success or failure toast and
 * then call the listener given to saveImage.
 */
package cn.privabex.trwuliu.driver.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cn.privabex.trwuliu.driver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Static, so each saveImage call replaces the listener that both save paths read.
     */
    private static OnFinishListener onFinishListener;

    public static void saveImage(Context context, Bitmap bitmap, OnFinishListener onFinishListener) {
        // A null bitmap returns before the listener is stored, so no toast is shown and the
        // listener is not called.
        if (bitmap == null) {
            return;
        }
        ImageUtils.onFinishListener = onFinishListener;
        // Build.VERSION_CODES.Q is API 29 (Android 10); lower levels take the direct file path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //android 10.0 以下版本
            saveImageGallery(context, bitmap);
        } else {
            //android 10.0 及其以上版本
            saveImageGalleryQ(context, bitmap);
        }
    }

    /**
     * 存到本地相册
     *
     * @param bitmap
     */
    private static void saveImageGallery(Context context, Bitmap bitmap) {
        //文件夹位置
        File sdDir;
        //文件名
        String fileName = System.currentTimeMillis() + ".jpg";
        //获取根目录
        sdDir = Environment.getExternalStorageDirectory();
        // The folder is named img and sits directly under the external storage root.
        String path = sdDir.getAbsolutePath() + File.separator + "img";
        File file1 = new File(path);
        // mkdir creates only this last folder; the storage root itself must already exist.
        if (!file1.exists()) {
            file1.mkdir();
        }
        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream fileOutputStream = null;
        try {
            // The name is the current time in milliseconds plus .jpg, so two saves in the same
            // millisecond point at the same file.
            file = new File(file1, fileName);  //设置保存后文件名。
            // 初始化FileOutputStream对象
            fileOutputStream = new FileOutputStream(file);
            // 把bitmap的结构压缩输出到fileOutputStream中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // 刷新文件流
            fileOutputStream.flush();
            // 关闭文件流
            fileOutputStream.close();
            // 声明一个URI对象
            Uri uri = null;
            uri = Uri.fromFile(file);
            //通知相册更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ToastUtil.showShortToast(context.getResources().getString(R.string.success_my_invite_save_image));
        } catch (Exception e) {
            ToastUtil.showShortToast(context.getResources().getString(R.string.failure_my_invite_save_image));
        } finally {
            // The finally block runs on success and on failure, so the listener is called once per
            // save in either case.
            if (null != onFinishListener) {
                onFinishListener.onFinish();
            }
        }
    }


    private static void saveImageGalleryQ(Context context, Bitmap bitmap) {
        ContentValues contentValues = new ContentValues();
        // This path stores PNG while the older path stores JPEG; quality 100 is ignored by the
        // lossless PNG encoder.
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis() + ".png");
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, "electronic certificates");
        ContentResolver contentResolver = context.getContentResolver();
        // insert returns the URI of the new MediaStore row, and the image bytes are written to
        // that URI next.
        Uri insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // try-with-resources closes the stream after writing, whether or not the write succeeds.
        try (OutputStream outputStream = contentResolver.openOutputStream(insertUri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            ToastUtil.showShortToast(context.getResources().getString(R.string.success_my_invite_save_image));
        } catch (Exception e) {
            ToastUtil.showShortToast(context.getResources().getString(R.string.failure_my_invite_save_image));
        } finally {
            if (null != onFinishListener) {
                onFinishListener.onFinish();
            }
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
