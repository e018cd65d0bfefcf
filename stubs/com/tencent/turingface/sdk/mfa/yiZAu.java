// 替身: 代替腾讯 Turing SDK 内部的 com.tencent.turingface.sdk.mfa.yiZAu (混淆类名): TLV 编码出错时抛出的异常。
package com.tencent.turingface.sdk.mfa;

public class yiZAu extends RuntimeException {

    public yiZAu(String message) {
        super(message);
    }
}
