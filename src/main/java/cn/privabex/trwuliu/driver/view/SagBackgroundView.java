/*
 * Fills its area with one solid color whose top edge curves downward into a sag. The color and sag
 * depth are read from the styleable attributes once, at construction. onMeasure stores the sizes
 * from the measure specs, and each onDraw rebuilds the outline path from them and paints it
 * through a ShapeDrawable.
 */
package cn.privabex.trwuliu.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;

import cn.privabex.trwuliu.driver.R;

public class SagBackgroundView extends View {

    private int backgroundColor;
    private Path path;
    private PathShape pathShape;
    private ShapeDrawable drawable;
    private int sagDepth;
    private int width;
    private int height;

    public SagBackgroundView(Context context) {
        this(context, null);
    }

    public SagBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SagBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, context);
    }

    private void initAttributes(AttributeSet attrs, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SagBackgroundView);
        // The fallback is the field's initial value 0, so without the first attribute the fill
        // color is 0, which is fully transparent.
        backgroundColor = typedArray.getColor(0, backgroundColor);
        // The second attribute is read in whole pixels; if it is absent the depth is 0 and the top
        // edge stays straight.
        sagDepth = typedArray.getDimensionPixelOffset(1, 0);
        typedArray.recycle();
        path = new Path();
        drawable = new ShapeDrawable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // For a quadratic curve with both ends at y=0, the lowest point is half the control
        // height, so the control sits at twice sagDepth: sagDepth 20 puts the control at y=40 and
        // the dip at y=20, at mid-width.
        path.moveTo(0, 0);
        // 顶部向下凹的二次贝塞尔曲线
        path.quadTo(width / 2, sagDepth * 2, width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        // Created from the first size and again whenever the size changes. Later draws refill the same Path object.
        if (pathShape == null || drawable.getBounds().width() != width
                || drawable.getBounds().height() != height) {
            // The shape's standard size equals the bounds set below, so the path is drawn at 1:1
            // scale without stretching.
            pathShape = new PathShape(path, width, height);
        }
        drawable.setShape(pathShape);
        drawable.setBounds(0, 0, width, height);
        drawable.getPaint().setColor(backgroundColor);
        drawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes come from the specs; under an UNSPECIFIED spec they can differ from the size
        // the view is finally measured at.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }
}
