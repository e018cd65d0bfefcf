package cn.privabex.trwuliu.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点翻页指示器，当前页的圆点放大并换色，点击圆点回调页码
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private int circleCount;
    private int normalCircleColor = 0xFF444444;
    private int selectedCircleColor = 0xFFFFFFFF;
    private int currentIndex;
    private final float minRadius;
    private final float maxRadius;
    private final float circleSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = 3 * density;
        maxRadius = 4 * density;
        circleSpacing = 8 * density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    // 圆点连同间距的总宽
    private float totalWidth() {
        return circleCount * maxRadius * 2 + Math.max(circleCount - 1, 0) * circleSpacing;
    }

    // 第一个圆点的圆心横坐标，圆点整体居中
    private float startX() {
        return (getWidth() - totalWidth()) / 2 + maxRadius;
    }

    // 宽高只够放下圆点: MagicIndicator 让它铺满, 不量的话它占满整个图片框, 接住翻页按钮上的手指
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                resolveSize((int) Math.ceil(totalWidth()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(maxRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = startX();
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(x, y, selected ? maxRadius : minRadius, paint);
            x += maxRadius * 2 + circleSpacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || circleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float step = maxRadius * 2 + circleSpacing;
            int index = Math.round((event.getX() - startX()) / step);
            if (index >= 0 && index < circleCount) {
                circleClickListener.onClick(index);
            }
        }
        return true;
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
