// 替身: 微信开放平台 SDK (com.tencent.mm.opensdk:wechat-sdk-android 6.8.34) 的 BaseReq: 发给微信的请求的基类。
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    // 请求的内容是否齐全
    public abstract boolean checkArgs();
}
