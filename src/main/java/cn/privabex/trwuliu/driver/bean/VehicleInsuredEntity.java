/*
 * Holds one vehicle's insurance review record: plate and id, the applicant's id, name, phone and
 * type, review status, time, valid date and reject remark, an offline flag, and a list of InsDocs.
 * The ins fields and isOfflineIns share names and types with those in VehicleEntity, so each value
 * can go straight to the matching VehicleEntity setter. InsDocs is a non-static inner class, so
 * each document object needs an enclosing VehicleInsuredEntity. Only fields are shared, and no
 * call order is required.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class VehicleInsuredEntity {

    /**
     * Null until setInsDocs runs; getInsDocs returns this same list reference, so edits made
     * through it change this object.
     */
    private List<InsDocs> insDocs;
    private String insRejectRemark;
    private long insValidDate;
    private int insVerifyStatus;
    private long insVerifyTime;
    /**
     * Primitive long that reads 0 when never set; VehicleEntity's id is a String by contrast.
     */
    private long id;
    private String vehicleNo;           //车牌号
    private long insApplyId;
    private String insApplyName;
    private String insApplyTel;
    private int insApplyType;
    /**
     * Boxed Boolean, so getOfflineIns may return null, and unboxing that throws
     * NullPointerException.
     */
    private Boolean isOfflineIns;

    public long getId() {
        return id;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public long getInsApplyId() {
        return insApplyId;
    }

    public int getInsApplyType() {
        return insApplyType;
    }

    public String getInsApplyName() {
        return insApplyName;
    }

    public String getInsApplyTel() {
        return insApplyTel;
    }

    public List<InsDocs> getInsDocs() {
        return insDocs;
    }

    public int getInsVerifyStatus() {
        return insVerifyStatus;
    }

    public long getInsVerifyTime() {
        return insVerifyTime;
    }

    public Boolean getOfflineIns() {
        return isOfflineIns;
    }

    public long getInsValidDate() {
        return insValidDate;
    }

    public String getInsRejectRemark() {
        return insRejectRemark;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setInsApplyId(long insApplyId) {
        this.insApplyId = insApplyId;
    }

    public void setInsApplyName(String insApplyName) {
        this.insApplyName = insApplyName;
    }

    public void setInsApplyTel(String insApplyTel) {
        this.insApplyTel = insApplyTel;
    }

    public void setInsApplyType(int insApplyType) {
        this.insApplyType = insApplyType;
    }

    public void setInsDocs(List<InsDocs> insDocs) {
        this.insDocs = insDocs;
    }

    public void setInsRejectRemark(String insRejectRemark) {
        this.insRejectRemark = insRejectRemark;
    }

    public void setInsValidDate(long insValidDate) {
        this.insValidDate = insValidDate;
    }

    public void setInsVerifyStatus(int insVerifyStatus) {
        this.insVerifyStatus = insVerifyStatus;
    }

    public void setInsVerifyTime(long insVerifyTime) {
        this.insVerifyTime = insVerifyTime;
    }

    public void setOfflineIns(Boolean offlineIns) {
        isOfflineIns = offlineIns;
    }



/******************************************InsDocs******************************************/

    public class InsDocs {
        /**
         * doc is kept as a plain String, while id and vehicleId are primitive longs that read 0
         * when unset.
         */
        private String doc;
        private long id;
        private long vehicleId;
        /**
         * Per-document status, separate from the parent's insVerifyStatus; nothing here keeps the
         * two in step.
         */
        private int verifyStatus;

        public void setDoc(String doc) {
            this.doc = doc;
        }

        public String getDoc() {
            return doc;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setVehicleId(long vehicleId) {
            this.vehicleId = vehicleId;
        }

        public long getVehicleId() {
            return vehicleId;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }
    }
}
