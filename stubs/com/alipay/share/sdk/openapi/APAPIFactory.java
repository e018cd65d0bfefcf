// 替身: 代替支付宝分享 SDK 的 APAPIFactory。
// 做出的 IAPApi 只查系统里是否装了支付宝客户端 (包名 com.eg.android.AlipayGphone)。
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class APAPIFactory {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static IAPApi createZFBApi(final Context context, String appId, boolean checkSignature) {
        return new IAPApi() {
            @Override
            public boolean isZFBAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
