package cn.privabex.trwuliu.driver.utils;

import android.content.Context;

import java.io.File;

import cn.privabex.trwuliu.driver.activity.DriverApplication;

/**
 * 文件目录
 */
public class FileUtilsMy {

    /**
     * 图片、视频的存放目录（应用自己的外部文件目录，没有时用内部目录）
     */
    public static String getSDCardPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getSDCardPath() {
        return getSDCardPath(DriverApplication.getAppInstance());
    }
}
