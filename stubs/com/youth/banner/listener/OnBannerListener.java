// 替身: 代替 youth Banner 1.4 的 listener.OnBannerListener: 点了第 position 张图。
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
