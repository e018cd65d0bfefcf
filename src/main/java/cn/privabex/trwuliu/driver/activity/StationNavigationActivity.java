/*
 * Shows the driving route between a start point, passed as double extras, and a destination,
 * passed as string extras, along with the route's duration and distance. onCreate binds the views,
 * forwards the saved state to the route view, reads the extras and sets listeners, in that order.
 * createMapView must follow initView, because routeView is null until then. The route search
 * starts only when the map reports it has loaded. Its listener fills the time and distance labels
 * from the first returned path. The navigation icon opens NavActivity with the destination parsed
 * to doubles.
 */
package cn.privabex.trwuliu.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.amaplib2.ZMapLoadedListener;
import cn.privabex.trwuliu.driver.amaplib2.ZRouteSearchListener;
import cn.privabex.trwuliu.driver.amaplib2.ZRouteView;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;
import cn.privabex.trwuliu.driver.R;

import java.util.ArrayList;
import java.util.List;

public class StationNavigationActivity extends cn.privabex.trwuliu.driver.base.BaseActivity implements View.OnClickListener, ZMapLoadedListener {
    private ZRouteView routeView;
    private   TextView  titleText,  backText;
    private RelativeLayout backLayout;
    /**
     * Destination coordinates kept as strings and parsed with Double.valueOf only when used. A
     * present but non-numeric value therefore throws NumberFormatException at that point.
     */
    private String  emphasisLat,emphasisLon;
    /**
     * Start coordinates. 0 is the default when an extra is absent, and onMapLoaded treats 0 as no
     * start point.
     */
    private double  lat,  lon;
    private ImageView navImage;
    private TextView durationText,distanceText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_navigation);
        initView();
        // The route view receives onCreate with the saved state before any listener is set.
        // onDestroy forwards its teardown the same way.
        createMapView(savedInstanceState);
        initData();
        initListener();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (routeView != null) {
            routeView.onDestroy();
        }
    }

    private  void  createMapView(Bundle savedInstanceState){
        if (routeView != null) {
            routeView.onCreate(savedInstanceState);
        }
    }

    private  void  initView(){
        routeView = findViewById(R.id.zrv_route);
        titleText = (TextView)findViewById(R.id.tv_title);
        backText = (TextView)findViewById(R.id.tv_return);
        backLayout = (RelativeLayout)findViewById(R.id.rl_back);
        navImage = (ImageView)findViewById(R.id.iv_nav_icon);
        durationText = findViewById(R.id.route_time);
        distanceText = findViewById(R.id.route_distance);
        backText.setText("返回");
    }
    private  void  initData(){
        Intent  intent=getIntent();
        // With no intent, lat and lon stay 0 and the destination stays null, so onMapLoaded
        // returns without searching.
        if(intent==null){
            return;
        }
        lat  = intent.getDoubleExtra("lat",0);
        lon  = intent.getDoubleExtra("lon",0);
        emphasisLat = intent.getStringExtra("emphasisLat");
        emphasisLon = intent.getStringExtra("emphasisLon");

    }
    private  void  initListener(){
        backLayout.setOnClickListener(this);
        routeView.setMapLoadedListener(this);
        navImage.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped before the id check, so the back button is throttled as
        // well.
        if (ActionThrottle.isFastClick()){
            return;
        }
        int id=v.getId();
        if(id==R.id.rl_back){
            finish();
        }else   if(id==R.id.iv_nav_icon){
            // Without both destination strings, a tap on the icon does nothing.
            if(TextUtils.isEmpty(emphasisLat)||TextUtils.isEmpty(emphasisLon)){
                return;
            }
            startActivity(new Intent(this, NavActivity.class)
                    .putExtra("lat", Double.valueOf(emphasisLat))
                    .putExtra("lon", Double.valueOf(emphasisLon))
            );

        }
    }
    @Override
    public void onMapError(Throwable throwable) {

    }

    @Override
    public void onMapLoaded() {

        // Missing or empty destination strings are skipped here; otherwise they must be numeric.
        if(lat==0||lon==0||TextUtils.isEmpty(emphasisLat)||TextUtils.isEmpty(emphasisLon)){
            return;
        }
        // The first point is the start and the second is the destination. They are drawn with the
        // start and end icons respectively.
        LatLonPoint startPoint = new LatLonPoint(lat, lon);

        LatLonPoint startPoint2 = new LatLonPoint(Double.valueOf(emphasisLat), Double.valueOf(emphasisLon));



        routeView.searchRouteResult(
                startPoint,
                startPoint2,
                R.drawable.icon_route_start_2x,
                R.drawable.icon_route_end_2x, routeListener);

    }

    /**
     * Created as a field initializer, so it exists before onCreate and before onMapLoaded passes
     * it on. Only the completion callback acts. Start, error and fail callbacks leave the labels
     * as they are.
     */
    private ZRouteSearchListener routeListener = new ZRouteSearchListener() {
        @Override
        public void onRouteSearchStart() {

        }

        @Override
        public void onRouteSearchError(Throwable throwable) {

        }

        @Override
        public void onRouteSearchFail(String errorcode) {

        }

        @Override
        public void onRouteSearchComplete(DriveRouteResult driveRouteResult) {
            if (driveRouteResult != null) {
                // 解析DriveRouteResult
                List<DrivePath> drivePaths = driveRouteResult.getPaths();
                if (drivePaths != null && drivePaths.size() > 0) {
                    Path path = drivePaths.get(0);
                    // Duration is converted from seconds to whole minutes by integer division.
                    // Example: 5430 s becomes 90 min, which is over 60, so it is shown as 1 hour
                    // 30 minutes. 3600 s becomes 60 min, which is not over 60, so it is shown in
                    // plain minutes.
                    long duration = path.getDuration()/60;// 换成分钟
                    if (duration > 60) {
                        durationText.setText("预计" + duration/60 + "时" +  duration % 60 +  "分");
                    } else {
                        durationText.setText("预计" +  duration + "分钟");
                    }
                    // Distance is converted from metres to kilometres before formatting. Example:
                    // 12345 m is passed to Utils.fun5 as 12.345.
                    distanceText.setText("全程" + Utils.fun5(path.getDistance() / 1000.0) + "公里");
                }
            }
        }

        @Override
        public void onBusNext(BusRouteResult busRouteResult, ArrayList<Float> arrayList) {

        }

        @Override
        public void onDriveNext(DriveRouteResult driveRouteResult, ArrayList<Float> arrayList) {

        }

        @Override
        public void onWalkNext(WalkRouteResult walkRouteResult, ArrayList<Float> arrayList) {

        }

        @Override
        public void onRideNext(RideRouteResult rideRouteResult, ArrayList<Float> arrayList) {

        }

        @Override
        public void onTruckNext(TruckRouteRestult truckRouteRestult, ArrayList<Float> arrayList) {

        }
    };
}
