// 替身: 代替腾讯慧眼人脸核身 SDK 的 WbCloudFaceVerifySdk。
// 这里没有摄像头刷脸和核身服务器, 也没有 SDK 的授权: initSdk 的授权 (keyLicence) 校验总是不通过,
// 报 onInitFailed, 由调用方自己的失败处理接着走。startWbFaceVerifySdk 只在初始化成功后才会被调用,
// 替身里走不到; 它交回没有核身结果 (null, 即用户取消)。
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;

import facecallback.FaceVerifyCallback;
import facelistener.FaceVerifyResultCallback;
import faceresult.FaceVerifyError;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk getInstance() {
        return instance;
    }

    public void initSdk(Context context, Bundle data, FaceVerifyCallback callback) {
        callback.onInitFailed(new FaceVerifyError("SDK 授权校验失败"));
    }

    public void startWbFaceVerifySdk(Context context, FaceVerifyResultCallback callback) {
        callback.onResult(null);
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
