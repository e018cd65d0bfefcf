// 替身: Fresco (com.facebook.fresco:drawee 2.6.0) 的 RoundingParams: 圆角半径。
package com.facebook.drawee.generic;

import java.util.Arrays;

public class RoundingParams {
    private final float[] cornersRadii = new float[8];

    public static RoundingParams fromCornersRadius(float radius) {
        RoundingParams params = new RoundingParams();
        Arrays.fill(params.cornersRadii, radius);
        return params;
    }

    public float[] getCornersRadii() {
        return cornersRadii;
    }
}
