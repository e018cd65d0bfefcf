// 替身: 高德地图 SDK (com.amap.api:3dmap) 的 MapView。真的是原生 OpenGL 渲染的地图; 这里是一个普通的
// FrameLayout (浅灰底色表示地图区域), 持有一个记录状态的 AMap, 按镜头画出它的折线 (虚线的画成虚线) 和标记
// (按层级从下往上; 图标带位图的画这个位图, 底边中点在标记的位置上, 同 SDK 默认的锚点; 资源图标和默认标记画成圆点:
// 提到上层的标记蓝色, 其余红色), 信息窗在它们之上, 立在它的标记上方。调过 onCreate 又挂上窗口后回调地图加载完成;
// 点一下地图按当前镜头把点击位置换成经纬度交给 AMap (点中标记或回调地图点击)。
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private float tapX = -1;
    private float tapY = -1;
    private boolean created;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MapView(Context context, AMapOptions options) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundColor(0xFFE8ECEF);
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        loadWhenReady();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.getPolylines()) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[]{16, 12}, 0) : null);
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                double[] p = screen(points.get(i));
                if (i == 0) {
                    path.moveTo((float) p[0], (float) p[1]);
                } else {
                    path.lineTo((float) p[0], (float) p[1]);
                }
            }
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        List<Marker> markers = map.getMapScreenMarkers();
        markers.sort(Comparator.comparing(Marker::getZIndex));
        for (Marker marker : markers) {
            if (marker.getPosition() != null) {
                RectF box = markerBox(marker);
                Bitmap icon = AMap.iconBitmap(marker);
                if (icon != null) {
                    canvas.drawBitmap(icon, box.left, box.top, null);
                } else {
                    paint.setColor(marker.getZIndex() > 0 ? 0xFF1E88E5 : 0xFFE53935);
                    canvas.drawOval(box, paint);
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 画出的标记所占的方框: 带位图的图标底边中点在标记的位置上, 资源图标和默认标记是圆心在这里的圆点
     * (AMap 找点中的标记、放信息窗, 宿主点标记时都按它)
     */
    public RectF markerBox(Marker marker) {
        double[] p = screen(marker.getPosition());
        Bitmap icon = AMap.iconBitmap(marker);
        float halfWidth = icon == null ? AMap.MARKER_RADIUS : icon.getWidth() / 2f;
        float above = icon == null ? AMap.MARKER_RADIUS : icon.getHeight();
        float below = icon == null ? AMap.MARKER_RADIUS : 0;
        return new RectF((float) p[0] - halfWidth, (float) p[1] - above, (float) p[0] + halfWidth, (float) p[1] + below);
    }

    double[] screen(LatLng point) {
        return Projection.toScreen(map.getCameraPosition(), point, map.width(), map.height());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.layoutInfoWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadWhenReady();
    }

    // 像 SDK 那样, 调过 onCreate 又挂上了窗口的地图才加载 (如运输任务等运单详情到了才调 onCreate)
    private void loadWhenReady() {
        if (created && isAttachedToWindow()) {
            post(new Runnable() {
                @Override
                public void run() {
                    map.onLoaded();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 没有触摸位置时 (如直接调用 performClick) 按点在地图中央处理
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = tapX >= 0 ? tapX : map.width() / 2f;
        float y = tapY >= 0 ? tapY : map.height() / 2f;
        tapX = -1;
        tapY = -1;
        map.onTap(x, y);
        return handled;
    }
}
