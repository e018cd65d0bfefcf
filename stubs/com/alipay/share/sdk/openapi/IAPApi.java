// 替身: 代替支付宝分享 SDK (com.alipay.share.sdk, 这里没有) 的 IAPApi。
package com.alipay.share.sdk.openapi;

public interface IAPApi {

    boolean isZFBAppInstalled();
}
