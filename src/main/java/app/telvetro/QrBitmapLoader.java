/*
 * Loads an image from a content Uri as a downsampled ARGB_8888 bitmap and turns it upright using
 * its EXIF orientation tag. loadBitmap decodes twice. The first pass reads only the dimensions,
 * calculateSampleSize turns them into a power-of-two reduction aimed at a 1200px edge, and the
 * second pass decodes the pixels. applyExifRotation then reads the orientation tag and may swap in
 * a rotated copy. Each step opens a fresh stream from the ContentResolver, so the Uri is read up
 * to three times, and a failed open or decode gives null.
 */
package app.telvetro;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class QrBitmapLoader {

    public static Bitmap loadBitmap(Context context, Uri uri) {
        if (context == null || uri == null) return null;

        // 第一步：只读图片元信息，不解码像素
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag the decode returns no bitmap and only fills outWidth, outHeight and
        // outMimeType; if that pass fails, BitmapFactory leaves the sizes at -1, and
        // calculateSampleSize then returns 1.
        options.inJustDecodeBounds = true;
        decodeUri(context, uri, options);

        int origW = options.outWidth;
        int origH = options.outHeight;
        String mime = options.outMimeType;

        new StringBuilder().append("[QR_DEBUG] Original: ").append(origW).append("x").append(origH).append(" mime=").append(mime);

        // 第二步：计算缩放比例。目标大边约 1200px
        int targetMaxEdge = 1200;
        int sampleSize = calculateSampleSize(options, targetMaxEdge, targetMaxEdge);
        options.inSampleSize = sampleSize;
        // The same options object is reused, so the flag must be cleared or the second pass would
        // again return only bounds.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        new StringBuilder().append("[QR_DEBUG] inSampleSize=").append(sampleSize);

        Bitmap bitmap = decodeUri(context, uri, options);
        if (bitmap != null) {
            new StringBuilder().append("[QR_DEBUG] Loaded: ").append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append(" config=").append(bitmap.getConfig());
            // 读 EXIF 方向，手动旋转
            bitmap = applyExifRotation(context, uri, bitmap);
        }
        return bitmap;
    }

    /**
     * Returns a power of two. Halving continues only while both half-dimensions, divided by the
     * current factor, stay at or above the limit, so both decoded edges stay at or above the
     * limit. Example with a 1200 limit: 4000x3000 gives halves 2000 and 1500; factor 1 passes,
     * factor 2 gives 1000 and 750, which fails, so 2 is returned and the decode is 2000x1500. For
     * 4000x1000 the 500 half fails at once, so the result is 1.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int maxW, int maxH) {
        int origH = options.outHeight;
        int origW = options.outWidth;
        int sampleSize = 1;

        if (origH > maxH || origW > maxW) {
            int halfH = origH / 2;
            int halfW = origW / 2;
            while (halfH / sampleSize >= maxH && halfW / sampleSize >= maxW) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    private static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the stream after each decode, which is why every pass opens
        // its own.
        try (InputStream is = resolver.openInputStream(uri)) {
            if (is == null) return null;
            // Returns null both in bounds-only mode and when the data can't be decoded.
            return BitmapFactory.decodeStream(new BufferedInputStream(is), null, options);
        } catch (FileNotFoundException e) {
            new StringBuilder().append("File not found: ").append(e.getMessage());
            return null;
        } catch (IOException e) {
            new StringBuilder().append("IO error: ").append(e.getMessage());
            return null;
        }
    }

    /**
     * 根据 EXIF 方向标记手动旋转 Bitmap。
     */
    private static Bitmap applyExifRotation(Context context, Uri uri, Bitmap bitmap) {
        try {
            // A separate stream is needed because the one used for decoding has already been
            // consumed and closed.
            InputStream exifIs = context.getContentResolver().openInputStream(uri);
            if (exifIs == null) return bitmap;
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(exifIs);
            int orientation = exif.getAttributeInt(
                    androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION,
                    androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL);
            exifIs.close();
            int degree = 0;
            switch (orientation) {
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90; break;
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180; break;
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270; break;
                // Any other value is returned unrotated, including ORIENTATION_NORMAL, the default
                // used when the tag is missing, and the mirrored or transposed orientations.
                default:
                    return bitmap;
            }
            new StringBuilder().append("[QR_DEBUG] EXIF orientation=").append(orientation).append(" → rotate ").append(degree).append("°");
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // For 90 and 270 degrees the output's width and height are swapped; filter=true
            // smooths the resampled pixels.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can hand back the source itself, so the source is recycled only when a
            // new bitmap was made.
            if (rotated != bitmap) bitmap.recycle();
            return rotated;
        } catch (Exception e) {
            new StringBuilder().append("[QR_DEBUG] EXIF read failed, skip rotation: ").append(e.getMessage());
            return bitmap;
        }
    }
}
