package faceresult;

/**
 * 人脸核身错误
 */
public class FaceVerifyError {

    private final String message;

    public FaceVerifyError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
