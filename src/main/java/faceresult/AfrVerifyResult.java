package faceresult;

/**
 * 人脸核身结果
 */
public class AfrVerifyResult {

    private final boolean success;
    private final FaceVerifyError error;

    public AfrVerifyResult(boolean success, FaceVerifyError error) {
        this.success = success;
        this.error = error;
    }

    // 是否通过
    public boolean isSuccess() {
        return success;
    }

    // 核身结果值，上报服务器用
    public boolean getValue() {
        return success;
    }

    // 未通过时的错误，通过时为 null
    public FaceVerifyError getError() {
        return error;
    }
}
