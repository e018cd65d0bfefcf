// 替身: 高德搜索 SDK (com.amap.api:search) 的 GeocodeSearch。地址要高德服务器才查得到, 这里
// 逆地理编码回调一个没有地址的结果 (getRegeocodeAddress() 为 null), 在主线程, 结果码 1000。
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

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
        final RegeocodeResult result = new RegeocodeResult();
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
