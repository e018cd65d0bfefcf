// 替身: 代替腾讯 Turing SDK 内部的 com.tencent.turingface.sdk.mfa.OCkqn (混淆类名):
// 结果回调带出的数据, 应用代码只把它当作类型传递。
package com.tencent.turingface.sdk.mfa;

public class OCkqn {
}
