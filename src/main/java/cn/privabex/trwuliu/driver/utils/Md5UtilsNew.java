package cn.privabex.trwuliu.driver.utils;

import app.util.Md5Utils;

/**
 * MD5 摘要
 */
public class Md5UtilsNew {

    // 32 位小写十六进制
    public static String getMD5Code(String text) {
        return Md5Utils.md5Hex(text);
    }
}
