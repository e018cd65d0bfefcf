/*
 * Pairs a FileUploadResponse with an OcrCardBean result. It has the same shape as
 * OcrIdCardBackEntity, and both fields are null until set.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * The type alone tells it apart from the back-side entity, since the fields are identical.
 */
public class OcrIdCardFaceEntity {
    private FileUploadResponse uploadResponse;
    private OcrCardBean ocrRet;

    public OcrCardBean getOcrRet() {
        return ocrRet;
    }

    public FileUploadResponse getUploadResponse() {
        return uploadResponse;
    }

    public void setOcrRet(OcrCardBean ocrRet) {
        this.ocrRet = ocrRet;
    }

    public void setUploadResponse(FileUploadResponse uploadResponse) {
        this.uploadResponse = uploadResponse;
    }
}
