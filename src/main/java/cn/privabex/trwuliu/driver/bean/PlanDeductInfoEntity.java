package cn.privabex.trwuliu.driver.bean;

/**
 * Groups text lines for the deduction and fee items of a plan. All fields may be null.
 */
public class PlanDeductInfoEntity {
    private String daYiSafeInfo;
    private String deducteEraseInfo;
    private String deducteInfo;
    private String eraseInfo;
    private String infoFeeInfo;
    private String otherDeductInfo;
    private String shipperTechFeeInfo;
    private String techFeeInfo;
    private String trackInfo;

    /**
     * Counts null, empty and whitespace-only text as blank. For example, "  " is blank.
     */
    private static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public String getDaYiSafeInfo() {
        return this.daYiSafeInfo;
    }

    public String getDeducteEraseInfo() {
        return this.deducteEraseInfo;
    }

    public String getDeducteInfo() {
        return this.deducteInfo;
    }

    public String getEraseInfo() {
        return this.eraseInfo;
    }

    public String getInfoFeeInfo() {
        return this.infoFeeInfo;
    }

    public String getOtherDeductInfo() {
        return this.otherDeductInfo;
    }

    public String getShipperTechFeeInfo() {
        return this.shipperTechFeeInfo;
    }

    public String getTechFeeInfo() {
        return this.techFeeInfo;
    }

    public String getTrackInfo() {
        return this.trackInfo;
    }

    /**
     * Returns true only when every one of the nine fields is blank. A single non-blank field makes
     * it false.
     */
    public boolean isEmpty() {
        return isBlank(this.daYiSafeInfo) && isBlank(this.deducteEraseInfo) && isBlank(this.deducteInfo) && isBlank(this.eraseInfo) && isBlank(this.infoFeeInfo) && isBlank(this.otherDeductInfo) && isBlank(this.shipperTechFeeInfo) && isBlank(this.techFeeInfo) && isBlank(this.trackInfo);
    }

    public void setDaYiSafeInfo(String str) {
        this.daYiSafeInfo = str;
    }

    public void setDeducteEraseInfo(String str) {
        this.deducteEraseInfo = str;
    }

    public void setDeducteInfo(String str) {
        this.deducteInfo = str;
    }

    public void setEraseInfo(String str) {
        this.eraseInfo = str;
    }

    public void setInfoFeeInfo(String str) {
        this.infoFeeInfo = str;
    }

    public void setOtherDeductInfo(String str) {
        this.otherDeductInfo = str;
    }

    public void setShipperTechFeeInfo(String str) {
        this.shipperTechFeeInfo = str;
    }

    public void setTechFeeInfo(String str) {
        this.techFeeInfo = str;
    }

    public void setTrackInfo(String str) {
        this.trackInfo = str;
    }

    public String toString() {
        // The output leaves out shipperTechFeeInfo, so two objects can print the same text while
        // isEmpty gives different results.
        return "PlanDeductInfoEntity{daYiSafeInfo='" + this.daYiSafeInfo + '\'' + ", deducteEraseInfo='" + this.deducteEraseInfo + '\'' + ", deducteInfo='" + this.deducteInfo + '\'' + ", eraseInfo='" + this.eraseInfo + '\'' + ", infoFeeInfo='" + this.infoFeeInfo + '\'' + ", otherDeductInfo='" + this.otherDeductInfo + '\'' + ", techFeeInfo='" + this.techFeeInfo + '\'' + ", trackInfo='" + this.trackInfo + '\'' + '}';
    }
}
