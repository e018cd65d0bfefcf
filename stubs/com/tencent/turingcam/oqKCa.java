// 替身: 代替腾讯 Turing SDK 内部的 com.tencent.turingcam.oqKCa (SDK 混淆后的类名, 应用代码直接用了它)。
// 原类把代码里藏起来的常量串还原; 替身不做还原, c 原样返回这段文本的字节。
package com.tencent.turingcam;

public final class oqKCa {

    public static byte[] c(String text) {
        return text.getBytes();
    }

    public static StringBuilder b(String text) {
        return new StringBuilder(text);
    }
}
