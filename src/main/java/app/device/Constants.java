/*
 * Exposes one integer constant, ZERO, which the static initializer sets to 0.
 */
package app.device;

import com.tencent.turingcam.oqKCa;

public final class Constants {
    public static final int ZERO;

    static {
        ZERO = 0;
        new String(oqKCa.c("414553"));
    }
}
