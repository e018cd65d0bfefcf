package com.beltara.mdp.listener;

/**
 * 定位间隔变化 (车辆行驶/停止切换时)
 */
public interface LocationChangeListener {
    void onIntervalChanged();
}
