/*
 * Wraps an AMap MapView so that one call plans a route between two points and, for driving, draws
 * it. Chained setters store the route type, search mode, city, truck size, icons and order fields.
 * searchRouteResult then checks the points, lazily builds one RouteSearch that reports to this
 * view, and starts the asynchronous query for the chosen type. Driving results come back on a
 * callback and are drawn through DrivingRouteOverlay, while walk, ride and truck results are only
 * forwarded to the ZRouteSearchListener. addGeoFence draws shaded circles around the two points,
 * sized by a distance bucket.
 */
package cn.privabex.trwuliu.driver.amaplib2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import cn.privabex.trwuliu.driver.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;

public class ZRouteView extends MapView implements RouteSearch.OnRouteSearchListener, RouteSearch.OnTruckRouteSearchListener, AMap.OnMapLoadedListener {
    public final static int ROUTE_TYPE_BUS = 1;
    public final static int ROUTE_TYPE_DRIVE = 2;
    public final static int ROUTE_TYPE_WALK = 3;
    public final static int ROUTE_TYPE_RIDE = 4;
    public final static int ROUTE_TYPE_TRUCK = 5; //货车路线规划

    private RouteSearch mRouteSearch;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    /**
     * Selects which RouteSearch query searchRouteResult issues; a value outside 1 to 5 matches no
     * branch, so no search starts even though onRouteSearchStart has already fired.
     */
    private int mRouteType = ROUTE_TYPE_DRIVE;
    /**
     * Strategy passed to the bus, drive and truck queries; walk and ride queries ignore it.
     * setRouteType overwrites it, so setSearchMode must be called after setRouteType to take
     * effect.
     */
    private int mSearchMode = 0;
    private AMap aMap;
    private String mCurrentCityName = "北京";
    private int mTruckSize = 3;
    /**
     * Drawable resources for the start and end markers, used only when a driving result is drawn;
     * the searchRouteResult overloads that take icons replace them.
     */
    private int mSearchRouteStartIcon = R.drawable.ic_amap_route_bus_start;
    private int mSearchRouteEndIcon = R.drawable.ic_amap_route_bus_end;
    private Context context;
    private ZRouteSearchListener zRouteSearchListener;
    private ZMapLoadedListener zMapLoadedListener;

    /**
     * Order fields stored by setParams and handed to DrivingRouteOverlay when a driving result is
     * drawn; they are read at callback time, not when the search starts.
     */
    private String orderType;
    private Boolean takeGoodsTrackCheck;
    private String preTakeGoodsTime;
    private Integer takeGoodsTimeCheck;
    private String takeGoodsExceptionHandledTime;

    public ZRouteView(Context context) {
        super(context);
        init(context);
    }

    public ZRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZRouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ZRouteView(Context context, AMapOptions amapOptions) {
        super(context, amapOptions);
        init(context);
    }

    /**
     * Shared by every constructor: caches the AMap and registers this view for the map-loaded
     * event, which onMapLoaded passes on.
     */
    private void init(Context context) {
        aMap = getMap();
        this.context = context;
        aMap.setOnMapLoadedListener(this);
    }

    /**
     * Picks the query type and resets the search mode to that type's default: 0 for bus, drive,
     * walk and ride, and 5 for truck. An unknown type is stored but leaves the mode as it was.
     */
    public ZRouteView setRouteType(int type) {
        mRouteType = type;
        switch (type) {
            case ROUTE_TYPE_BUS:
            case ROUTE_TYPE_DRIVE:
            case ROUTE_TYPE_WALK:
            case ROUTE_TYPE_RIDE:
                mSearchMode = 0;
                break;
            case ROUTE_TYPE_TRUCK: // 货车
                mSearchMode = 5;
                break;
            default:
                break;
        }
        return this;
    }

    public ZRouteView setSearchMode(int searchMode) {
        mSearchMode = searchMode;
        return this;
    }

    public ZRouteView setCurrentCityName(String currentCityName) {
        mCurrentCityName = currentCityName;
        return this;
    }

    public ZRouteView setTruckSize(int size) {
        mTruckSize = size;
        return this;
    }

    public ZRouteView setRouteSearchListener(ZRouteSearchListener zRouteSearchListener) {
        this.zRouteSearchListener = zRouteSearchListener;
        return this;
    }

    public ZRouteView setMapLoadedListener(ZMapLoadedListener zMapLoadedListener) {
        this.zMapLoadedListener = zMapLoadedListener;
        return this;
    }

