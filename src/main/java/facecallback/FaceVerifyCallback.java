package facecallback;

import faceresult.FaceVerifyError;

/**
 * 人脸核身 SDK 初始化回调
 */
public interface FaceVerifyCallback {

    // 初始化失败
    void onInitFailed(FaceVerifyError error);

    // 初始化成功，可开始刷脸
    void onSuccess();
}
