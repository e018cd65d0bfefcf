package com.garvimex.mobile.lib.bitmap;

/**
 * 加载和显示 bitmap 的配置; ETC 界面现在不经它加载图片
 */
public class BitmapDisplayConfig {
}
