/*
 * Draws a five-pointed star in pathColor, covered from the left by fillColor up to a fraction of
 * its width. create uses the smaller requested side as a square and builds the star path for it.
 * The constructor rasterizes that path once into pathBitmap, and setFillRatio rasterizes the fill
 * rectangle into fillBitmap. draw stacks the two bitmaps in an offscreen layer with SRC_ATOP so
 * the fill appears only where the star is. onResize turns a new size into scale factors that draw
 * applies.
 */
package star;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.shapes.Shape;

public class StarShape extends Shape {
    private Bitmap pathBitmap;
    private Bitmap fillBitmap;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    /**
     * Starting at -1 makes the constructor's setFillRatio call build fillBitmap for any other
     * ratio.
     */
    private float fillRatio = -1.0f;
    private int fillColor;
    private int pathColor;
    private Path path;
    /**
     * The unscaled size both bitmaps are made at; onResize computes scales relative to it.
     */
    private float width;
    private float height;

    public StarShape(Path path, float width, float height, float ratio, int color, int color2) {
        this.width = width;
        this.height = height;
        this.path = path;
        this.pathColor = color;
        this.fillColor = color2;
        // path and pathColor must already be set here because createPathBitmap reads them;
        // pathBitmap is not rebuilt afterwards.
        this.pathBitmap = createPathBitmap((int) width, (int) height);
        setFillRatio(ratio);
    }

    private static float sinDeg(int angleDegrees) {
        return (float) Math.sin(Math.toRadians(angleDegrees));
    }

    private static float cosDeg(int angleDegrees) {
        return (float) Math.cos(Math.toRadians(angleDegrees));
    }

    public static StarShape create(float width, float height, float ratio, int color, int color2) {
        Path path;
        // A 200x120 request gives minSide 120 and radius 60, so the star fits a 120x120 square.
        float minSide = height > width ? width : height;
        path = buildStarPath(minSide / 2.0f);
        return new StarShape(path, minSide, minSide, ratio, color, color2);
    }

    /**
     * Builds a five-pointed star path inside a square of side {@code 2 * radius},
     * centered vertically; the left points mirror the right ones.
     */
    private static Path buildStarPath(float radius) {
        Path path = new Path();
        float a;
        // a is the star's edge length from the law of sines, radius times sin 36 divided by sin
        // 126; for radius 60 it is about 43.6.
        a = (float) (radius / Math.sin(Math.toRadians(126)) * Math.sin(Math.toRadians(36)));

        // The top point sits at (radius, 0) before the vertical shift.
        PointF top = new PointF(radius, radius - radius);

        float r1 = radius - cosDeg(18) * a;
        float x1 = sinDeg(18) * a;
        PointF answerPoint1 = new PointF(radius + x1, radius - r1);

        float x2 = radius + radius * cosDeg(18);
        float y2 = radius - r1;
        PointF a1 = new PointF(x2, y2);

        float x3 = x2 - a * cosDeg(36);
        float y3 = y2 + a * sinDeg(36);
        PointF b1 = new PointF(x3, y3);

        float x4 = radius + radius * sinDeg(36);
        float y4 = radius + radius * cosDeg(36);
        PointF c1 = new PointF(x4, y4);

        float x5 = radius;
        float y5 = radius + radius / sinDeg(126) * sinDeg(18);
        PointF answerPoint2 = new PointF(x5, y5);

        // dy is half the gap between the lowest points and the square's bottom, and moving every
        // point down by it centres the star: for radius 60, y4 is about 108.5, so dy is about 5.7.
        float dy = radius * 2 - y4;
        dy = dy / 2.0f;
        top.y += dy;
        answerPoint1.y += dy;
        a1.y += dy;
        b1.y += dy;
        c1.y += dy;
        answerPoint2.y += dy;

        // The left-hand points mirror the right-hand ones about x = radius using 2 * radius - x.
        PointF c2 = new PointF(radius * 2 - c1.x, c1.y);
        PointF b2 = new PointF(radius * 2 - b1.x, b1.y);
        PointF a2 = new PointF(radius * 2 - a1.x, a1.y);
        PointF answerPoint3 = new PointF(radius * 2 - answerPoint1.x, answerPoint1.y);

        // The outline runs clockwise on screen from the top, alternating outer and inner points,
        // ten in all.
        path.moveTo(top.x, top.y);
        path.lineTo(answerPoint1.x, answerPoint1.y);
        path.lineTo(a1.x, a1.y);
        path.lineTo(b1.x, b1.y);
        path.lineTo(c1.x, c1.y);
        path.lineTo(answerPoint2.x, answerPoint2.y);
        path.lineTo(c2.x, c2.y);
        path.lineTo(b2.x, b2.y);
        path.lineTo(a2.x, a2.y);
        path.lineTo(answerPoint3.x, answerPoint3.y);
        path.close();

        return path;
    }

    private Bitmap createFillBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        // The rectangle covers width * fillRatio pixels from the left: width 120 with ratio 0.5
        // fills 60 columns, and ratio 1 fills them all.
        Rect rect = new Rect(0, 0, (int) (width * fillRatio), height);
        canvas.drawRect(rect, paint);
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.save();
        // Scaling before saveLayer keeps the layer bounds in unscaled units, so the width by
        // height layer covers the scaled star.
        canvas.scale(scaleX, scaleY);
        // The offscreen layer makes SRC_ATOP blend the fill against the star pixels only, not
        // against what is already on the canvas.
        int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(pathBitmap, 0, 0, paint);
        // SRC_ATOP keeps fill pixels only where pathBitmap has drawn, so the fill takes the star's
        // shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(fillBitmap, 0, 0, paint);
        // Cleared so the caller's paint is not left in SRC_ATOP mode.
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        canvas.restore();
    }

    /**
     * The paint keeps its default FILL style, so the star is painted solid in pathColor.
     */
    Bitmap createPathBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(pathColor);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public void setFillRatio(float ratio) {
        // fillBitmap is rebuilt only when the ratio changes, since each rebuild allocates a new
        // ARGB_8888 bitmap.
        if (fillRatio != ratio) {
            fillRatio = ratio;
            fillBitmap = createFillBitmap((int) width, (int) height);
        }
    }


    @Override
    protected void onResize(float width, float height) {
        // Resizing to 240 wide after creation at 120 gives scaleX 2; the bitmaps are stretched at
        // draw time, not redrawn.
        scaleX = width / this.width;
        scaleY = height / this.height;
    }
}
