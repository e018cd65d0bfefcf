// 替身: 百度地图 SDK (BaiduMapSDK_Map) 的 MapView。真的是原生渲染的地图; 这里是一个普通的
// FrameLayout (浅灰底色表示地图区域), 持有一个记录状态的 BaiduMap。挂上窗口后回调地图加载完成;
// 点一下地图按当前状态找点中的标记。
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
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

    private void init() {
        setBackgroundColor(0xFFE8ECEF);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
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
        float x = tapX >= 0 ? tapX : getWidth() / 2f;
        float y = tapY >= 0 ? tapY : getHeight() / 2f;
        tapX = -1;
        tapY = -1;
        map.onTap(x, y, getWidth(), getHeight());
        return handled;
    }
}
