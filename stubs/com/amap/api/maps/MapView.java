// 替身: 高德地图 SDK (com.amap.api:3dmap) 的 MapView。真的是原生 OpenGL 渲染的地图; 这里是一个普通的
// FrameLayout (浅灰底色表示地图区域), 持有一个记录状态的 AMap。挂上窗口后回调地图加载完成;
// 点一下地图按当前镜头把点击位置换成经纬度交给 AMap (点中标记或回调地图点击)。
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private float tapX = -1;
    private float tapY = -1;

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
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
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
