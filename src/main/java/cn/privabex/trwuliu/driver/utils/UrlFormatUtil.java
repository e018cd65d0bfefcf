package cn.privabex.trwuliu.driver.utils;

import android.text.TextUtils;

import config.ResponseConverterProvider;

/**
 * 图片地址补全：完整网址按服务器地址设置改写，相对路径接在服务器地址后面
 */
public class UrlFormatUtil {

    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return App.resolveUrl(url);
        }
        String base = ResponseConverterProvider.getBaseUrl();
        return url.startsWith("/") ? base + url.substring(1) : base + url;
    }
}
