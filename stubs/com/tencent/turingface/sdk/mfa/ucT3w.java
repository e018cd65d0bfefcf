// 替身: 代替腾讯 Turing SDK 内部的 com.tencent.turingface.sdk.mfa.ucT3w (混淆类名):
// 可写入 TLV 流的结构体, 由 a(out) 把自己的字段写进 out (应用里的 app.device.TlvWriter)。
package com.tencent.turingface.sdk.mfa;

public abstract class ucT3w {

    public abstract void a(Object out);
}
