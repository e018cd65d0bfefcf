/*
 * Decodes a QR code from an Android Bitmap without a camera by running a fixed chain of ZXing
 * decode attempts and returning the first Result, or null when the bitmap is null or every attempt
 * fails. decodeBitmap builds one hints table and passes it to every attempt. Attempts share and
 * modify it: PURE_BARCODE is added for strategies 3 and 4 and removed before the rest, so the
 * order of the chain matters. Each attempt turns pixels into an 8-bit gray array, optionally after
 * scaling, filtering, cropping or stretching. The gray array is then either wrapped in
 * ByteArraySource for a ZXing binarizer, or thresholded into a BitMatrix that BitMatrixBinarizer
 * hands to the reader unchanged. Decode exceptions are swallowed so the chain moves on.
 */
package app.telvetro;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.Hashtable;

/**
 * Camera-less QR decoder with multiple fallback strategies.
 * Uses the ZXing API directly on a bitmap.
 */
public class QrImageDecoder {

    /**
     * Runs the cheaper native pipelines first and the heavier preprocessing last, returning as
     * soon as any attempt yields a non-null Result.
     */
    public static Result decodeBitmap(Bitmap source) {
        if (source == null) return null;

        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Restricting formats to QR_CODE keeps QRCodeReader from accepting hints meant for other
        // symbologies, and TRY_HARDER trades speed for a more thorough search.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));

        // Strategy 1: Native pipeline with GlobalHistogramBinarizer
        Result result = scanNative(source, hints, false);
        if (result != null) return result;

        // Strategy 2: Native pipeline with HybridBinarizer
        result = scanNative(source, hints, true);
        if (result != null) return result;

        // Strategy 3: Native pipeline with PURE_BARCODE hint
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        result = scanNative(source, hints, false);
        if (result != null) return result;

        // Strategy 4: Native pipeline with downscaled image (for huge images)
        Bitmap small = scaleToMaxSide(source, 512);
        if (small != null && small != source) {
            result = scanNative(small, hints, false);
            // Only the scaled copy is recycled; the caller's bitmap is never recycled by this
            // class.
            small.recycle();
            if (result != null) return result;
        }

        // Strategy 5: alternative gray conversions and preprocessing
        hints.remove(DecodeHintType.PURE_BARCODE);
        result = decodeAverageGray(source, hints, false);
        if (result != null) return result;

        result = decodeAverageGray(source, hints, true);
        if (result != null) return result;

        result = decodeThresholded(source, hints);
        if (result != null) return result;

        result = decodeDownscaled(source, hints);
        if (result != null) return result;

        result = decodeMedianFiltered(source, hints, false);
        if (result != null) return result;

        result = decodeMedianFiltered(source, hints, true);
        if (result != null) return result;

        // The centre-crop step runs up to four sub-attempts on each crop size, so it is the most
        // expensive step and comes near the end.
        result = decodeCenterCrop(source, hints);
        if (result != null) return result;

        result = decodeContrastStretched(source, hints);
        if (result != null) return result;

        return null;
    }

    /**
     * Weighted RGB average (green counted twice) as custom luminance (no OpenCV).
     */
    private static Result decodeAverageGray(Bitmap source, Hashtable<DecodeHintType, Object> hints, boolean hybrid) {
        // Images whose longest side exceeds 1600 are scaled down first; for example, 4000x3000
        // gives s = 0.4 and a 1600x1200 working copy.
        Bitmap working = source;
        int srcW = source.getWidth();
        int srcH = source.getHeight();
        int maxSide = Math.max(srcW, srcH);
        if (maxSide > 1600) {
            float s = 1600f / maxSide;
            working = Bitmap.createScaledBitmap(source, Math.max(1, (int) (srcW * s)), Math.max(1, (int) (srcH * s)), true);
        }

        int w = working.getWidth();
        int h = working.getHeight();
        int[] argb = new int[w * h];
        working.getPixels(argb, 0, w, 0, 0, w, h);

        byte[] gray = new byte[argb.length];
        int minY = 255, maxY = 0;
        long sum = 0;
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            // Weights green twice and divides by 4, so the result stays within 0..255; for
            // example, r=200, g=100, b=50 gives (200+200+50)/4 = 112.
            int y = (r + (g << 1) + b) / 4;
            // Values above 127 become negative bytes; every reader of the array masks with 0xff to
            // get 0..255 back.
            gray[i] = (byte) (y & 0xff);
            if (y < minY) minY = y;
            if (y > maxY) maxY = y;
            sum += y;
        }
        if (argb.length > 0) {
            long avg = sum / argb.length;
        }

