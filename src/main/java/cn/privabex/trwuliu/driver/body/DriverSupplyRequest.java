/*
 * Holds a supply request: a DocBean, a certificate string, a road-qualification flag and a text
 * reason for lacking the qualification. The flag is a primitive boolean, so it reads false when
 * never set.
 */
package cn.privabex.trwuliu.driver.body;

import cn.privabex.trwuliu.driver.bean.DocBean;

public class DriverSupplyRequest {
    /**
     * doc : DOC
     * roadQualificationHaveStatus : true
     * roadQualificationLackReason : 缺少驾驶证
     */

    private DocBean doc;
    private String certificate;
    private boolean roadQualificationHaveStatus;
    /**
     * Read next to roadQualificationHaveStatus. Nothing here requires a reason when that flag is
     * false.
     */
    private String roadQualificationLackReason;

    public String getCertificate() {
        return certificate;
    }

    public DocBean getDoc() {
        return doc;
    }

    public String getRoadQualificationLackReason() {
        return roadQualificationLackReason;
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

    public void setRoadQualificationHaveStatus(boolean roadQualificationHaveStatus) {
        this.roadQualificationHaveStatus = roadQualificationHaveStatus;
    }

    public void setRoadQualificationLackReason(String roadQualificationLackReason) {
        this.roadQualificationLackReason = roadQualificationLackReason;
    }
}