    public void setParams(String orderType, Boolean takeGoodsTrackCheck, String preTakeGoodsTime,
            Integer takeGoodsTimeCheck, String takeGoodsExceptionHandledTime) {
        this.orderType = orderType;
        this.takeGoodsTrackCheck = takeGoodsTrackCheck;
        this.preTakeGoodsTime = preTakeGoodsTime;
        this.takeGoodsTimeCheck = takeGoodsTimeCheck;
        this.takeGoodsExceptionHandledTime = takeGoodsExceptionHandledTime;
    }

    /**
     * Sets the icons and listener, then delegates to the two-point search; the listener set here
     * stays for later searches and callbacks.
     */
    public ZRouteView searchRouteResult(LatLonPoint start, LatLonPoint end, int startIcon, int endIcon,
            ZRouteSearchListener zRouteSearchListener) {
        mSearchRouteStartIcon = startIcon;
        mSearchRouteEndIcon = endIcon;
        startPoint =start;
        endPoint =end;
        this.zRouteSearchListener = zRouteSearchListener;
        return searchRouteResult(start, end);
    }

    /**
     * Replaces only the listener; the icons keep the values from earlier calls or their defaults.
     */
    public ZRouteView searchRouteResult(LatLonPoint start, LatLonPoint end, ZRouteSearchListener zRouteSearchListener) {
        this.zRouteSearchListener = zRouteSearchListener;
        return searchRouteResult(start, end);
    }

    public ZRouteView searchRouteResult(LatLonPoint start, LatLonPoint end, int startIcon, int endIcon) {
        mSearchRouteStartIcon = startIcon;
        mSearchRouteEndIcon = endIcon;
        startPoint =start;
        endPoint =end;
        return searchRouteResult(start, end);
    }

