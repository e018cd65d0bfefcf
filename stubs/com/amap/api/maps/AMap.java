// 替身: 高德地图 SDK (com.amap.api:3dmap) 的 AMap。真的 SDK 用原生库和 OpenGL 画地图, 这里不画:
// 它记下放上的标记、折线和镜头 (getCameraPosition), MapView 把标记和折线画出来;
// 标记的信息窗 (适配器给的视图, 没有适配器时显示标题和说明) 像手机上那样立在标记上方 (底边中点在画出的图标或圆点顶上), 随镜头移动;
// 地图加载、镜头移动、点击地图/标记/信息窗都回调注册的监听 (在主线程)。
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    // 点中标记的距离 (像素)
    private static final int MARKER_TOUCH_SLOP = 48;
    // MapView 画的标记圆点的半径 (像素)
    static final int MARKER_RADIUS = 10;

    // 标记的图标位图 (MapView 画它, 底边中点在标记的位置上, 同 SDK 默认的锚点); 资源图标和默认标记没有, 画成圆点
    static Bitmap iconBitmap(Marker marker) {
        BitmapDescriptor icon = marker.getOptions().getIcon();
        return icon == null ? null : icon.getBitmap();
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    // 默认镜头: 北京, 10 级
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);

    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    private boolean loaded;
    private OnMapLoadedListener onMapLoadedListener;
    private final List<OnMapLoadedListener> onMapLoadedListeners = new ArrayList<>();
    private OnMapClickListener onMapClickListener;
    private final List<OnMarkerClickListener> onMarkerClickListeners = new ArrayList<>();
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraChangeListener onCameraChangeListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle();
    }

    /**
     * 清掉所有标记、折线和信息窗
     */
    public void clear() {
        removeInfoWindow();
        markers.clear();
        polylines.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /**
     * 镜头立即移到新位置, 镜头变化的回调随后在主线程发出
     */
    public void animateCamera(CameraUpdate update) {
        final CameraPosition position = update.change.apply(cameraPosition, width(), height());
        cameraPosition = position;
        mapView.requestLayout();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = onCameraChangeListener;
                if (listener != null) {
                    listener.onCameraChange(position);
                    listener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }

    public void addOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListeners.add(listener);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListeners.add(listener);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    // ---- 地图上的内容 (MapView 画它们) ----

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    // ---- 标记和折线的操作 (Marker、Polyline 调用) ----

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    public void removeMarker(Marker marker) {
        if (marker == infoWindowMarker) {
            removeInfoWindow();
        }
        markers.remove(marker);
    }

    public void showInfoWindow(final Marker marker) {
        removeInfoWindow();
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            // 默认信息窗: 标题和说明
            TextView text = new TextView(mapView.getContext());
            String title = marker.getTitle() == null ? "" : marker.getTitle();
            text.setText(TextUtils.isEmpty(marker.getSnippet()) ? title : title + "\n" + marker.getSnippet());
            text.setBackgroundColor(0xFFFFFFFF);
            text.setTextColor(0xFF333333);
            text.setPadding(16, 8, 16, 8);
            view = text;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindowMarker = marker;
        infoWindowView = view;
        mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    // 信息窗的底边中点放在标记顶上 (图标的顶边, 或半径 10 像素的圆点的顶上); MapView 排版时调用
    void layoutInfoWindow() {
        if (infoWindowView == null || infoWindowMarker.getPosition() == null) {
            return;
        }
        RectF box = mapView.markerBox(infoWindowMarker);
        int w = infoWindowView.getMeasuredWidth();
        int h = infoWindowView.getMeasuredHeight();
        int left = Math.round(box.centerX() - w / 2f);
        int top = Math.round(box.top) - h;
        infoWindowView.layout(left, top, left + w, top + h);
    }

    public void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            removeInfoWindow();
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    private void removeInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindowView = null;
        infoWindowMarker = null;
    }

    // ---- MapView 调用 ----

    // 地图视图调过 onCreate 又挂上窗口后算作地图加载完成
    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
        for (OnMapLoadedListener listener : new ArrayList<>(onMapLoadedListeners)) {
            listener.onMapLoaded();
        }
    }

    // 点击地图: 点中标记 (画出的图标或圆点离点击处最近的, 点在它的方框里算 0; 一样近时画在最上面的) 先给标记监听, 都不处理时显示它的信息窗;
    // 否则收起信息窗并回调地图点击
    void onTap(float x, float y) {
        Marker hit = null;
        double nearest = MARKER_TOUCH_SLOP;
        for (Marker marker : markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            RectF box = mapView.markerBox(marker);
            double d = Math.hypot(Math.max(Math.max(box.left - x, x - box.right), 0), Math.max(Math.max(box.top - y, y - box.bottom), 0));
            if (d < nearest || d == nearest && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
                nearest = d;
            }
        }
        if (hit != null) {
            for (OnMarkerClickListener listener : new ArrayList<>(onMarkerClickListeners)) {
                if (listener.onMarkerClick(hit)) {
                    return;
                }
            }
            if (hit.isInfoWindowEnable()) {
                showInfoWindow(hit);
            }
            return;
        }
        removeInfoWindow();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(Projection.fromScreen(cameraPosition, x, y, width(), height()));
        }
    }

    int width() {
        int w = mapView.getWidth();
        if (w > 0) {
            return w;
        }
        DisplayMetrics dm = mapView.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    int height() {
        int h = mapView.getHeight();
        if (h > 0) {
            return h;
        }
        DisplayMetrics dm = mapView.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
