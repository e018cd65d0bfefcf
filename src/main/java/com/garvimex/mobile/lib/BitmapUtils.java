package com.garvimex.mobile.lib;

/**
 * bitmap 的管理类 (图片加载); ETC 界面现在不经它加载图片
 */
public class BitmapUtils {
}
