/*
 * Pairs a FileUploadResponse with a DriverLicenseBean result. Both are stored and returned by
 * reference and are null until set.
 */
package cn.privabex.trwuliu.driver.bean;

public class OcrDriverLicenseEntity {
    private FileUploadResponse uploadResponse;
    /**
     * Kept separately from uploadResponse, so one can be set without the other.
     */
    private DriverLicenseBean ocrRet;

    public DriverLicenseBean getOcrRet() {
        return ocrRet;
    }

    public FileUploadResponse getUploadResponse() {
        return uploadResponse;
    }

    public void setOcrRet(DriverLicenseBean ocrRet) {
        this.ocrRet = ocrRet;
    }

    public void setUploadResponse(FileUploadResponse uploadResponse) {
        this.uploadResponse = uploadResponse;
    }
}
