// 替身: 代替腾讯慧眼 SDK 内部的相机预览尺寸类 (SDK 混淆后的名字 a.a.a.d_2, app/preview 直接用了它): 宽和高。
package com.tencent.cloud.huiyansdkface.a.a.a;

public class d_2 {
    public final int width;
    public final int height;

    public d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
