/*
 * Models a response with an int code and a list of per-vehicle Entity records, as in the sample
 * JSON. Each Entity holds a plate, id, temp-licence flag, status and a list of DocListEntity items
 * with type, status and message. Entity is a static nested class, while DocListEntity is an inner
 * class whose instances need an enclosing VehicleLicense. The toString calls chain down: the outer
 * string embeds the list, and each element prints through its own toString.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class VehicleLicense {

    /**
     * code : 200
     * entity : [{"docList":[{"type":1,"verifyStatus":1,"verifyMsg":null},{"type":0,"verifyStatus":1,"verifyMsg":null}],"vehicleNo":"...","vehicleId":15}]
     */

    private int code;
    /**
     * May be null when never set, in which case toString prints entity=null.
     */
    private List<Entity> entity;

    public int getCode() {
        return code;
    }

    public List<Entity> getEntity() {
        return entity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(List<Entity> entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "VehicleLicense{" +
                "code=" + code +
                ", entity=" + entity +
                '}';
    }

    public static class Entity {
        /**
         * docList : [{"type":1,"verifyStatus":1,"verifyMsg":null},{"type":0,"verifyStatus":1,"verifyMsg":null}]
         * vehicleNo : 车牌号
         * vehicleId : 15
         */

        private List<DocListEntity> docList;
        private String vehicleNo;
        private Long vehicleId;
        /**
         * Not in the sample and left out of Entity.toString, as verifyStatus is too.
         */
        private boolean isTempLicense;
        private int verifyStatus;

        public List<DocListEntity> getDocList() {
            return docList;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public Long getVehicleId() {
            return vehicleId;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public boolean isTempLicense() {
            return isTempLicense;
        }

        public void setDocList(List<DocListEntity> docList) {
            this.docList = docList;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public void setVehicleId(Long vehicleId) {
            this.vehicleId = vehicleId;
        }

        public void setTempLicense(boolean tempLicense) {
            isTempLicense = tempLicense;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        /**
         * For vehicleNo "A", id 15 and one doc of type 1, status 1 and a null message, this yields
         * Entity{vehicleNo='A', vehicleId=15, docList=[DocListEntity{type=1, verifyStatus=1,
         * verifyMsg='null'}]}.
         */
        @Override
        public String toString() {
            return "Entity{" +
                    "vehicleNo='" + vehicleNo + '\'' +
                    ", vehicleId=" + vehicleId +
                    ", docList=" + docList +
                    '}';
        }
    }

    public class DocListEntity {
        /**
         * type : 1
         * verifyStatus : 1
         * verifyMsg : null
         */

        private int type;
        private int verifyStatus;
        private String verifyMsg;

        public int getType() {
            return type;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public String getVerifyMsg() {
            return verifyMsg;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public void setVerifyMsg(String verifyMsg) {
            this.verifyMsg = verifyMsg;
        }

        /**
         * Wraps verifyMsg in single quotes, so a null message prints as 'null' and looks the same
         * as the literal text null.
         */
        @Override
        public String toString() {
            return "DocListEntity{" +
                    "type=" + type +
                    ", verifyStatus=" + verifyStatus +
                    ", verifyMsg='" + verifyMsg + '\'' +
                    '}';
        }
    }
}
