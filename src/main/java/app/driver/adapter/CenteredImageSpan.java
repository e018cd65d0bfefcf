/*
 * Draws an inline image centered vertically in its line box instead of resting on the text
 * baseline.
 */
package app.driver.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

// 自定义ImageSpan元素居中
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The offset is half the spare line height below top: with top 0, bottom 40 and drawable
        // bounds bottom 20, (40 - 0 - 20) / 2 + 0 = 10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
