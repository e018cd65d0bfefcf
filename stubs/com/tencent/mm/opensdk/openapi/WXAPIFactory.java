// 替身: 微信开放平台 SDK (com.tencent.mm.opensdk:wechat-sdk-android 6.8.34) 的 WXAPIFactory。真的包在
// Robolectric 下加载即 VerifyError (字节码缺 StackMapTable 帧)。这里的 IWXAPI 看设备上有没有装微信
// (包名 com.tencent.mm, 测试用 ShadowPackageManager 安装); 请求只在装了微信、已注册且内容齐全时算发出,
// 没有微信来完成支付, 所以不会付款: 付没付以服务端为准。
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiImpl(context, appId);
    }

    private static final class WXApiImpl implements IWXAPI {
        private final Context context;
        private final String appId;
        private boolean registered;

        WXApiImpl(Context context, String appId) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean registerApp(String appId) {
            registered = isWXAppInstalled() && appId != null && appId.equals(this.appId);
            return registered;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return registered && isWXAppInstalled() && req != null && req.checkArgs();
        }
    }
}
