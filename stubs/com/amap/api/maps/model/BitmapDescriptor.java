// 替身: 高德地图 SDK (com.amap.api:3dmap) 的 BitmapDescriptor: 标记图标, 保存位图、资源号或默认标记的色相。
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
