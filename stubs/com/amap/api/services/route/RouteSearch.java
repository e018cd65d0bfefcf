// 替身: 高德搜索 SDK (com.amap.api:search) 的 RouteSearch。真的要高德服务器规划道路路线;
// 这里驾车路线按起终点的直线距离 (AMapUtils 的球面距离) 给出一条直达路线, 时间按 60 公里/时估算;
// 公交、步行、骑行、货车结果只带起终点 (本应用只把它们转交给监听)。结果在主线程回调, 结果码 1000。
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener routeSearchListener;
    private OnTruckRouteSearchListener truckRouteSearchListener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public interface OnTruckRouteSearchListener {
        void onTruckRouteSearched(TruckRouteRestult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class TruckRouteQuery {
        private final FromAndTo fromAndTo;

        public TruckRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, int truckSize) {
            this.fromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.routeSearchListener = listener;
    }

    public void setOnTruckRouteSearchListener(OnTruckRouteSearchListener listener) {
        this.truckRouteSearchListener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final BusRouteResult result = new BusRouteResult(query.fromAndTo.from, query.fromAndTo.to);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (routeSearchListener != null) {
                    routeSearchListener.onBusRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        List<DrivePath> paths = new ArrayList<>();
        paths.add(directPath(from, to, 60));
        final DriveRouteResult result = new DriveRouteResult(from, to, paths);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (routeSearchListener != null) {
                    routeSearchListener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final WalkRouteResult result = new WalkRouteResult(query.fromAndTo.from, query.fromAndTo.to);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (routeSearchListener != null) {
                    routeSearchListener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final RideRouteResult result = new RideRouteResult(query.fromAndTo.from, query.fromAndTo.to);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (routeSearchListener != null) {
                    routeSearchListener.onRideRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateTruckRouteAsyn(TruckRouteQuery query) {
        final TruckRouteRestult result = new TruckRouteRestult(query.fromAndTo.from, query.fromAndTo.to);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (truckRouteSearchListener != null) {
                    truckRouteSearchListener.onTruckRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    // 起点直达终点的一条路线: 距离为直线距离, 时间按 speedKmh 估算
    private static DrivePath directPath(LatLonPoint from, LatLonPoint to, double speedKmh) {
        float distance = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude()));
        long duration = Math.round(distance / (speedKmh * 1000 / 3600));
        List<LatLonPoint> line = new ArrayList<>();
        line.add(from);
        line.add(to);
        return new DrivePath(distance, duration, Collections.singletonList(new DriveStep(line)));
    }
}
