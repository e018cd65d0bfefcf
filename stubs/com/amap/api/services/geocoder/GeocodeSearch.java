// 替身: 高德搜索 SDK (com.amap.api:search) 的 GeocodeSearch。逆地理编码由高德服务器查地址; 这里
// 答替身地名表 (com.amap.api.location.Places) 里离查询点最近的一处, 在主线程回调, 结果码 1000。
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.Places;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {
    // 坐标类型: 高德坐标 (GCJ-02)
    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(
                Places.nearest(point.getLatitude(), point.getLongitude()).address()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
