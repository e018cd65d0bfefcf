/*
 * Loads an image from an untyped path into an ImageView, or resolves that path to a File.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface ImageLoader2 {
    void loadImage(int type, Object path, ImageView imageView);

    File getImageFile(Context context, Object path);
}
