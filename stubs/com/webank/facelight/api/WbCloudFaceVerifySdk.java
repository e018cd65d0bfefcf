// 替身: 代替微众刷脸 SDK 旧包名 (com.webank.facelight) 的 WbCloudFaceVerifySdk。
// 这里没有摄像头刷脸和核身服务器。initSdk 报初始化成功; startWbFaceVerifySdk 交回本次运行
// 经 setVerifyResult 设下的结果 (由测试或启动程序设), 没设过时交回 "未通过: 用户取消"。
// 替身从不自己给出通过。
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.webank.facelight.api.b.a_2;
import com.webank.facelight.api.b.b_2;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();
    private static com.webank.facelight.api.c.b_2 verifyResult;

    public static WbCloudFaceVerifySdk getInstance() {
        return instance;
    }

    // 由测试或启动程序设下之后各次刷脸交回的结果; null 恢复为默认的 "用户取消"
    public static synchronized void setVerifyResult(com.webank.facelight.api.c.b_2 result) {
        verifyResult = result;
    }

    public void initSdk(Context context, Bundle data, a_2 listener) {
        listener.b();
    }

    public void startWbFaceVerifySdk(Context context, b_2 listener) {
        com.webank.facelight.api.c.b_2 result;
        synchronized (WbCloudFaceVerifySdk.class) {
            result = verifyResult;
        }
        if (result == null) {
            result = new com.webank.facelight.api.c.b_2(false, new com.webank.facelight.api.c.a_2("用户取消"));
        }
        listener.a(result);
    }

    // 刷脸的输入参数, 由调用方从服务器取得后放进 Bundle 的 "inputData"
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final int verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign, int verifyMode,
                         String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
