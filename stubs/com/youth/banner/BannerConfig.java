// 替身: 代替 youth Banner 1.4 的 BannerConfig: 代码里写成数字的样式与指示器位置。
package com.youth.banner;

public class BannerConfig {
    // setBannerStyle: 圆点指示器, 不显示标题
    public static final int CIRCLE_INDICATOR = 1;
    // setIndicatorGravity: 指示器居中
    public static final int CENTER = 6;
}
