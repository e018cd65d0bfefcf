/*
 * Shows a waybill's transport tracks on a Baidu map, drawing a phone-location track from the
 * launching intent and a satellite track fetched from the server, each as markers plus a polyline.
 * Once the map loads, the phone track is drawn first and the satellite request is sent. The reply
 * reaches wbhandler, which parses it into gpsReturnBean and draws the satellite track on the same
 * map. The menu buttons clear the map and redraw one track or both, resetting shownGps and iszj.
 * The single marker-click listener looks up a record's time in shownGps and fills a reusable
 * detail dialog.
 */
package cn.privabex.trwuliu.driver.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.GpsReturnBean;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：轨迹覆盖默认物
 */
public class MyMapPolyline extends Activity implements View.OnClickListener {
    public App app;
    private XUtilsPost post;
    private Context context;
    private SharedPreferences sp;
    /**
     * The map view gets pause, resume and destroy from this activity's lifecycle methods below,
     * which the Baidu MapView relies on to manage its rendering.
     */
    MapView mMapView;
    BaiduMap mBaiduMap;
    private ImageView img_back;


    /**
     * Each icon is a single instance reused for every marker of its kind. The click listener
     * compares icons by reference, so a marker must be built with these exact fields for the
     * comparison to hold.
     */
    BitmapDescriptor startMarkerIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_qidian);
    BitmapDescriptor destinationMarkerIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_zhongdian);
    BitmapDescriptor pickupMarkerIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_tihuo);
    BitmapDescriptor deliveryMarkerIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_daohuo);
    BitmapDescriptor routeMarkerIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_tujing);
    /**
     * Used only for the plain points of the satellite track. It is the one icon the two tracks do
     * not share, so it is how a clicked marker is recognised as satellite in the combined view.
     */
    BitmapDescriptor altRouteMarkerIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_tujing0);

    private LinearLayout ll_check;
    private TextView tv_changeroad, tv_all, tv_dy, tv_al;
    /**
     * mPolyline holds the red phone line and mPolyline1 the blue satellite line. Each redraw
     * replaces the reference, and mBaiduMap.clear() removes the overlays themselves.
     */
    Polyline mPolyline, mPolyline1;
    private String waybillid;
    /**
     * Stays null until the server reply is parsed, so a menu redraw before then passes null and
     * draws no satellite track.
     */
    private GpsReturnBean gpsReturnBean;
    private Dialog locationdialog;
    private TextView tv_gettype, tv_carno, tv_sj, tv_sjphone, tv_wd, tv_jd, tv_time;
    private String sj, carno, sjphone;
    /**
     * True only while the satellite-only view is selected; it forces every clicked marker to be
     * labelled as satellite.
     */
    private boolean iszj;
    /**
     * Records of every track currently drawn. Each menu redraw clears it before drawing, so it
     * matches what is on the map.
     */
    private final List<GpsReturnBean.MyGps> shownGps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_map_polyline);
        context = this;
        app = (App) getApplication();
        sp = context.getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
        // wbhandler is a field initializer, which runs before onCreate, so the handler already
        // exists when it is passed here.
        post = new XUtilsPost(context, wbhandler, sp);
        init();
        dialoginit();
        // Drawing waits until the map has loaded, and the bounds fit in the draw methods reads
        // mMapView's width and height. The phone track is drawn before the satellite request is
        // sent, and the reply adds the satellite track to the same map.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                addCustomElementsDemo();
                getOptionsData();
            }
        });
    }

    private void init() {
        // The intent must carry extras, because getExtras() is dereferenced directly. The phone
        // track, vehicle number and driver details are also read from these extras.
        waybillid = getIntent().getExtras().getString("waybillid");
        img_back = (ImageView) findViewById(R.id.img_back);
        ll_check = (LinearLayout) findViewById(R.id.ll_check);
        tv_changeroad = (TextView) findViewById(R.id.tv_changeroad);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_dy = (TextView) findViewById(R.id.tv_dy);
        tv_al = (TextView) findViewById(R.id.tv_al);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        img_back.setOnClickListener(this);
        tv_changeroad.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_dy.setOnClickListener(this);
        tv_al.setOnClickListener(this);
    }

    private void dialoginit() {
        // The dialog and its text views are created once, and the marker listener refills the same
        // views on each click.
        locationdialog = MyDialog.MyDialogtujing(context, R.layout.dialog_tujing);
        tv_gettype = (TextView) locationdialog.findViewById(R.id.tv_gettype);
        tv_carno = (TextView) locationdialog.findViewById(R.id.tv_carno);
        tv_sj = (TextView) locationdialog.findViewById(R.id.tv_sj);
        tv_sjphone = (TextView) locationdialog.findViewById(R.id.tv_sjphone);
        tv_wd = (TextView) locationdialog.findViewById(R.id.tv_wd);
        tv_jd = (TextView) locationdialog.findViewById(R.id.tv_jd);
        tv_time = (TextView) locationdialog.findViewById(R.id.tv_time);
        Bundle bundle = getIntent().getExtras();
        carno = bundle.getString("carno");
        sj = bundle.getString("sj");
        sjphone = bundle.getString("sjphone");
    }

    /**
     * 添加手机定位运输路线
     */
    public void addCustomElementsDemo() {
        // mlat collects the points the polyline goes through. all keeps the same points before any
        // trimming and is used only to fit the camera.
        ArrayList<LatLng> mlat = new ArrayList<>();
        ArrayList<LatLng> all = new ArrayList<>();
        // It stays 0 for an empty list, which sends the polyline step into its else branch, where
        // an empty mlat draws nothing.
        int billStatus = 0;
        Bundle bundle = getIntent().getExtras();
        // The track is read from the intent on every call, so each menu redraw shows the same
        // phone data.
        GpsReturnBean gpsgps = (GpsReturnBean) bundle.getSerializable("gps");
        List<GpsReturnBean.MyGps> listgps = gpsgps.returnData;
        if (listgps.size() > 0) {
            billStatus = Integer.parseInt(listgps.get(0).billStatus);
        }
        List<LatLng> points = new ArrayList<>();
        // Status "1" gets the start icon and "4" the end icon. The others are "2" pickup, "3"
        // delivery and "" a plain waypoint. Coordinates are stored as integer micro-degrees, so
        // for example "31230000" / 1000000 gives 31.23.
        for (int i = 0; i < listgps.size(); i++) {
            // 起点
            if ("1".equals(listgps.get(i).status)) {
                LatLng qidian = new LatLng(
                        Double.parseDouble(listgps.get(i).lat) / 1000000,
                        Double.parseDouble(listgps.get(i).lon) / 1000000);
                MarkerOptions ooS = new MarkerOptions().position(qidian)
                        .icon(startMarkerIcon).zIndex(9);
                mBaiduMap.addOverlay(ooS);
            } else if ("4".equals(listgps.get(i).status)) {
                // 终点
                LatLng zhongdian = new LatLng(
                        Double.parseDouble(listgps.get(i).lat) / 1000000,
                        Double.parseDouble(listgps.get(i).lon) / 1000000);
                        MarkerOptions ooE = new MarkerOptions().position(zhongdian)
                        .icon(destinationMarkerIcon).zIndex(9);

                mBaiduMap.addOverlay(ooE);
            } else {
                // 提货
                if ("2".equals(listgps.get(i).status)) {
                    LatLng tihuo = new LatLng(
                            Double.parseDouble(listgps.get(i).lat) / 1000000,
                            Double.parseDouble(listgps.get(i).lon) / 1000000);
                    MarkerOptions ooT = new MarkerOptions().position(tihuo)
                            .icon(pickupMarkerIcon).zIndex(9);
                    mBaiduMap.addOverlay(ooT);
                }
                // 到货
                if ("3".equals(listgps.get(i).status)) {
                    LatLng daohuo = new LatLng(
                            Double.parseDouble(listgps.get(i).lat) / 1000000,
                            Double.parseDouble(listgps.get(i).lon) / 1000000);
                    MarkerOptions ooD = new MarkerOptions().position(daohuo)
                            .icon(deliveryMarkerIcon).zIndex(9);
                    mBaiduMap.addOverlay(ooD);
                }
                // 其他点
                if ("".equals(listgps.get(i).status)) {
                    LatLng start = new LatLng(
                            Double.parseDouble(listgps.get(i).lat) / 1000000,
                            Double.parseDouble(listgps.get(i).lon) / 1000000);
                    points.add(start);
                }
                // Every record that is not a start or end, including pickup, delivery, blank and
                // any other status, joins mlat in list order. The line therefore passes through
                // pickup and delivery points but not through the start or end markers.
                LatLng dian = new LatLng(
                        Double.parseDouble(listgps.get(i).lat) / 1000000,
                        Double.parseDouble(listgps.get(i).lon) / 1000000);
                mlat.add(dian);
            }

        }
        // The copy is taken before the last point may be dropped below, so the camera still covers
        // it. Start and end positions are not in all, so they do not widen the bounds.
        all.addAll(mlat);
        for (int i = 0; i < points.size(); i++) {
            MarkerOptions ooW = new MarkerOptions().position(points.get(i))
                    .icon(routeMarkerIcon).zIndex(9);
            mBaiduMap.addOverlay(ooW);
        }
        // For bill status 5 or more, every non-start, non-end point is drawn once mlat has at
        // least two points.
        if (billStatus >= 5 && mlat.size() >= 2) {
            OverlayOptions ooPolyline = new PolylineOptions().width(10)
                    .color(0xAAFF0000).points(mlat);
            mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
        } else {
            // With a bill status under 5 the last point is left off the line. For example, 4
            // points in mlat draw a 3-point line, while 2 points draw nothing. The copy already in
            // all is unaffected.
            if (mlat.size() >= 3) {
                if (mlat.size() >= 3) {
                    mlat.remove(mlat.size() - 1);
                    OverlayOptions ooPolyline = new PolylineOptions().width(10)
                            .color(0xAAFF0000).points(mlat);
                    mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
                }
            }
        }
        // The bounds span the track points in all. The camera is then fitted to them using the map
        // view's current pixel size.
        LatLngBounds.Builder builder2 = new LatLngBounds.Builder();
        for (LatLng p : all)
            builder2 = builder2.include((p));
        LatLngBounds latlngBounds = builder2.build();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(
                latlngBounds, mMapView.getWidth(), mMapView.getHeight());
        mBaiduMap.setMapStatus(u);
        // Registers the records for click lookup. Under the "手机定位" label here, clicks are still
        // labelled by icon and iszj, not by this argument.
        showmessage(listgps, "手机定位");
    }

    /**
     * 添加中交运输路线
     */
    public void addCustomElementsDemo1(GpsReturnBean gpsgps1) {
        ArrayList<LatLng> mlat1 = new ArrayList<>();
        ArrayList<LatLng> all1 = new ArrayList<>();
        int billStatus1 = 0;
        // 网络数据可能尚未返回
        if (gpsgps1 != null && gpsgps1.returnData != null){
            List<GpsReturnBean.MyGps> listgps1 = gpsgps1.returnData;
            if (listgps1.size() > 0) {
                // billStatus1 follows the same rule as the phone track, taken from the first
                // record. A non-numeric value makes parseInt throw.
                billStatus1 = Integer.parseInt(listgps1.get(0).billStatus);
            }
            List<LatLng> points = new ArrayList<>();
            for (int i = 0; i < listgps1.size(); i++) {
                // 起点
                if ("1".equals(listgps1.get(i).status)) {
                    LatLng qidian1 = new LatLng(
                            Double.parseDouble(listgps1.get(i).lat) / 1000000,
                            Double.parseDouble(listgps1.get(i).lon) / 1000000);

                    MarkerOptions ooS = new MarkerOptions().position(qidian1)
                            .icon(startMarkerIcon).zIndex(9);

                    mBaiduMap.addOverlay(ooS);
                } else if ("4".equals(listgps1.get(i).status)) {
                    // 终点
                    LatLng zhongdian1 = new LatLng(
                            Double.parseDouble(listgps1.get(i).lat) / 1000000,
                            Double.parseDouble(listgps1.get(i).lon) / 1000000);

                    MarkerOptions ooE = new MarkerOptions().position(zhongdian1)
                            .icon(destinationMarkerIcon).zIndex(9);


                    mBaiduMap.addOverlay(ooE);
                } else {
                    // 提货
                    if ("2".equals(listgps1.get(i).status)) {
                        LatLng tihuo1 = new LatLng(
                                Double.parseDouble(listgps1.get(i).lat) / 1000000,
                                Double.parseDouble(listgps1.get(i).lon) / 1000000);
                        MarkerOptions ooT = new MarkerOptions().position(tihuo1)
                                .icon(pickupMarkerIcon).zIndex(9);
                        mBaiduMap.addOverlay(ooT);
                    }
                    // 到货
                    if ("3".equals(listgps1.get(i).status)) {
                        LatLng daohuo1 = new LatLng(
                                Double.parseDouble(listgps1.get(i).lat) / 1000000,
                                Double.parseDouble(listgps1.get(i).lon) / 1000000);

                        MarkerOptions ooD = new MarkerOptions().position(daohuo1)
                                .icon(deliveryMarkerIcon).zIndex(9);

                        mBaiduMap.addOverlay(ooD);
                    }
                    // 其他点
                    if ("".equals(listgps1.get(i).status)) {
                        LatLng start = new LatLng(
                                Double.parseDouble(listgps1.get(i).lat) / 1000000,
                                Double.parseDouble(listgps1.get(i).lon) / 1000000);
                        points.add(start);
                    }
                    LatLng dian = new LatLng(
                            Double.parseDouble(listgps1.get(i).lat) / 1000000,
                            Double.parseDouble(listgps1.get(i).lon) / 1000000);
                    mlat1.add(dian);
                }
            }
            all1.addAll(mlat1);
            for (int i = 0; i < points.size(); i++) {
                MarkerOptions ooW = new MarkerOptions().position(points.get(i))
                        .icon(altRouteMarkerIcon).zIndex(9);
                mBaiduMap.addOverlay(ooW);
            }
            // The same rule as the phone track decides whether the line is drawn and whether its
            // last point is dropped. Only the colour differs: 0xAA0000EE is a translucent blue in
            // ARGB, against the phone track's 0xAAFF0000 translucent red.
            if (billStatus1 >= 5 && mlat1.size() >= 2) {
                OverlayOptions ooPolyline = new PolylineOptions().width(10)
                        .color(0xAA0000EE).points(mlat1);
                mPolyline1 = (Polyline) mBaiduMap.addOverlay(ooPolyline);
            } else {
                if (mlat1.size() >= 3) {
                    if (mlat1.size() >= 3) {
                        mlat1.remove(mlat1.size() - 1);
                        OverlayOptions ooPolyline = new PolylineOptions().width(10)
                                .color(0xAA0000EE).points(mlat1);
                        mPolyline1 = (Polyline) mBaiduMap.addOverlay(ooPolyline);
                    }
                }
            }
            LatLngBounds.Builder builder2 = new LatLngBounds.Builder();
            for (LatLng p : all1)
                builder2 = builder2.include((p));
            LatLngBounds latlngBounds = builder2.build();
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(
                    latlngBounds, mMapView.getWidth(), mMapView.getHeight());
            mBaiduMap.setMapStatus(u);
            // Adds the satellite records to shownGps, so that in the combined view clicks can find
            // the times of both tracks.
            showmessage(listgps1, "卫星定位");
        }


    }


    @Override
    protected void onPause() {
        // Forwards the activity's pause to the map view.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        super.onDestroy();
        // 回收 bitmap 资源
        startMarkerIcon.recycle();
        destinationMarkerIcon.recycle();
        pickupMarkerIcon.recycle();
        deliveryMarkerIcon.recycle();
        routeMarkerIcon.recycle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_changeroad:
                // This toggles the track-choice panel that holds the three view options.
                if (ll_check.getVisibility() == View.VISIBLE) {
                    ll_check.setVisibility(View.GONE);
                } else {
                    ll_check.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_all:
                ll_check.setVisibility(View.GONE);
                tv_changeroad.setText("  全部轨迹  ");
                // clear() removes every overlay. shownGps is emptied with it so that lookups cover
                // only the tracks about to be drawn.
                mBaiduMap.clear();
                shownGps.clear();
                // With iszj false, each marker's label comes from its icon. Satellite start, end,
                // pickup and delivery markers share icons with the phone track, so in this view
                // they are labelled as phone.
                iszj = false;
                addCustomElementsDemo();
                // If the satellite reply has not arrived or failed, gpsReturnBean is null and only
                // the phone track appears.
                addCustomElementsDemo1(gpsReturnBean);
                break;
            case R.id.tv_dy:
                tv_changeroad.setText("  远航轨迹  ");
                mBaiduMap.clear();
                shownGps.clear();
                iszj = false;
                addCustomElementsDemo();
                ll_check.setVisibility(View.GONE);
                break;
            case R.id.tv_al:
                tv_changeroad.setText("  中交轨迹  ");
                mBaiduMap.clear();
                shownGps.clear();
                // In the satellite-only view every marker is labelled satellite, whatever its
                // icon.
                iszj = true;
                addCustomElementsDemo1(gpsReturnBean);
                ll_check.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    private void getOptionsData() {
        // Without a network the satellite track is never requested. Later menu choices then pass
        // null and draw no satellite track.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<UnconfirmPlan> appParam = new AppParam<>();
            UnconfirmPlan body = new UnconfirmPlan();
            body.setId(waybillid);
            appParam.setBody(body);
            // The server reply is posted back to wbhandler, where what 400 carries the response
            // body.
            post.doPostTwo(TRurl.ZJINDEX, appParam);
        }
    }

    private Handler wbhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is expected to be the response text and is cast before the switch, whatever
            // the message code.
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 400:
                    // gpsReturnBean is assigned before the "000000" check, so the menus reuse
                    // whatever was parsed. Parse errors and any exception thrown while drawing are
                    // caught and dropped without a message.
                    try {
                        gpsReturnBean = gson.fromJson(result, GpsReturnBean.class);
                        if ("000000".equals(gpsReturnBean.code)) {
                            addCustomElementsDemo1(gpsReturnBean);
                        } else {
                            Utils.toastShort(App.getContext(), "请求失败");
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 401:
                    // Code 401 reports a network failure, and no track is drawn.
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
                default:
                    break;
            }
        }
    };

    private void showmessage(List<GpsReturnBean.MyGps> listgps, final String gettype) {
        // Only one marker click listener exists per map, so each call replaces the one before.
        // The records of every track drawn are collected in shownGps, which is the list searched
        // for the tracking time.
        shownGps.addAll(listgps);
        // Each click centres the map on the marker and fills the dialog with the vehicle, driver,
        // coordinates and tracking time. Returning true consumes the click.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng latLng = marker.getPosition();
                BitmapDescriptor bitmapDescriptor = marker.getIcon();
                // The comparison is by reference against the shared icon instance, which marks a
                // satellite waypoint.
                if (bitmapDescriptor == altRouteMarkerIcon || iszj){
                    tv_gettype.setText("卫星定位");
                }else {
                    tv_gettype.setText("手机定位");
                }
                MapStatus mapStatus = new MapStatus.Builder().target(latLng).build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                mBaiduMap.setMapStatus(mapStatusUpdate);//改变地图状态
                // Every matching record overwrites tv_time, so with duplicate coordinates the last
                // match wins. With no match, tv_time shows the label without a time.
                tv_time.setText("跟踪时间：");
                for (int i = 0; i < shownGps.size(); i++) {
                    // The marker's degrees are turned back into truncated micro-degrees to compare
                    // with the stored integer strings. For example, 31.23 becomes 31230000 and
                    // matches "31230000". Long.valueOf throws on a non-integer string, and the try
                    // below does not cover that.
                    if ((long)(latLng.latitude * 1e6) == Long.valueOf(shownGps.get(i).lat)
                            && (long)(latLng.longitude * 1e6) == Long.valueOf(shownGps.get(i).lon)) {
                        try {
                            tv_time.setText( "跟踪时间：" + Utils.longToString(shownGps.get(i).createtime, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                tv_carno.setText("车牌号：" + carno);
                tv_sj.setText("司机：" + sj);
                tv_sjphone.setText("司机电话：" + sjphone);
                // Coordinates are shown in the same integer micro-degree form as the stored
                // records, not in degrees.
                tv_wd.setText("纬度：" + (long)(latLng.latitude * 1e6));
                tv_jd.setText("经度：" + (long)(latLng.longitude * 1e6));
                locationdialog.show();
                return true;
            }
        });
    }
}
