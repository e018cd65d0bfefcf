// 替身: 高德搜索 SDK (com.amap.api:search) 的 Path: 一条路线的距离 (米) 和时间 (秒)。
package com.amap.api.services.route;

public class Path {
    private final float distance;
    private final long duration;

    Path(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
