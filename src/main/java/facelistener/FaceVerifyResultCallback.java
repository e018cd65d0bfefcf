package facelistener;

import faceresult.AfrVerifyResult;

/**
 * 人脸核身结果回调
 */
public interface FaceVerifyResultCallback {

    // 核身结束；没有结果（用户取消）时为 null
    void onResult(AfrVerifyResult result);
}
