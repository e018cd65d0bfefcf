/*
 * Pairs a FileUploadResponse with a DrivingLicenseBean result. Both fields are held by reference
 * and are null until set.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * Uses DrivingLicenseBean, while OcrDriverLicenseEntity uses DriverLicenseBean.
 */
public class OcrPermitEntity {
    private FileUploadResponse uploadResponse;
    private DrivingLicenseBean ocrRet;


    public DrivingLicenseBean getOcrRet() {
        return ocrRet;
    }

    public FileUploadResponse getUploadResponse() {
        return uploadResponse;
    }

    public void setOcrRet(DrivingLicenseBean ocrRet) {
        this.ocrRet = ocrRet;
    }

    public void setUploadResponse(FileUploadResponse uploadResponse) {
        this.uploadResponse = uploadResponse;
    }
}
