// 替身: 微信开放平台 SDK (com.tencent.mm.opensdk:wechat-sdk-android 6.8.34) 的 IWXAPI。
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
