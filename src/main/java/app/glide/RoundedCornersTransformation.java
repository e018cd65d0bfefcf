/*
 * A Glide bitmap transformation that redraws each image with rounded corners, using a corner
 * radius given in dp and converted to pixels with the system display density.
 */
package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Static, so every construction overwrites the single radius shared by all instances and by
     * getId.
     */
    private static float radius = 0f; // 圆角的半径

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // Example: with density 2.0 and dp 8, the radius becomes 16 pixels.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The output keeps the source size, because transform ignores outWidth and outHeight; a
        // fresh ARGB_8888 bitmap is made when the pool returns none.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The shader fills the rounded rectangle with source pixels, so only the corner areas
        // outside the curve stay undrawn.
        canvas.drawRoundRect(rect, radius, radius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so the rounded radius is appended; with a 16 pixel
        // radius the id ends in 16.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

}
