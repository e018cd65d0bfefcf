/*
 * Carries nine optional text descriptions of deductions and fees, each reached through a plain
 * getter and setter. isEmpty uses the private isBlank test to report whether every one of the nine
 * is missing or whitespace only. A caller can therefore tell with one call whether there is
 * anything to show. toString joins field values into one line for logging.
 */
package cn.privabex.trwuliu.driver.bean;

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
     * Counts null, the empty string and text made only of characters that String.trim removes as
     * blank. For example, " " and "\t" are blank, but " a " is not.
     */
    private static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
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
     * Returns true only when all nine fields are blank. The && chain stops at the first field with
     * content, so trackInfo = "x" alone makes the result false even if the other eight are null.
     */
    public boolean isEmpty() {
        return isBlank(this.daYiSafeInfo) && isBlank(this.deducteEraseInfo) && isBlank(this.deducteInfo) && isBlank(this.eraseInfo) && isBlank(this.infoFeeInfo) && isBlank(this.otherDeductInfo) && isBlank(this.shipperTechFeeInfo) && isBlank(this.techFeeInfo) && isBlank(this.trackInfo);
    }

    public void setDaYiSafeInfo(String daYiSafeInfo) {
        this.daYiSafeInfo = daYiSafeInfo;
    }

    public void setDeducteEraseInfo(String deducteEraseInfo) {
        this.deducteEraseInfo = deducteEraseInfo;
    }

    public void setDeducteInfo(String deducteInfo) {
        this.deducteInfo = deducteInfo;
    }

    public void setEraseInfo(String eraseInfo) {
        this.eraseInfo = eraseInfo;
    }

    public void setInfoFeeInfo(String infoFeeInfo) {
        this.infoFeeInfo = infoFeeInfo;
    }

    public void setOtherDeductInfo(String otherDeductInfo) {
        this.otherDeductInfo = otherDeductInfo;
    }

    public void setShipperTechFeeInfo(String shipperTechFeeInfo) {
        this.shipperTechFeeInfo = shipperTechFeeInfo;
    }

    public void setTechFeeInfo(String techFeeInfo) {
        this.techFeeInfo = techFeeInfo;
    }

    public void setTrackInfo(String trackInfo) {
        this.trackInfo = trackInfo;
    }

    /**
     * Builds a one-line dump with each value in single quotes; a null field prints as the word
     * null inside the quotes.
     */
    public String toString() {
        return "PlanDeductInfoEntity{daYiSafeInfo='" + this.daYiSafeInfo + '\'' + ", deducteEraseInfo='" + this.deducteEraseInfo + '\'' + ", deducteInfo='" + this.deducteInfo + '\'' + ", eraseInfo='" + this.eraseInfo + '\'' + ", infoFeeInfo='" + this.infoFeeInfo + '\'' + ", otherDeductInfo='" + this.otherDeductInfo + '\'' + ", techFeeInfo='" + this.techFeeInfo + '\'' + ", trackInfo='" + this.trackInfo + '\'' + '}';
    }
}
