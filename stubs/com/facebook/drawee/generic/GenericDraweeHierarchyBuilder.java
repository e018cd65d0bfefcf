// 替身: Fresco (com.facebook.fresco:drawee 2.6.0) 的 GenericDraweeHierarchyBuilder (只有圆角和占位图)。
// VehicleRegisterAdapter 里的混淆名 D(int) 是 setPlaceholderImage(int), a() 是 build()。
package com.facebook.drawee.generic;

import android.content.res.Resources;

public class GenericDraweeHierarchyBuilder {
    private RoundingParams roundingParams;
    private int placeholderImageId;

    public static GenericDraweeHierarchyBuilder newInstance(Resources resources) {
        return new GenericDraweeHierarchyBuilder();
    }

    public GenericDraweeHierarchyBuilder setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        return this;
    }

    public GenericDraweeHierarchyBuilder setPlaceholderImage(int resourceId) {
        this.placeholderImageId = resourceId;
        return this;
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(roundingParams, placeholderImageId);
    }
}
