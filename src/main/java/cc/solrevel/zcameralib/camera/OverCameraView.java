package cc.solrevel.zcameralib.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览上层: 点击处画对焦框, 并让摄像头对该区域对焦
 */
public class OverCameraView extends View {
    /* 对焦框边长的一半 (px) */
    private static final int FOCUS_HALF = 100;
    private final Paint paint = new Paint();
    private Rect focusRect;
    private boolean focusing;

    public OverCameraView(Context context) {
        super(context);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    /**
     * 对 (x, y) 处对焦, 结果交给 callback
     */
    public void startFocus(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        focusRect = new Rect((int) x - FOCUS_HALF, (int) y - FOCUS_HALF, (int) x + FOCUS_HALF, (int) y + FOCUS_HALF);
        focusing = true;
        invalidate();
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
                // 摄像头对焦区域的坐标范围是 -1000..1000
                Rect area = new Rect(
                        clamp(focusRect.left * 2000 / getWidth() - 1000), clamp(focusRect.top * 2000 / getHeight() - 1000),
                        clamp(focusRect.right * 2000 / getWidth() - 1000), clamp(focusRect.bottom * 2000 / getHeight() - 1000));
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(area, 1000));
                parameters.setFocusAreas(areas);
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
            }
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
    }

    public void clearFocusRect() {
        focusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusing && focusRect != null) {
            canvas.drawRect(focusRect, paint);
        }
    }
}
