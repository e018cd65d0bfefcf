package cn.privabex.trwuliu.driver.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * 边框形状：按四边的宽度（left, top, right, bottom）画出外框与内框之间的部分，
 * 例如RectF(0, 1, 0, 0)只画1像素的上边线
 */
public class BorderShape extends Shape {
    private final RectF border;
    private final Path path = new Path();

    public BorderShape(RectF border) {
        this.border = border;
    }

    @Override
    protected void onResize(float width, float height) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, width, height, Path.Direction.CW);
        path.addRect(border.left, border.top, width - border.right, height - border.bottom, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(path, paint);
    }
}
