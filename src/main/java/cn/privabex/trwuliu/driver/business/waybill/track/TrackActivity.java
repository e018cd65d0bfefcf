/*
 * Shows a waybill's recorded track on an AMap map. onCreate builds the views and the map, then
 * initData reads the waybill detail from the intent, stores the load and unload coordinates and
 * addresses, picks trackScene from the status and asks the presenter to load tracks. The presenter
 * hands back two lists through showAcceptTrack and showTransportTrack. Each keeps only origin-1
 * points and calls refreshMap, which clears the map, places markers, draws the route lines for the
 * current scene and fits the camera. The MapView's lifecycle is driven by forwarded activity
 * callbacks.
 */
package cn.privabex.trwuliu.driver.business.waybill.track;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.driver.adapter.StatusBarUtil;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.TrackListEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.umeng.union.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the view the presenter calls back and as the back-area click listener. The map, both
 * track lists and the endpoint data all live here and are redrawn from scratch on every callback.
 */
public class TrackActivity
        extends DriverBasePActivity<trackmvp.TrackView, trackmvp.ViewPresenter<trackmvp.TrackView>>
        implements trackmvp.TrackView, View.OnClickListener {

    private RelativeLayout titleLayout;
    private TextView rightText;
    private TextView titleText;
    private RelativeLayout backLayout;

    private MapView mapView;
    private AMap aMap;

    /** 接单后轨迹(origin=1) */
    private final List<TrackListEntity> acceptTrackList = new ArrayList<>();
    /** 运输中轨迹(origin=1) */
    private final List<TrackListEntity> transportTrackList = new ArrayList<>();
    /**
     * Holds the marker of the first accept-track point. refreshMap resets it after clearing the
     * map and opens its info window once all drawing is done.
     */
    private Marker pickupMarker;
    /**
     * A 0 in either latitude or longitude counts everywhere as no point. That endpoint then gets
     * no marker, no bounds entry and no connecting line.
     */
    private double loadLat;
    private double loadLon;
    private String loadAddr;
    private double unloadLat;
    private double unloadLon;
    private String unloadAddr;

    /** 轨迹页场景：0=状态1或2，1=状态3，2=其他 */
    private int trackScene = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView so findViewById finds the views. initMap needs
        // mapView from initView. initData comes last so aMap exists before any track is requested.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_track);
        StatusBarUtil.setImmersive(this);
        StatusBarUtil.setStatusBarColor(this, Utils.getColor(this, R.color.driver_color_ffffffff));
        StatusBarUtil.setLightMode(this);
        initView();
        initMap(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    protected trackmvp.ViewPresenter<trackmvp.TrackView> createPresenter() {
        return new trackmvp.ViewPresenter<>();
    }

    private void initView() {
        titleLayout = findViewById(R.id.title_layout);
        // Offsets the title bar by the status bar height, because the immersive status bar lets
        // content start under it.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.rl_back);
        mapView = findViewById(R.id.map_track);
        titleText.setText("运输轨迹");
        rightText.setText(getResources().getString(R.string.back));
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView needs its own onCreate with the saved state before getMap. The remaining
        // lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // aMap may be null. refreshMap checks this and skips all drawing.
        if (aMap != null) {
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent or an "entity" extra, the coordinates stay 0, trackScene stays -1 and
        // no track is requested.
        if (intent == null) return;
        WayBillDetailEntity detailEntity = intent.getParcelableExtra("entity");
        if (detailEntity == null) return;
        loadLat = detailEntity.getLoadLat();
        loadLon = detailEntity.getLoadLon();
        loadAddr = detailEntity.getLoadAddr();
        unloadLat = detailEntity.getUnloadLat();
        unloadLon = detailEntity.getUnloadLon();
        unloadAddr = detailEntity.getUnloadAddr();
        String status = detailEntity.getStatus();
        // Example: "1" or "2" gives scene 0, "3" gives 1, and null or any other string gives 2.
        // equals is called on the literal, so a null status cannot throw.
        if ("1".equals(status) || "2".equals(status)) {
            trackScene = 0;
        } else if ("3".equals(status)) {
            trackScene = 1;
        } else {
            trackScene = 2;
        }
        presenter.loadTrack(detailEntity);
    }

    /** 画接单后轨迹（origin=1）：线为实线 */
    private void drawAcceptTrack() {
        List<LatLng> points = new ArrayList<>();
        for (TrackListEntity p : acceptTrackList) {
            points.add(new LatLng(p.getLat(), p.getLon()));
        }
        // A polyline needs at least two points, so a single accept point shows only its marker
        // from refreshMap.
        if (points.size() > 1) {
            drawPolyline(points);
        }
    }

    /** 画运输中轨迹（origin=1）：线为实线 */
    private void drawTransportTrack() {
        List<LatLng> points = new ArrayList<>();
        for (TrackListEntity p : transportTrackList) {
            points.add(new LatLng(p.getLat(), p.getLon()));
        }
        // Same two-point threshold as drawAcceptTrack, applied to the transport list.
        if (points.size() > 1) {
            drawPolyline(points);
        }
    }

    /** 场景0：接单后(origin=1) 实线 -> 虚线 (接单最后一点→提货点) */
    private void drawPickupRoute() {
        drawAcceptTrack();
        // "Last" means the list's final element, so delivered order is taken as travel order. With
        // no accept point or no load point, only the solid accept line, if any, is drawn.
        if (!acceptTrackList.isEmpty() && loadLat != 0 && loadLon != 0) {
            TrackListEntity last = acceptTrackList.get(acceptTrackList.size() - 1);
            LatLng lastLatLng = new LatLng(last.getLat(), last.getLon());
            LatLng loadLatLng = new LatLng(loadLat, loadLon);
            drawDottedLine(lastLatLng, loadLatLng);
        }
    }

    /** 场景1：接单后(origin=1) → 提货点 实线，提货点 → 首条运输中(origin=1) 实线，运输中(origin=1) 实线 → 卸货点 虚线 */
    private void drawInTransitRoute() {
        // Unlike scene 0, the join from the latest accept point to the load point is solid. Only
        // the final leg to the unload point is dashed.
        drawAcceptTrack();
        if (!acceptTrackList.isEmpty() && loadLat != 0 && loadLon != 0) {
            TrackListEntity acceptLast = acceptTrackList.get(acceptTrackList.size() - 1);
            LatLng acceptLastLatLng = new LatLng(acceptLast.getLat(), acceptLast.getLon());
            LatLng loadLatLng = new LatLng(loadLat, loadLon);
            drawLine(acceptLastLatLng, loadLatLng);
        }
        // When the load point is missing, the accept and transport lines are left unjoined.
        if (loadLat != 0 && loadLon != 0 && !transportTrackList.isEmpty()) {
            TrackListEntity firstTransport = transportTrackList.get(0);
            LatLng loadLatLng = new LatLng(loadLat, loadLon);
            LatLng transportFirstLatLng = new LatLng(firstTransport.getLat(), firstTransport.getLon());
            drawLine(loadLatLng, transportFirstLatLng);
        }
        drawTransportTrack();
        if (!transportTrackList.isEmpty() && unloadLat != 0 && unloadLon != 0) {
            TrackListEntity transportLast = transportTrackList.get(transportTrackList.size() - 1);
            LatLng transportLastLatLng = new LatLng(transportLast.getLat(), transportLast.getLon());
            LatLng unloadLatLng = new LatLng(unloadLat, unloadLon);
            drawDottedLine(transportLastLatLng, unloadLatLng);
        }
    }

    /** 其他场景：各段均以实线连接 */
    private void drawTrackRoute() {
        // With no accept points, the load point, transport points and unload point form one
        // polyline, and any missing endpoint is simply left out. Example: one transport point plus
        // a valid unload point still makes a two-point line.
        if (acceptTrackList.isEmpty()) {
            List<LatLng> points = new ArrayList<>();
            if (loadLat != 0 && loadLon != 0) {
                points.add(new LatLng(loadLat, loadLon));
            }
            for (TrackListEntity p : transportTrackList) {
                points.add(new LatLng(p.getLat(), p.getLon()));
            }
            if (unloadLat != 0 && unloadLon != 0) {
                points.add(new LatLng(unloadLat, unloadLon));
            }
            if (points.size() > 1) {
                drawPolyline(points);
            }
        } else {
            drawAcceptTrack();
            // Inside this branch acceptTrackList is non-empty. The steps match drawInTransitRoute,
            // except that the last leg to the unload point is solid.
            if (!acceptTrackList.isEmpty() && loadLat != 0 && loadLon != 0) {
                TrackListEntity last = acceptTrackList.get(acceptTrackList.size() - 1);
                LatLng lastLatLng = new LatLng(last.getLat(), last.getLon());
                LatLng loadLatLng = new LatLng(loadLat, loadLon);
                drawLine(lastLatLng, loadLatLng);
            }
            if (loadLat != 0 && loadLon != 0 && !transportTrackList.isEmpty()) {
                TrackListEntity firstTransport = transportTrackList.get(0);
                LatLng loadLatLng = new LatLng(loadLat, loadLon);
                LatLng transportFirstLatLng = new LatLng(firstTransport.getLat(), firstTransport.getLon());
                drawLine(loadLatLng, transportFirstLatLng);
            }
            drawTransportTrack();
            if (!transportTrackList.isEmpty() && unloadLat != 0 && unloadLon != 0) {
                TrackListEntity transportLast = transportTrackList.get(transportTrackList.size() - 1);
                LatLng transportLastLatLng = new LatLng(transportLast.getLat(), transportLast.getLon());
                LatLng unloadLatLng = new LatLng(unloadLat, unloadLon);
                drawLine(transportLastLatLng, unloadLatLng);
            }
        }
    }

    /** 两点虚线连接 */
    private void drawDottedLine(LatLng from, LatLng to) {
        // Uses the same width, color and zIndex as drawLine and drawPolyline, so setDottedLine is
        // the only visual difference.
        aMap.addPolyline(new PolylineOptions()
                .add(from, to)
                .width(8)
                .color(Color.parseColor("#2196F3"))
                .setDottedLine(true)
                .zIndex(5));
    }

    /** 两点实线连接 */
    private void drawLine(LatLng from, LatLng to) {
        aMap.addPolyline(new PolylineOptions()
                .add(from, to)
                .width(8)
                .color(Color.parseColor("#2196F3"))
                .zIndex(5));
    }

    /**
     * Joins all points in list order into one line. Callers pass at least two points.
     */
    private void drawPolyline(List<LatLng> points) {
        aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(8)
                .color(Color.parseColor("#2196F3"))
                .zIndex(5));
    }

    private void refreshMap() {
        if (aMap == null) return;
        // clear removes every marker and line, so each list callback redraws both lists.
        // pickupMarker is dropped because the old marker is no longer on the map.
        aMap.clear();
        pickupMarker = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Records whether any point entered the bounds builder. The camera moves only when it is
        // true.
        boolean hasPoint = false;

        if (!acceptTrackList.isEmpty()) {
            for (int i = 0; i < acceptTrackList.size(); i++) {
                TrackListEntity p = acceptTrackList.get(i);
                LatLng latLng = new LatLng(p.getLat(), p.getLon());
                builder.include(latLng);
                String timeStr = formatTime(p.getTrackTime());
                String addrStr = formatAddress(p.getAddr());
                hasPoint = true;
                // The first accept point gets the car icon and zIndex 10 and is kept as
                // pickupMarker. Later points are titled by their index, so index 2 becomes
                // 接单后·轨迹2. Each snippet is the formatted address, a newline, then the time, which
                // may be empty.
                if (i == 0) {
                    pickupMarker = drawMarker(latLng, "接单点", addrStr + "\n" + timeStr,
                            BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_car),
                            10f);
                } else {
                    drawMarker(latLng, "接单后·轨迹" + i, addrStr + "\n" + timeStr,
                            BitmapDescriptorFactory.defaultMarker(240.0F),
                            0f);
                }
            }
        }

        if (!transportTrackList.isEmpty()) {
            for (int i = 0; i < transportTrackList.size(); i++) {
                TrackListEntity p = transportTrackList.get(i);
                LatLng latLng = new LatLng(p.getLat(), p.getLon());
                builder.include(latLng);
                String timeStr = formatTime(p.getTrackTime());
                String addrStr = formatAddress(p.getAddr());
                hasPoint = true;
                // Transport markers are numbered i + 1, so the first is 轨迹1. None of them is kept
                // or gets a special icon.
                drawMarker(latLng, "运输中·轨迹" + (i + 1), addrStr + "\n" + timeStr,
                        BitmapDescriptorFactory.defaultMarker(0.0F), 0f);
            }
        }

        if (loadLat != 0 && loadLon != 0) {
            LatLng loadLatLng = new LatLng(loadLat, loadLon);
            builder.include(loadLatLng);
            hasPoint = true;
            drawMarker(loadLatLng, "提货点", formatAddress(loadAddr),
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_load),
                    10f);
        }
        if (unloadLat != 0 && unloadLon != 0) {
            LatLng unloadLatLng = new LatLng(unloadLat, unloadLon);
            builder.include(unloadLatLng);
            hasPoint = true;
            drawMarker(unloadLatLng, "卸货点", formatAddress(unloadAddr),
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_end),
                    10f);
        }

        // A scene of -1 or 2 falls through to drawTrackRoute.
        if (trackScene == 0) {
            drawPickupRoute();
        } else if (trackScene == 1) {
            drawInTransitRoute();
        } else {
            drawTrackRoute();
        }

        // Only the accept start marker opens an info window. With no accept points, no window is
        // shown.
        if (pickupMarker != null) {
            pickupMarker.showInfoWindow();
        }

        if (hasPoint) {
            // Fits all included points with 100 pixels of padding. A single point gives bounds
            // collapsed onto that point.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }
    }

    /**
     * Markers are fixed in place. The returned marker is kept only by the accept start caller.
     */
    private Marker drawMarker(LatLng latLng, String title, String snippet, BitmapDescriptor icon, float zIndex) {
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .title(title)
                .snippet(snippet)
                .icon(icon)
                .zIndex(zIndex)
                .draggable(false);
        return aMap.addMarker(options);
    }

    private String formatTime(long ms) {
        // Zero or negative times give an empty string. Other times are formatted as month-day
        // hour:minute in the device's default time zone and locale.
        if (ms <= 0) return "";
        try {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(ms));
        } catch (Exception e) {
            return "";
        }
    }

    /** 地址展示：超过 20 字截为 19 字加…；超过 10 字则在第 10 字后换行 */
    private static final int ADDR_LINE_LEN = 10;

    /**
     * Example: a 25-character address exceeds 20, becomes the first 19 characters plus "…" (20 in
     * all), then splits into 10 + newline + 10. A 15-character address splits into 10 + newline +
     * 5. One of 10 or fewer characters is returned unchanged, and null or empty gives "".
     */
    private static String formatAddress(String addr) {
        if (TextUtils.isEmpty(addr)) return "";
        int max = ADDR_LINE_LEN * 2;
        String raw = addr.length() > max ? addr.substring(0, max - 1) + "…" : addr;
        return raw.length() > ADDR_LINE_LEN ? raw.substring(0, ADDR_LINE_LEN) + "\n" + raw.substring(ADDR_LINE_LEN) : raw;
    }

    @Override
    public void showAcceptTrack(List<TrackListEntity> list) {
        // The list is replaced, not appended. Null or empty input leaves it empty but still
        // redraws, which wipes the earlier drawing. Entries whose origin is not 1 are dropped.
        acceptTrackList.clear();
        if (list != null && !list.isEmpty()) {
            for (TrackListEntity entity : list) {
                if (entity.getOrigin() == 1) {
                    acceptTrackList.add(entity);
                }
            }
        }
        refreshMap();
    }

    @Override
    public void showTransportTrack(List<TrackListEntity> list) {
        // Each callback redraws with whatever the other list holds at that moment, so the route is
        // complete only after both lists have arrived.
        transportTrackList.clear();
        if (list != null && !list.isEmpty()) {
            for (TrackListEntity entity : list) {
                if (entity.getOrigin() == 1) {
                    transportTrackList.add(entity);
                }
            }
        }
        refreshMap();
    }

    /** 当前轨迹页场景 */
    public int getTrackScene() {
        // Returns 0, 1 or 2 as set in initData, or -1 if initData stopped before reading the
        // waybill.
        return trackScene;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mapView is null only if initView has not run. Each lifecycle forward checks for that.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped before the id is checked. Only the back area has this
        // listener, and tapping it closes the activity.
        if (ClickUtils.isFastClick()) return;
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
