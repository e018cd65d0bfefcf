/*
 * Holds the detail data for one supply: a numeric id, a certificate string, a nested DocBean, a
 * document status code and a road-qualification flag with a reason string.
 */
package cn.privabex.trwuliu.driver.bean;

/** 货源详情数据
 */
public class DriverSupplyDetailBean {
    private String certificate;
    private DocBean doc;
    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    /**
     * Paired with roadQualificationLackReason, but the two are set independently, so a false flag
     * with a null reason is possible.
     */
    private boolean roadQualificationHaveStatus;
    private String roadQualificationLackReason;
    /**
     * Integer status code whose values are not defined here; an unset status reads 0.
     */
    private int supplyDocStatus;

    public String getCertificate() {
        return certificate;
    }

    public DocBean getDoc() {
        return doc;
    }

    public long getId() {
        return id;
    }

    public String getRoadQualificationLackReason() {
        return roadQualificationLackReason;
    }

    public int getSupplyDocStatus() {
        return supplyDocStatus;
    }

    public boolean isRoadQualificationHaveStatus() {
        return roadQualificationHaveStatus;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setDoc(DocBean doc) {
        this.doc = doc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRoadQualificationHaveStatus(boolean roadQualificationHaveStatus) {
        this.roadQualificationHaveStatus = roadQualificationHaveStatus;
    }

    public void setRoadQualificationLackReason(String roadQualificationLackReason) {
        this.roadQualificationLackReason = roadQualificationLackReason;
    }

    public void setSupplyDocStatus(int supplyDocStatus) {
        this.supplyDocStatus = supplyDocStatus;
    }
}
