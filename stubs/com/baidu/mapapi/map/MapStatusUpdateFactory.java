// 替身: 百度地图 SDK (BaiduMapSDK_Map) 的 MapStatusUpdateFactory。
// newLatLngBounds 按 256 像素瓦片的墨卡托投影取能在给定宽高 (像素, 不给时为地图视图的宽高) 里放下范围的最大级别。
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                LatLng target = status.target != null ? status.target : current.target;
                float zoom = Float.isNaN(status.zoom) ? current.zoom : BaiduMap.clampZoom(status.zoom);
                return new MapStatus(target, zoom);
            }
        });
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return newLatLngBounds(bounds, 0, 0);
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int boundsWidth, final int boundsHeight) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int mapWidth, int mapHeight) {
                int width = boundsWidth > 0 ? boundsWidth : mapWidth;
                int height = boundsHeight > 0 ? boundsHeight : mapHeight;
                if (bounds == null) {
                    return current;
                }
                LatLng sw = bounds.southwest;
                LatLng ne = bounds.northeast;
                LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
                double lngSpan = (ne.longitude - sw.longitude) / 360.0;
                double latSpan = Projection.mercatorY(sw.latitude) - Projection.mercatorY(ne.latitude);
                double zoomX = lngSpan > 0 && width > 0 ? log2(width / (256 * lngSpan)) : BaiduMap.MAX_ZOOM;
                double zoomY = latSpan > 0 && height > 0 ? log2(height / (256 * latSpan)) : BaiduMap.MAX_ZOOM;
                return new MapStatus(center, BaiduMap.clampZoom((float) Math.min(zoomX, zoomY)));
            }
        });
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