    /**
     * 为了简便开发者使用,特将路径规划的方法写在了内部方法里面，开发者只需调用该方法即可
     *
     * @param start 起点坐标
     * @param end   终点坐标
     */
    public ZRouteView searchRouteResult(LatLonPoint start, LatLonPoint end) {
        // A missing point is reported through onRouteSearchFail and returns before
        // onRouteSearchStart, so listeners see a failure without a start.
        if (start == null) {
            if (zRouteSearchListener != null) {
                zRouteSearchListener.onRouteSearchFail("起点未设置");
            }
            return this;
        }
        if (end == null) {
            if (zRouteSearchListener != null) {
                zRouteSearchListener.onRouteSearchFail("终点未设置");
            }
            return this;
        }
        if (zRouteSearchListener != null) {
            zRouteSearchListener.onRouteSearchStart();
        }
        // The RouteSearch is created once and reused. If creation throws, it stays null and the
        // failure is reported to the listener.
        if (mRouteSearch == null) {
            try {
                mRouteSearch = new RouteSearch(getContext());
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
        if (mRouteSearch == null) {
            if (zRouteSearchListener != null) {
                zRouteSearchListener.onRouteSearchFail("路线规划失败");
            }
            return this;
        }
        // Registered on every call so the single reused RouteSearch reports back to this view.
        mRouteSearch.setRouteSearchListener(this);
        mRouteSearch.setOnTruckRouteSearchListener(this);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // 公交路径规划
        if (mRouteType == ROUTE_TYPE_BUS) {
            RouteSearch.BusRouteQuery query =
                    new RouteSearch.BusRouteQuery(fromAndTo, mSearchMode, mCurrentCityName, 0);
            mRouteSearch.calculateBusRouteAsyn(query);
        }
        // 驾车路径规划
        else if (mRouteType == ROUTE_TYPE_DRIVE) {
            // Drive query with no waypoints or avoid areas; mSearchMode chooses the driving
            // strategy.
            RouteSearch.DriveRouteQuery query =
                    new RouteSearch.DriveRouteQuery(fromAndTo, mSearchMode, null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
        // 步行路径规划
        else if (mRouteType == ROUTE_TYPE_WALK) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            mRouteSearch.calculateWalkRouteAsyn(query);
        }
        // 骑行路径规划
        else if (mRouteType == ROUTE_TYPE_RIDE) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            mRouteSearch.calculateRideRouteAsyn(query);
        } else if (mRouteType == ROUTE_TYPE_TRUCK) {
            // Truck query uses the size from setTruckSize (default 3) and no waypoints.
            RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, mSearchMode, null, mTruckSize);
            mRouteSearch.calculateTruckRouteAsyn(query);
        }
        return this;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Clearing first removes the previous route and any circles from addGeoFence, so geofences
        // must be added after this callback, not before the search.
        getMap().clear();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                // Only the first returned path is drawn.
                final DrivePath drivePath = driveRouteResult.getPaths().get(0);

                final DrivingRouteOverlay overlay = new DrivingRouteOverlay(getContext(),
                        getMap(), drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                overlay.setNodeIconVisibility(false);//设置节点marker是否显示
                overlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                overlay.removeFromMap();
                overlay.setParams(orderType,  takeGoodsTrackCheck,  preTakeGoodsTime,
                        takeGoodsTimeCheck, takeGoodsExceptionHandledTime);
                overlay.addToMap(mSearchRouteStartIcon, mSearchRouteEndIcon);
                // Moves the camera so the whole route fits in view.
                overlay.zoomToSpan();
            } else {
                if (zRouteSearchListener != null) {
                    zRouteSearchListener.onRouteSearchFail("未获取到任何数据！");
                }
            }
        } else {
            if (zRouteSearchListener != null) {
                zRouteSearchListener.onRouteSearchFail("路线规划失败：" + errorCode);
            }
        }
        // Runs after both success and failure, so a listener may get onRouteSearchFail followed by
        // onRouteSearchComplete with a result that can be null.
        if (zRouteSearchListener != null) {
            zRouteSearchListener.onRouteSearchComplete(driveRouteResult);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // The error code is not checked; the result is forwarded unchecked and nothing is drawn.
        // The ride and truck callbacks below behave the same way.
        if (zRouteSearchListener != null) {
            zRouteSearchListener.onWalkNext(walkRouteResult, null);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        if (zRouteSearchListener != null) {
            zRouteSearchListener.onRideNext(rideRouteResult, null);
        }
    }

    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int i) {
        if (zRouteSearchListener != null) {
            zRouteSearchListener.onTruckNext(truckRouteRestult, null);
        }
    }

    @Override
    public void onMapLoaded() {
        if(zMapLoadedListener != null){
            zMapLoadedListener.onMapLoaded();
        }
    }

    /**
     * Maps a distance to a fence radius by bucket. For example, 12000 falls in 10000 to 30000 and
     * gives 4000, while 800 gives 300. A NaN distance matches no branch and keeps the 2000
     * default.
     */
    private double getRadius(double distance) {
        double newRadius = 2000;
        if (distance >= 100000) {
            newRadius = 10000;
        } else if (distance >= 30000 && distance < 100000) {
            newRadius = 5000;
        } else if (distance >= 10000 && distance < 30000) {
            newRadius = 4000;
        } else if (distance >= 5000 && distance < 10000) {
            newRadius = 2000;
        } else if (distance >= 3000 && distance < 5000) {
            newRadius = 1000;
        } else if (distance >= 1000 && distance < 3000) {
            newRadius = 500;
        } else if(distance < 1000){
            newRadius = 300;
        }
        return newRadius;
    }

    /**
     * Draws a circle with the same radius at each non-null point, using different translucent
     * fills for start and end and no outline.
     */
    public void addGeoFence(LatLonPoint start, LatLonPoint end, double radius) {
        LatLng startlatLng = null;
        if (start != null) {
            startlatLng = new LatLng(start.getLatitude(), start.getLongitude());
        }
        LatLng endlatLng = null;
        if (end != null) {
            endlatLng = new LatLng(end.getLatitude(), end.getLongitude());
        }

        // A non-positive radius falls back to the straight-line distance between the points, and a
        // positive one is multiplied by 1000. Either value is then bucketed, so a radius of 2.5
        // becomes 2500 and then 500.
        double newRadius = radius;
        if (radius <= 0) {
            newRadius = AMapUtils.calculateLineDistance(startlatLng, endlatLng);
        }else{
            newRadius = radius * 1000;
        }
        newRadius = getRadius(newRadius);

        if (startlatLng != null) {
            CircleOptions startCircleOptions = new CircleOptions().center(startlatLng)
                    .radius(newRadius)
                    .fillColor(Color.parseColor("#2637A800"))
                    .strokeWidth(0);
            aMap.addCircle(startCircleOptions);
        }
        if (endlatLng != null) {
            CircleOptions endCircleOptions = new CircleOptions().center(endlatLng)
                    .radius(newRadius)
                    .fillColor(Color.parseColor("#26E02020"))
                    .strokeWidth(0);
            aMap.addCircle(endCircleOptions);
        }
    }

}
