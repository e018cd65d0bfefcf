// 替身: 代替 azhon AppUpdate 库进度条包里的尺寸换算工具 (sp 换算成像素)。
package com.azhon.appupdate.numberprogressbar;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtil {

    public static int sp2px(Context context, float spValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
