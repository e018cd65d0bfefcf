/*
 * Produces new bitmaps that carry an image or text watermark on top of a source bitmap. The public
 * placement methods turn dp margins into pixels with dp2px and work out a top-left corner or a
 * text baseline. They then hand off to a private helper that draws on a Canvas backed by a fresh
 * or copied bitmap, so drawing never happens on the source itself. drawWatermark instead makes the
 * image taller and adds a white footer holding two text blocks, and scaleWithWH resizes through a
 * Matrix; no state is kept between calls.
 */
package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import screen.ScreenUtils;

public class WatermarkUtils {

    /**
     * Paints src onto a new ARGB_8888 bitmap of the same size, then paints watermark with its
     * top-left corner at (paddingLeft, paddingTop); a null src returns null. Offsets are not
     * clamped, so a negative or oversized offset leaves the watermark partly or wholly clipped.
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();   //获取底层图片的宽
        int h = src.getHeight();  //获取底层图片的高

        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);   //创建一个新的和SRC长度宽度一样的位图
        Canvas canvas = new Canvas(newb);
        canvas.drawBitmap(src, 0, 0, null);                           //在 0，0坐标开始画入src
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);  //在指定位置画入水印
        // 保存画布状态
        canvas.save();
        // 恢复画布状态
        canvas.restore();
        return newb;
    }

    /**
     * 居中 添加水印
     */
    public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap watermark) {
        int waterWidth = watermark.getWidth();
        int waterHeight = watermark.getHeight();
        //获取居中坐标
        int paddingLeft = (src.getWidth() - waterWidth) / 2;
        int paddingTop = (src.getHeight() - waterHeight) / 2;
        return createWaterMaskBitmap(src, watermark, paddingLeft, paddingTop);
    }

    /**
     * 左下(下对齐)加水印
     */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark, int dpLeft, int dpBottom) {
        int paddingLeft = dp2px(context, dpLeft);
        // Top edge is the watermark height plus the bottom margin, measured up from the image
        // bottom, e.g. height 720, watermark 100 and margin 30px give 590.
        int paddingTop = src.getHeight() - watermark.getHeight() - dp2px(context, dpBottom);
        return createWaterMaskBitmap(src, watermark, paddingLeft, paddingTop);
    }

    /**
     * 左上角(上对齐)加水印
     */
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark, int dpLeft, int dpTop) {
        int paddingLeft = dp2px(context, dpLeft);
        int paddingTop = dp2px(context, dpTop);
        return createWaterMaskBitmap(src, watermark, paddingLeft, paddingTop);
    }

    /**
     * 右下角(下对齐)加水印
     */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark, int dpRight, int dpBottom) {
        int paddingLeft = src.getWidth() - watermark.getWidth() - dp2px(context, dpRight);
        int paddingTop = src.getHeight() - watermark.getHeight() - dp2px(context, dpBottom);
        return createWaterMaskBitmap(src, watermark, paddingLeft, paddingTop);
    }

    /**
     * 右上角(上对齐)加水印
     */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark, int dpRight, int dpTop) {
        int paddingLeft = src.getWidth() - watermark.getWidth() - dp2px(context, dpRight);
        int paddingTop = dp2px(context, dpTop);
        return createWaterMaskBitmap(src, watermark, paddingLeft, paddingTop);
    }

    /**
     * Multiplies by display density and rounds to nearest by adding 0.5 before truncating, e.g.
     * 13dp at density 2.75 is 35.75, plus 0.5 gives 36.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 文字水印居中
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap src, String content, int sp, int color) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        // The sp argument is converted with dp2px, so the text size follows display density only.
        textPaint.setTextSize(dp2px(context, sp));
        Rect bounds = new Rect();
        textPaint.getTextBounds(content, 0, content.length(), bounds);

        int paddingLeft = 0;
        int paddingTop = 0;
        paddingLeft = (src.getWidth() - bounds.width()) / 2;
        // drawText takes a baseline y, so half of (height plus text height) puts the text bounds
        // roughly in the middle, e.g. height 800 and text height 40 give baseline 420.
        paddingTop = (src.getHeight() + bounds.height()) / 2;
        return drawTextToBitmap(context, src, content, textPaint, bounds, paddingLeft, paddingTop);
    }

    /**
     * 左下角绘制时间和位置水印
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap src, String timeStr, String locationStr) {
        return drawTextToBitmap(context, src, timeStr, locationStr);
    }

    /**
     * Draws a white two-line time and location caption over a dark gradient strip at the bottom of
     * a new bitmap with src's size and config. Sizes and offsets are dp values scaled by image
     * width over screen width, so the caption keeps the proportion it would have on screen.
     */
    private static Bitmap drawTextToBitmap(Context context, Bitmap src, String time, String location) {

        Bitmap b = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());

        int widthScreen = b.getWidth();
        int heightScreen = b.getHeight();

        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(src, 0, 0, null);

        String content = "时间: " + time + "\n位置: " + location;

        int phoneWidth = ScreenUtils.getScreenWidth(context);

        // The arithmetic is integer before it is assigned to the float, e.g. dp2px(13)=36, a
        // 3000px-wide image and a 1080px screen give 36*3000/1080, truncated to 100; images wider
        // than tall use an 11dp base instead.
        float textSize = dp2px(context, 13) * widthScreen / phoneWidth;

        if (widthScreen > heightScreen) {
            //横屏
            textSize = dp2px(context, 11) * widthScreen / phoneWidth;
        }

        TextPaint textPaint = new TextPaint();
        Rect bounds = new Rect();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.getTextBounds(content, 0, content.length(), bounds);
        textPaint.setColor(Color.parseColor("#ffffff"));

        // Wraps at the image width minus one text size, with 0.5px added between lines; the
        // newline in content puts the location on its own line.
        StaticLayout layout = new StaticLayout(content, 0, content.length(), textPaint, (int) (widthScreen - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5F, true);

        float paddingLeft = dp2px(context, 8) * widthScreen / phoneWidth;
        float paddingTop = 0;

        // The text top sits a scaled 40dp (portrait) or 70dp (landscape) above the bottom, scaled
        // by height over screen width, e.g. height 4000, dp2px(40)=110 and screen 1080 give 407,
        // so paddingTop is 3593.
        if (widthScreen > heightScreen) {
            //横屏
            paddingTop = heightScreen - dp2px(context, 70) * heightScreen / phoneWidth;
        } else {
            paddingTop = heightScreen - dp2px(context, 40) * heightScreen / phoneWidth;
        }


        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // The gradient runs from transparent 50px above the text top to translucent black at the
        // bottom edge; the rectangle is filled before the text so the white text sits on it.
        LinearGradient shader = new LinearGradient(0, paddingTop - 50, 0, heightScreen, Color.parseColor("#00000000"), Color.parseColor("#6B000000"), Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rectF = new RectF(0, paddingTop - 50, widthScreen, heightScreen);
        canvas.drawRect(rectF, paint);
        // StaticLayout.draw paints at the canvas origin, so the origin is moved to the text corner
        // first.
        canvas.translate(paddingLeft, paddingTop);
        layout.draw(canvas);
        // 保存画布状态
        canvas.save();
        // 恢复画布状态
        canvas.restore();
        return b;
    }

    /**
     * Draws one line of text at baseline (paddingLeft, paddingTop) on a mutable copy of src, using
     * ARGB_8888 when src has no config, and returns that copy.
     */
    private static Bitmap drawTextToBitmap(Context context, Bitmap src, String content, Paint textPaint, Rect bounds, int paddingLeft, int paddingTop) {
        Bitmap.Config bitmapConfig = src.getConfig();
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);

        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        src = src.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(src);
        canvas.drawText(content, paddingLeft, paddingTop, textPaint);
        return src;
    }

    /**
     * 左上角文字水印
     */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap src, String content, int sp, int color, int paddingLeft, int paddingTop) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dp2px(context, sp));
        Rect bounds = new Rect();
        textPaint.getTextBounds(content, 0, content.length(), bounds);

        // The top margin is moved down by the text height, so the baseline falls below it and the
        // glyphs begin near the requested margin.
        return drawTextToBitmap(context, src, content, textPaint, bounds, dp2px(context, paddingLeft), dp2px(context, paddingTop) + bounds.height());
    }

    /**
     * 右下角文字水印
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap src, String content, int sp, int color, int paddingRight, int paddingBottom) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dp2px(context, sp));
        Rect bounds = new Rect();
        textPaint.getTextBounds(content, 0, content.length(), bounds);
        // Right-aligns by taking the text width and margin off the image width; the baseline sits
        // at the bottom margin, so descenders reach below it.
        return drawTextToBitmap(context, src, content, textPaint, bounds, src.getWidth() - bounds.width() - dp2px(context, paddingRight), src.getHeight() - dp2px(context, paddingBottom));
    }

    /**
     * 右上角文字水印
     */
    public static Bitmap drawTextToRightTop(Context context, Bitmap src, String content, int sp, int color, int paddingRight, int paddingTop) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dp2px(context, sp));
        Rect bounds = new Rect();
        textPaint.getTextBounds(content, 0, content.length(), bounds);
        // Right alignment as in drawTextToRightBottom, with the baseline moved down by the text
        // height as in drawTextToLeftTop.
        return drawTextToBitmap(context, src, content, textPaint, bounds, src.getWidth() - bounds.width() - dp2px(context, paddingRight), dp2px(context, paddingTop) + bounds.height());
    }

    /**
     * Scales to exactly w by h pixels with filtering and does not keep the aspect ratio; a zero
     * target or a null src returns src itself. E.g. 400x200 with w=200 and h=100 gives factors 0.5
     * and 0.5.
     */
    public static Bitmap scaleWithWH(Bitmap src, double w, double h) {
        if (w == 0 || h == 0 || src == null) {
            return src;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            // 计算缩放比例
            float scaleWidth = (float) (w / width);
            float scaleHeight = (float) (h / height);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        }
    }

    /**
     * 绘制水印
     */
    public static Bitmap drawWatermark(Context context, Bitmap bitmap, String time, String address) {
        // The image is drawn at the top of a taller bitmap, and the time (bold black 16dp) and
        // address (grey 14dp) go in the white footer below, each wrapped to the image width minus
        // UIUtils.dip2px(14) on both sides.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Canvas canvas = new Canvas();
        final String text = time;

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()));
        textPaint.setFakeBoldText(true);

        final int textWidth = w - UIUtils.dip2px(14) * 2;
        final StaticLayout firstLayout = new StaticLayout(
                text, textPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        final int firstTextHeight = firstLayout.getHeight();

        final String secondMessage = address;

        TextPaint secondTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        secondTextPaint.setColor(Color.parseColor("#666666"));
        secondTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics()));

        // A null or empty address is replaced with an empty string before layout.
        final StaticLayout secondLayout = new StaticLayout(TextUtils.isEmpty(secondMessage)?"":secondMessage,
                secondTextPaint, textWidth, Layout.Alignment.ALIGN_NORMAL,
                1.0F, 0.0F, false);

        final int secondTextHeight = secondLayout.getHeight();

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // The extra height is both text heights plus dip2px(34), which equals the 14 top margin,
        // the 6 gap and a 14 bottom margin used by the translations below.
        Bitmap newBitmap = Bitmap.createBitmap(w, h + firstTextHeight + secondTextHeight + UIUtils.dip2px(34), config);
        canvas.setBitmap(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.translate(UIUtils.dip2px(14), h + UIUtils.dip2px(14));

        firstLayout.draw(canvas);
        // Translations add up, so this moves from the first block's corner down past its height
        // plus a 6-unit gap.
        canvas.translate(0, (UIUtils.dip2px(6) + firstTextHeight));

        secondLayout.draw(canvas);
        return newBitmap;
    }
}
