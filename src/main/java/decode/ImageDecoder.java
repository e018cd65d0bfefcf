/*
 * Turns an ImageRequest into a decoded image by choosing a path based on the image format.
 * decodeByFormat detects the format from the stream when the request has none and stores the
 * result back on the request. It then sends JPEG to sampled decoding, streamed formats to
 * decodeStreamed and animated ones to decodeAnimated, rejects an unknown format, and decodes
 * anything else in full. Bitmaps come from the injected BitmapPool using the default config, and
 * each pool reference is closed once it has been wrapped in an ImageResult.
 */
package decode;

import android.graphics.Bitmap;

import java.io.InputStream;

import common.Closeables;

import image.DecodeOptions;
import image.DecodeOptionsDefaults;
import image.DecodedImage;
import image.ImageRequest;
import image.ImageResult;

import imageformat.FormatCategory;
import imageformat.FormatDetector;
import imageformat.ImageFormat;

import options.DecodeParams;

import platform.BitmapPool;

import pool.PoolConfig;

import references.CloseableReference;

public class ImageDecoder {

    private final Bitmap.Config bitmapConfig;
    private final BitmapPool bitmapPool;

    public ImageDecoder(
            PoolConfig poolConfig,
            BitmapPool bitmapPool,
            Bitmap.Config defaultBitmapConfig
    ) {
        bitmapConfig = defaultBitmapConfig;
        this.bitmapPool = bitmapPool;
    }

    public DecodedImage decodeAnimated(
            ImageRequest request,
            DecodeParams options
    ) {
        throw null;
    }


    public DecodedImage decodeStreamed(
            ImageRequest request,
            DecodeParams options
    ) {
        final InputStream input = request.getInputStream();
        // A request with no stream yields null instead of a decoded image.
        if (input == null) return null;
        try {
            final boolean exif = options.exif;
            return decodeStatic(request);
        } finally {
            // The stream is closed in finally, whether decoding returns or throws.
            Closeables.closeQuietly(input);
        }
    }

    /**
     * 通过图片格式来解码图片
     */
    public DecodedImage decodeByFormat(
            ImageRequest request,
            int length,
            DecodeOptions decodeOptions,
            DecodeParams decodeParams) {
        ImageFormat fmt = request.getImageFormat();
        // Detection runs only when no format is set, so a format stored earlier saves reading the
        // stream again.
        if (fmt == null || fmt == ImageFormat.UNKNOWN) {
            InputStream is = request.getInputStream();
            fmt = FormatDetector.detect(is);
            request.setImageFormat(fmt);
        }
        if (fmt == FormatCategory.JPEG) {
            return decodeSampled(request, length, decodeOptions);
        }
        if (fmt == FormatCategory.STREAMED) {
            return decodeStreamed(request, decodeParams);
        }
        if (fmt == FormatCategory.ANIMATED) {
            return decodeAnimated(request, decodeParams);
        }

        // This check comes after the category branches, so a format that detection could not
        // identify throws here instead of reaching decodeStatic.
        if (fmt == ImageFormat.UNKNOWN) {
            throw new IllegalArgumentException("unknown image format");
        }
        return decodeStatic(request);
    }


    public ImageResult decodeSampled(ImageRequest imageRequest, int length, DecodeOptions options) {
        CloseableReference<Bitmap> bitmapRef = bitmapPool.decodeWithLength(imageRequest, bitmapConfig, length);
        try {
            return new ImageResult(bitmapRef, options, imageRequest.getRotation());
        } finally {
            // Closing in finally releases this method's reference even if building the ImageResult
            // throws.
            bitmapRef.close();
        }
    }

    public ImageResult decodeStatic(ImageRequest imageRequest) {
        // Unlike decodeSampled, no length is passed and the options are always
        // DecodeOptionsDefaults.FULL.
        CloseableReference<Bitmap> bitmapRef = bitmapPool.decode(imageRequest, bitmapConfig);
        try {
            return new ImageResult(
                    bitmapRef,
                    DecodeOptionsDefaults.FULL,
                    imageRequest.getRotation());
        } finally {
            bitmapRef.close();
        }
    }
}
