// 替身: Fresco (com.facebook.fresco:drawee 2.6.0) 的 GenericDraweeHierarchy: 这里只带圆角参数和占位图。
package com.facebook.drawee.generic;

public class GenericDraweeHierarchy {
    private final RoundingParams roundingParams;
    private final int placeholderImageId;

    GenericDraweeHierarchy(RoundingParams roundingParams, int placeholderImageId) {
        this.roundingParams = roundingParams;
        this.placeholderImageId = placeholderImageId;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    // 占位图资源号, 0 为没有
    public int getPlaceholderImageId() {
        return placeholderImageId;
    }
}
