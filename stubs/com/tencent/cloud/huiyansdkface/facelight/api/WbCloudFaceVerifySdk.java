// 替身: 代替腾讯慧眼人脸核身 SDK 的 WbCloudFaceVerifySdk。
// 这里没有摄像头刷脸和核身服务器。initSdk 报 SDK 已就绪; startWbFaceVerifySdk 交回本次运行
// 经 setVerifyResult 设下的结果 (由测试或启动程序设), 没设过时交回 null, 即没有核身结果 (用户取消),
// 调用方按失败处理。替身从不自己给出通过。
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;

import facecallback.FaceVerifyCallback;
import facelistener.FaceVerifyResultCallback;
import faceresult.AfrVerifyResult;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();
    private static AfrVerifyResult verifyResult;

    public static WbCloudFaceVerifySdk getInstance() {
        return instance;
    }

    // 由测试或启动程序设下之后各次刷脸交回的结果; null 表示没有结果
    public static synchronized void setVerifyResult(AfrVerifyResult result) {
        verifyResult = result;
    }

    public void initSdk(Context context, Bundle data, FaceVerifyCallback callback) {
        callback.onSuccess();
    }

    public void startWbFaceVerifySdk(Context context, FaceVerifyResultCallback callback) {
        AfrVerifyResult result;
        synchronized (WbCloudFaceVerifySdk.class) {
            result = verifyResult;
        }
        callback.onResult(result);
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
