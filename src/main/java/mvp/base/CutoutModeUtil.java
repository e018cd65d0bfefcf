/*
 * Sets how a window's layout treats the display cutout by writing the given mode into the layout
 * params; it takes effect once the params are applied to the window.
 */
package mvp.base;

import android.view.WindowManager;

public final class CutoutModeUtil {

    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