        // gray is row-major with w bytes per row, which matches the offsets ByteArraySource.getRow
        // reads.
        ByteArraySource source1 = new ByteArraySource(w, h, gray);
        BinaryBitmap binary = hybrid
                ? new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source1))
                : new BinaryBitmap(new GlobalHistogramBinarizer(source1));

        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(binary, hints);
        } catch (NotFoundException ignored) {
            // not decodable with this pipeline; fall through
        } catch (FormatException ignored) {
            // not decodable with this pipeline; fall through
        } catch (ChecksumException ignored) {
            // not decodable with this pipeline; fall through
        }
        // On the failure path the scaled copy, if one was made, is recycled; source itself is left
        // alone.
        if (working != source) working.recycle();
        return null;
    }

    /**
     * Decode using the darkest RGB channel as gray, with a hybrid or global binarizer.
     */
    private static Result scanNative(Bitmap source, Hashtable<DecodeHintType, Object> hints, boolean hybrid) {
        int srcW = source.getWidth();
        int srcH = source.getHeight();
        int maxSide = Math.max(srcW, srcH);
        Bitmap working = source;
        // Same 1600-pixel cap as the other native pipelines, so at most about 2.56 million pixels
        // are converted.
        if (maxSide > 1600) {
            float s = 1600f / maxSide;
            working = Bitmap.createScaledBitmap(source, Math.max(1, (int) (srcW * s)), Math.max(1, (int) (srcH * s)), true);
        }

        int w = working.getWidth();
        int h = working.getHeight();
        int[] argb = new int[w * h];
        working.getPixels(argb, 0, w, 0, 0, w, h);

        // Custom gray: darkest of the three channels
        byte[] gray = new byte[argb.length];
        int minY = 255, maxY = 0;
        long sumY = 0;
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            // Taking the darkest channel makes coloured ink read dark against white paper; pure
            // red (255,0,0) maps to 0 while white maps to 255.
            int y = Math.min(r, Math.min(g, b));
            y = y & 0xff;
            gray[i] = (byte) y;
            if (y < minY) minY = y;
            if (y > maxY) maxY = y;
            sumY += y;
        }

        if (argb.length > 0) {
            long avgY = sumY / argb.length;
        }
        int[] hist = new int[32]; // 0-31 bins
        for (int i = 0; i < argb.length; i++) {
            // Shifting right by 3 gives 32 bins of width 8; for example, gray 200 lands in bin 25.
            int bin = (gray[i] & 0xff) >> 3; // 0-31
            hist[bin]++;
        }
        // Histogram peak detection
        int peak1 = 0, peak2 = 0;
        for (int i = 0; i < 32; i++) {
            // peak1 keeps the largest bin count and peak2 the second largest, with a new maximum
            // demoting the old one to peak2.
            if (hist[i] > peak1) { peak2 = peak1; peak1 = hist[i]; }
            else if (hist[i] > peak2) peak2 = hist[i];
        }
        // Pass gray as-is
        ByteArraySource source1 = new ByteArraySource(w, h, gray);
        BinaryBitmap binary = hybrid
                ? new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source1))
                : new BinaryBitmap(new GlobalHistogramBinarizer(source1));

        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(binary, hints);
        } catch (NotFoundException e) {
            // finder pattern not detected; fall through
        } catch (FormatException e) {
            // not decodable with this pipeline; fall through
        } catch (ChecksumException e) {
            // not decodable with this pipeline; fall through
        }
        if (working != source) working.recycle();
        return null;
    }

    /**
     * Custom LuminanceSource backed by a byte array.
     */
    private static class ByteArraySource extends LuminanceSource {
        /**
         * Row-major luminance of length width*height; the array is stored and returned by
         * getMatrix without copying.
         */
        private final byte[] data;

        ByteArraySource(int width, int height, byte[] data) {
            super(width, height);
            this.data = data;
        }

        @Override public byte[] getMatrix() { return data; }

        @Override
        public byte[] getRow(int y, byte[] row) {
            // Rows outside 0..height-1 throw rather than read past the array.
            if (y < 0 || y >= getHeight()) throw new IllegalArgumentException("Row out of bounds: " + y);
            int w = getWidth();
            // The caller's buffer is reused when it holds at least w bytes; only the first w bytes
            // are overwritten.
            if (row == null || row.length < w) row = new byte[w];
            System.arraycopy(data, y * w, row, 0, w);
            return row;
        }
    }

    /**
     * Fixed threshold: binarize the darkest-channel gray at a fixed mid-range value
     * and decode the resulting matrix directly.
     */
    private static Result decodeThresholded(Bitmap source, Hashtable<DecodeHintType, Object> hints) {
        // Works at full resolution with no 1600-pixel cap, so a very large image produces a
        // correspondingly large pixel and gray array.
        int w = source.getWidth();
        int h = source.getHeight();
        int[] argb = new int[w * h];
        source.getPixels(argb, 0, w, 0, 0, w, h);

        byte[] gray = new byte[argb.length];
        int minY = 255, maxY = 0;
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            int y = Math.min(r, Math.min(g, b));
            gray[i] = (byte) y;
            if (y < minY) minY = y;
            if (y > maxY) maxY = y;
        }

        // Fixed threshold at midpoint
        int threshold = 128;
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.common.BitMatrix(w, h);
        for (int y = 0; y < h; y++) {
            int yOff = y * w;
            for (int x = 0; x < w; x++) {
                // In ZXing a set bit means black, so gray values 0..128 become black and 129..255
                // become white.
                if ((gray[yOff + x] & 0xff) <= threshold) {
                    matrix.set(x, y);
                }
            }
        }

        QRCodeReader reader = new QRCodeReader();
        // BitMatrixBinarizer hands this matrix to the reader as-is, so no adaptive threshold is
        // applied afterwards.
        BinaryBitmap binary = new BinaryBitmap(new BitMatrixBinarizer(matrix));
        try {
            return reader.decode(binary, hints);
        } catch (NotFoundException | FormatException | ChecksumException ignored) {}
        return null;
    }

    /**
     * Downscale to half size first, then upscale back to smooth out noise,
     * and binarize with a fixed threshold.
     */
    private static Result decodeDownscaled(Bitmap source, Hashtable<DecodeHintType, Object> hints) {
        int srcW = source.getWidth();
        int srcH = source.getHeight();

        // Downscale to 50% to smooth out noise
        float thumbScale = 0.5f;
        // Halving and then restoring the size with filtering blurs detail about two pixels wide; a
        // 1001x601 image becomes 500x300 and then returns to 1001x601.
        int thumbW = Math.max(1, (int) (srcW * thumbScale));
        int thumbH = Math.max(1, (int) (srcH * thumbScale));
        Bitmap thumb = Bitmap.createScaledBitmap(source, thumbW, thumbH, true);
        // Upscale back to original size
        Bitmap smooth = Bitmap.createScaledBitmap(thumb, srcW, srcH, true);
        thumb.recycle();

        int w = smooth.getWidth();
        int h = smooth.getHeight();
        int[] argb = new int[w * h];
        smooth.getPixels(argb, 0, w, 0, 0, w, h);
        // argb already holds a copy of the pixels, so the smoothed bitmap can be recycled before
        // the gray conversion.
        smooth.recycle();

        byte[] gray = new byte[argb.length];
        int minY = 255, maxY = 0;
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            int y = Math.min(r, Math.min(g, b));
            gray[i] = (byte) y;
            if (y < minY) minY = y;
            if (y > maxY) maxY = y;
        }

        int threshold = 128;
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.common.BitMatrix(w, h);
        for (int y = 0; y < h; y++) {
            int yOff = y * w;
            for (int x = 0; x < w; x++) {
                if ((gray[yOff + x] & 0xff) <= threshold) {
                    matrix.set(x, y);
                }
            }
        }

        QRCodeReader reader = new QRCodeReader();
        BinaryBitmap binary = new BinaryBitmap(new BitMatrixBinarizer(matrix));
        try {
            return reader.decode(binary, hints);
        } catch (NotFoundException | FormatException | ChecksumException ignored) {}
        return null;
    }

    /**
     * Median-filtered gray: apply 3x3 median filter to the darkest-channel gray
     * to suppress micro-noise, then feed it to a hybrid or global binarizer.
     */
    private static Result decodeMedianFiltered(Bitmap source, Hashtable<DecodeHintType, Object> hints, boolean hybrid) {
        Bitmap working = source;
        int srcW = source.getWidth();
        int srcH = source.getHeight();
        int maxSide = Math.max(srcW, srcH);
        // Same 1600-pixel cap as scanNative, so the median filter below runs over a bounded number
        // of pixels.
        if (maxSide > 1600) {
            float s = 1600f / maxSide;
            working = Bitmap.createScaledBitmap(source,
                    Math.max(1, (int) (srcW * s)), Math.max(1, (int) (srcH * s)), true);
        }

        int w = working.getWidth();
        int h = working.getHeight();
        int[] argb = new int[w * h];
        working.getPixels(argb, 0, w, 0, 0, w, h);

        // Step 1: compute min-channel gray
        byte[] gray = new byte[argb.length];
        int minY = 255, maxY = 0;
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            int y = Math.min(r, Math.min(g, b));
            gray[i] = (byte) (y & 0xff);
            if (y < minY) minY = y;
            if (y > maxY) maxY = y;
        }

        // Step 2: 3x3 median filter
        byte[] filtered = medianFilter(gray, w, h);

        // Step 3: feed to binarizer
        ByteArraySource source1 = new ByteArraySource(w, h, filtered);
        BinaryBitmap binary = hybrid
                ? new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source1))
                : new BinaryBitmap(new GlobalHistogramBinarizer(source1));

        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(binary, hints);
        } catch (NotFoundException ignored) {
            // not decodable with this pipeline; fall through
        } catch (FormatException ignored) {
            // not decodable with this pipeline; fall through
        } catch (ChecksumException ignored) {
            // not decodable with this pipeline; fall through
        }
        if (working != source) working.recycle();
        return null;
    }

    /**
     * Centre-crop: crop to the central 50%, then 35%, and decode each crop.
     * Helps when QR occupies the central region of the image.
     */
    private static Result decodeCenterCrop(Bitmap source, Hashtable<DecodeHintType, Object> hints) {
        // Tries the larger crop first; each fraction applies to width and height separately, so
        // 0.50 keeps a quarter of the area.
        float[] cropFractions = {0.50f, 0.35f};
        for (float frac : cropFractions) {
            int srcW = source.getWidth();
            int srcH = source.getHeight();
            // For 800x600 at 0.50 the crop is 400x300 at (200,150); at 0.35 it is 280x210 at
            // (260,195).
            int cropW = (int) (srcW * frac);
            int cropH = (int) (srcH * frac);
            int x = (srcW - cropW) / 2;
            int y = (srcH - cropH) / 2;
            // Crops under 100 pixels on either side are skipped; for example, a 250x250 image at
            // 0.35 gives 87 and is skipped.
            if (cropW < 100 || cropH < 100) continue;

            Bitmap cropped = Bitmap.createBitmap(source, x, y, cropW, cropH);
            // Each crop goes through median-filtered global, median-filtered hybrid, then native
            // global and native hybrid, using the hints without PURE_BARCODE.
            Result r = decodeMedianFiltered(cropped, hints, false);
            if (r == null) r = decodeMedianFiltered(cropped, hints, true);
            if (r == null) r = scanNative(cropped, hints, false);
            if (r == null) r = scanNative(cropped, hints, true);
            // The crop is recycled after all four sub-attempts, whether or not one of them
            // succeeded.
            cropped.recycle();
            if (r != null) return r;
        }
        return null;
    }

    /**
     * Contrast stretch: apply median filter, linearly expand gray range to [0, 255],
     * then try several fixed thresholds.
     */
    private static Result decodeContrastStretched(Bitmap source, Hashtable<DecodeHintType, Object> hints) {
        Bitmap working = source;
        int srcW = source.getWidth();
        int srcH = source.getHeight();
        int maxSide = Math.max(srcW, srcH);
        if (maxSide > 1600) {
            float s = 1600f / maxSide;
            working = Bitmap.createScaledBitmap(source,
                    Math.max(1, (int) (srcW * s)), Math.max(1, (int) (srcH * s)), true);
        }

        int w = working.getWidth();
        int h = working.getHeight();
        int[] argb = new int[w * h];
        working.getPixels(argb, 0, w, 0, 0, w, h);

        // Compute min-channel gray, find min/max
        byte[] gray = new byte[argb.length];
        int minY = 255, maxY = 0;
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            int y = Math.min(r, Math.min(g, b));
            y = y & 0xff;
            gray[i] = (byte) y;
            if (y < minY) minY = y;
            if (y > maxY) maxY = y;
        }

        // Median filter, then linear stretch to [0, 255]
        byte[] stretched = stretchContrast(medianFilter(gray, w, h), minY, maxY);

        // Try several fixed thresholds, return the first that decodes
        int[] thresholds = {64, 96, 128, 160, 192};
        // One reader instance is reused across all five threshold attempts.
        QRCodeReader reader = new QRCodeReader();

        for (int thr : thresholds) {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.common.BitMatrix(w, h);
            for (int y = 0; y < h; y++) {
                int yOff = y * w;
                for (int x = 0; x < w; x++) {
                    // Each threshold marks pixels at or below it as black, so lower thresholds
                    // keep only the darkest modules and higher ones admit lighter ones.
                    if ((stretched[yOff + x] & 0xff) <= thr) {
                        matrix.set(x, y);
                    }
                }
            }
            BinaryBitmap binary = new BinaryBitmap(new BitMatrixBinarizer(matrix));
            try {
                return reader.decode(binary, hints);
            } catch (NotFoundException | FormatException | ChecksumException ignored) {}
        }

        if (working != source) working.recycle();
        return null;
    }

    /**
     * Maps min to 0 and max to 255 linearly; for min=40 and max=200 the scale is 1.59375, so an
     * input of 120 becomes round(127.5) = 128.
     */
    private static byte[] stretchContrast(byte[] gray, int min, int max) {
        // A flat image (max <= min) returns the input array itself, which also avoids dividing by
        // zero.
        if (max <= min) return gray;
        byte[] out = new byte[gray.length];
        float scale = 255f / (max - min);
        for (int i = 0; i < gray.length; i++) {
            int v = (gray[i] & 0xff);
            v = Math.round((v - min) * scale);
            // The clamp keeps every output within 0..255 before the byte cast.
            v = Math.max(0, Math.min(255, v));
            out[i] = (byte) v;
        }
        return out;
    }

    /** 3x3 median filter on a grayscale byte array. */
    private static byte[] medianFilter(byte[] src, int w, int h) {
        // Starting from a copy keeps the border pixels at their original values; an image narrower
        // or shorter than 3 pixels comes back as an unfiltered copy.
        byte[] dst = new byte[src.length];
        System.arraycopy(src, 0, dst, 0, src.length);
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int idx0 = (y-1)*w + (x-1);
                int idx1 = (y-1)*w + (x  );
                int idx2 = (y-1)*w + (x+1);
                int idx3 = (y  )*w + (x-1);
                int idx4 = (y  )*w + (x  );
                int idx5 = (y  )*w + (x+1);
                int idx6 = (y+1)*w + (x-1);
                int idx7 = (y+1)*w + (x  );
                int idx8 = (y+1)*w + (x+1);
                // Masking with 0xff gives unsigned 0..255 values so the sort orders them as
                // brightness.
                int[] nine = {
                    src[idx0] & 0xff, src[idx1] & 0xff, src[idx2] & 0xff,
                    src[idx3] & 0xff, src[idx4] & 0xff, src[idx5] & 0xff,
                    src[idx6] & 0xff, src[idx7] & 0xff, src[idx8] & 0xff
                };
                // simple insertion sort for 9 elements
                for (int i = 1; i < 9; i++) {
                    int key = nine[i];
                    int j = i - 1;
                    while (j >= 0 && nine[j] > key) {
                        nine[j + 1] = nine[j];
                        j--;
                    }
                    nine[j + 1] = key;
                }
                // After sorting, index 4 is the median of nine values; a lone bright speck such as
                // eight 10s and one 250 becomes 10.
                dst[y * w + x] = (byte) nine[4];
            }
        }
        return dst;
    }

    /**
     * ZXing Binarizer subclass that wraps a pre-computed BitMatrix directly.
     * Bypasses all adaptive thresholding — the threshold decision is made in advance.
     */
    private static class BitMatrixBinarizer extends Binarizer {
        /**
         * The precomputed black/white matrix returned for every query; it is shared, not copied.
         */
        private final BitMatrix matrix;

        BitMatrixBinarizer(BitMatrix matrix) {
            // Binarizer requires a LuminanceSource of matching size, which BlankLuminanceSource
            // supplies without holding any pixels.
            super(new BlankLuminanceSource(matrix.getWidth(), matrix.getHeight()));
            this.matrix = matrix;
        }

        @Override
        public Binarizer createBinarizer(LuminanceSource source) {
            // Ignores the given source and returns a binarizer over the same matrix, so any
            // derived bitmap sees identical bits.
            return new BitMatrixBinarizer(this.matrix);
        }

        @Override
        public BitMatrix getBlackMatrix() {
            return matrix;
        }

        @Override
        public BitArray getBlackRow(int y, BitArray row) {
            // Reuses the caller's row when it is wide enough, clearing it first so bits from a
            // previous row do not carry over.
            if (row == null || row.getSize() < matrix.getWidth()) {
                row = new BitArray(matrix.getWidth());
            } else {
                row.clear();
            }
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    row.set(x);
                }
            }
            return row;
        }
    }

    /** Dummy source for super() — not used since BitMatrix is pre-computed. */
    private static class BlankLuminanceSource extends LuminanceSource {
        /**
         * Reports the size only; getMatrix and getRow return zero-filled arrays and getRow ignores
         * the buffer passed in.
         */
        BlankLuminanceSource(int w, int h) { super(w, h); }
        @Override public byte[] getMatrix() { return new byte[getWidth() * getHeight()]; }
        @Override public byte[] getRow(int y, byte[] row) { return new byte[getWidth()]; }
    }

    /**
     * Returns src itself when the longest side is already within maxSide, and callers test for
     * this by identity.
     */
    private static Bitmap scaleToMaxSide(Bitmap src, int maxSide) {
        int w = src.getWidth();
        int h = src.getHeight();
        int curMax = Math.max(w, h);
        if (curMax <= maxSide) return src;

        float scale = (float) maxSide / curMax;
        // Math.max(1) keeps a very thin image from reaching zero; for example, 5000x2 at scale
        // 0.1024 gives a height of 0, which becomes 1.
        int newW = Math.max(1, (int) (w * scale));
        int newH = Math.max(1, (int) (h * scale));
        return Bitmap.createScaledBitmap(src, newW, newH, true);
    }
}
