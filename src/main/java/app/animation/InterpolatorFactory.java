/*
 * Turns a Path into an Android PathInterpolator; the path must run from (0,0) to (1,1), or the
 * constructor throws.
 */
package app.animation;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Animation's Interpolators
 */
public final class InterpolatorFactory {

    static public Interpolator createPathInterpolator(Path path) {
        return new PathInterpolator(path);
    }


}
