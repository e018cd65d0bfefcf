/*
 * Describes one vehicle in a list: plate, type, tonnage and load, fuel, use character, validity,
 * transport card, review status, a VehicleDoc list and trailer data in the nested static HangInfo.
 * Several fields share names with VehicleEntity but have different types. Here id and bindId are
 * long, endTime is a String and verifyStatus is an int, so values moving between the two classes
 * need conversion. Getters sit above the nested class and setters below it, and all of them are
 * plain field access with no defaults or null handling.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 车辆的实体类
 */
public class VehicleListEntity {
    private String useCharacter;        //汽车使用性质
    private long bindId;                //绑定ID
    /**
     * Null until setDocList runs; getDocList returns the same list, so changes made through it
     * show up here.
     */
    private List<VehicleDoc> docList;   //DocList集合
    /**
     * Kept as a String rather than a number; no parsing or format check is done.
     */
    private String endTime;             //车辆的有效截至日期
    private String fuelType;            //燃料类型
    /**
     * Refers to the static HangInfo declared below, not VehicleEntity.HangInfo, and stays null
     * until setHangInfo runs.
     */
    private HangInfo hangInfo;          //挂车info
    private long id;                    //当前车的id
    private boolean isTempLicense;      //是否临时牌照
    private String transCard;           //运输证图片
    private String vehicleLoad;         //载重吨数
    private String vehicleLoadMain;     //载重类型
    private String vehicleNo;           //车牌号
    private String vehicleTonnage;      //车辆吨位
    private String vehicleType;         //车辆类型
    /**
     * Primitive int that defaults to 0; VehicleEntity stores its verifyStatus as a String.
     */
    private int verifyStatus;           //车辆审核状态

    public String getTransCard() {
        return transCard;
    }

    public long getBindId() {
        return bindId;
    }

    public List<VehicleDoc> getDocList() {
        return docList;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFuelType() {
        return fuelType;
    }

    public long getId() {
        return id;
    }

    public HangInfo getHangInfo() {
        return hangInfo;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public String getVehicleLoadMain() {
        return vehicleLoadMain;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleTonnage() {
        return vehicleTonnage;
    }

    /**
     * Defaults to false; setTempLicense is its only writer.
     */
    public boolean isTempLicense() {
        return isTempLicense;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    /****************************************HangInfo*******************************************/

    public static class HangInfo{
        /**
         * id : 3
         * vehicleTonnage : 0.8
         * vehicleLoad : 0.4
         * vehicleLoadMain : 3
         * vehicleNo :
         * transCard : null
         */

        private long id;
        /**
         * HangInfo is static, so it can be built without a VehicleListEntity. Its id is a long
         * that reads 0 when unset, and the other fields are Strings that stay null until set, as
         * the sample's null transCard shows.
         */
        private String vehicleTonnage;
        private String vehicleLoad;
        private String vehicleLoadMain;
        private String vehicleNo;
        private String transCard;

        public void setId(long id) {
            this.id = id;
        }

        public void setVehicleTonnage(String vehicleTonnage) {
            this.vehicleTonnage = vehicleTonnage;
        }

        public void setVehicleLoad(String vehicleLoad) {
            this.vehicleLoad = vehicleLoad;
        }

        public void setVehicleLoadMain(String vehicleLoadMain) {
            this.vehicleLoadMain = vehicleLoadMain;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public void setTransCard(String transCard) {
            this.transCard = transCard;
        }

        public long getId() {
            return id;
        }

        public String getTransCard() {
            return transCard;
        }

        public String getVehicleLoad() {
            return vehicleLoad;
        }

        public String getVehicleLoadMain() {
            return vehicleLoadMain;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getVehicleTonnage() {
            return vehicleTonnage;
        }
    }

    /**
     * Setters follow the nested class, and each stores its argument as given, including null for
     * the String and List fields.
     */
    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public void setDocList(List<VehicleDoc> docList) {
        this.docList = docList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public void setHangInfo(HangInfo hangInfo) {
        this.hangInfo = hangInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTempLicense(boolean tempLicense) {
        isTempLicense = tempLicense;
    }

    public void setTransCard(String transCard) {
        this.transCard = transCard;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public void setVehicleLoadMain(String vehicleLoadMain) {
        this.vehicleLoadMain = vehicleLoadMain;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleTonnage(String vehicleTonnage) {
        this.vehicleTonnage = vehicleTonnage;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
