/*
 * Holds one vehicle record for the driver app: plate, type and load descriptors, licence and
 * insurance review fields, broker and binding details, and screen state such as isChoose and
 * viewType. Two non-static inner classes hold a related vehicle-and-driver record and trailer
 * data, so each of their instances needs an enclosing VehicleEntity. Nine String getters replace a
 * null field with an empty string and store it back, so after the first read that field stays
 * non-null. Every other getter returns its field as stored. Methods share only the fields and need
 * no call order.
 */
package cn.privabex.trwuliu.driver.bean;

public class VehicleEntity {

    private String carImg;              //汽车图片
    private String fuelType;            //燃料类型
    /**
     * Kept as a String with no default, so getIsFree returns null until setIsFree runs.
     */
    private String isFree;
    private String vehicleLen;          //车长
    private String vehicleLoad;         //载重量
    private String vehicleNo;           //车牌号
    private String vehicleType;         //汽车类型
    private String vehicleTypeName;     //汽车类型名称
    private String vehicleLoadMain;     //主载类型名称
    private String vehicleLoadOther;    //副载类型名称
    private String vehicleTonnage;     //车辆吨数
    /**
     * Defaults to false on every new instance; isChoose and setChoose are its only accessors.
     */
    private boolean isChoose;           //是否选中
    private String verifyStatus;        //认证状态
    private String licenseAllImg;       //完整行驶证图片
    private String id;                  //车辆唯一标识
    private String tempLicenseImg;      //临时牌照
    private boolean isTempLicense;      //是否是临时牌照
    private boolean isBindCarBoss;      //是否有车老板
    /**
     * A primitive long, so it reads 0 rather than null when never set; insValidDate and
     * insVerifyTime behave the same way.
     */
    private long endTime;               // 车辆有效截至日期
    private String bindId;              //绑定ID
    /**
     * Boxed Long, so getBrokerId can return null, and unboxing that into a long throws
     * NullPointerException.
     */
    private Long brokerId;              //车辆经纪人
    private String brokerName;          //车辆经纪人姓名
    private String brokerTel;                  //车辆经纪人电话

    private String insRejectRemark;             //车辆保险审核拒绝原因
    private long insValidDate;                  //车辆保险过期日期
    private int insVerifyStatus;                //车辆保险审核状态
    private long insVerifyTime;                 //车辆保险审核时间
    /**
     * Boxed, so it has three states: true, false, or null when never set. getOfflineIns returns
     * null unchanged, and unboxing it into a boolean throws NullPointerException.
     */
    private Boolean isOfflineIns;               //是否线下保险
    private RelatedVehicleDTO relatedVehicleDTO;
    /**
     * Also boxed and may be null; RelatedVehicleDTO keeps a separate isNormal of its own.
     */
    private Boolean isNormal;
    private HangInfo vehicleHangDTO;            //挂车信息

    /**
     * type, settleMode and rentStatus are plain ints that read 0 until set; their setters store
     * any int without checks.
     */
    private int type;

    private int settleMode; // 运费结算方式

    private int rentStatus;
    private String billNum;             //运单号

    /**
     * Starts at 1 rather than 0, so a new entity reports viewType 1 until setViewType changes it.
     */
    private int viewType = 1;

    public int getInsVerifyStatus() {
        return insVerifyStatus;
    }

    public void setInsVerifyStatus(int insVerifyStatus) {
        this.insVerifyStatus = insVerifyStatus;
    }

    public String getInsRejectRemark() {
        return insRejectRemark;
    }

    public void setInsRejectRemark(String insRejectRemark) {
        this.insRejectRemark = insRejectRemark;
    }

    public long getInsValidDate() {
        return insValidDate;
    }

    public void setInsValidDate(long insValidDate) {
        this.insValidDate = insValidDate;
    }

    public long getInsVerifyTime() {
        return insVerifyTime;
    }

    public void setInsVerifyTime(long insVerifyTime) {
        this.insVerifyTime = insVerifyTime;
    }

    public Boolean getOfflineIns() {
        return isOfflineIns;
    }

    public void setOfflineIns(Boolean offlineIns) {
        isOfflineIns = offlineIns;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSettleMode() {
        return settleMode;
    }

    public void setSettleMode(int settleMode) {
        this.settleMode = settleMode;
    }

    public int getRentStatus() {
        return rentStatus;
    }

    public void setRentStatus(int rentStatus) {
        this.rentStatus = rentStatus;
    }

    /**
     * Normalises lazily: a null billNum becomes "" and is written back, so the getter changes
     * state on its first call. setBillNum(null) makes it null again until the next read.
     */
    public String getBillNum() {
        if (billNum == null) {
            billNum = "";
        }
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public RelatedVehicleDTO getRelatedVehicleDTO() {
        return relatedVehicleDTO;
    }

    public void setRelatedVehicleDTO(RelatedVehicleDTO relatedVehicleDTO) {
        this.relatedVehicleDTO = relatedVehicleDTO;
    }

    public Boolean getNormal() {
        return isNormal;
    }

    public void setNormal(Boolean normal) {
        isNormal = normal;
    }

    public HangInfo getVehicleHangDTO() {
        return vehicleHangDTO;
    }

    public void setVehicleHangDTO(HangInfo vehicleHangDTO) {
        this.vehicleHangDTO = vehicleHangDTO;
    }

    public boolean isBindCarBoss() {
        return isBindCarBoss;
    }

    public void setBindCarBoss(boolean bindCarBoss) {
        isBindCarBoss = bindCarBoss;
    }

    /**
     * Same null-to-empty rule as getBillNum; bindId here is a String, unlike the long bindId in
     * VehicleListEntity.
     */
    public String getBindId() {
        if (bindId == null) {
            bindId = "";
        }
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public boolean isTempLicense() {
        return isTempLicense;
    }

    public void setTempLicense(boolean tempLicense) {
        isTempLicense = tempLicense;
    }

    public String getTempLicenseImg() {
        return tempLicenseImg;
    }

    public void setTempLicenseImg(String tempLicenseImg) {
        this.tempLicenseImg = tempLicenseImg;
    }

    /**
     * Returns "" instead of null and stores it; id here is a String, while VehicleListEntity and
     * VehicleInsuredEntity keep a long id.
     */
    public String getId() {
        if (id == null) {
            id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Null becomes "" and is kept, so callers can use the result without a null check.
     */
    public String getCarImg() {
        if (carImg == null) {
            carImg = "";
        }
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    /**
     * Applies the same null-to-empty write-back as getCarImg.
     */
    public String getFuelType() {
        if (fuelType == null) {
            fuelType = "";
        }
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    /**
     * Same write-back of "" for a null image value.
     */
    public String getLicenseAllImg() {
        if (licenseAllImg == null) {
            licenseAllImg = "";
        }
        return licenseAllImg;
    }

    public void setLicenseAllImg(String licenseAllImg) {
        this.licenseAllImg = licenseAllImg;
    }

    /**
     * Unlike the normalising getters, this getter and the other load and tonnage getters return
     * null when the field was never set.
     */
    public String getVehicleLen() {
        return vehicleLen;
    }

    public void setVehicleLen(String vehicleLen) {
        this.vehicleLen = vehicleLen;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getVehicleLoadMain() {
        return vehicleLoadMain;
    }

    public void setVehicleLoadMain(String vehicleLoadMain) {
        this.vehicleLoadMain = vehicleLoadMain;
    }

    public String getVehicleTonnage() {
        return vehicleTonnage;
    }

    public void setVehicleTonnage(String vehicleTonnage) {
        this.vehicleTonnage = vehicleTonnage;
    }

    public String getVehicleLoadOther() {
        return vehicleLoadOther;
    }

    public void setVehicleLoadOther(String vehicleLoadOther) {
        this.vehicleLoadOther = vehicleLoadOther;
    }

    /**
     * Null becomes "" here, though RelatedVehicleDTO's vehicleNo getter returns null unchanged.
     */
    public String getVehicleNo() {
        if (vehicleNo == null) {
            vehicleNo = "";
        }
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * Same write-back of "" when the field is null.
     */
    public String getVehicleType() {
        if (vehicleType == null) {
            vehicleType = "";
        }
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Same write-back of "" when the field is null.
     */
    public String getVehicleTypeName() {
        if (vehicleTypeName == null) {
            vehicleTypeName = "";
        }
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    /**
     * verifyStatus is a String here and may be null; RelatedVehicleDTO's verifyStatus is an int
     * that defaults to 0.
     */
    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public Long getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(Long brokerId) {
        this.brokerId = brokerId;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerTel(String brokerTel) {
        this.brokerTel = brokerTel;
    }

    public String getBrokerTel() {
        return brokerTel;
    }

    /**
     * Inner (non-static) class, so new instances need an enclosing VehicleEntity, as in outer.new
     * RelatedVehicleDTO(). Its ids are primitive longs that read 0 when unset, and none of its
     * getters normalise null.
     */
    public class RelatedVehicleDTO {
        private long driverId;
        private String driverName;
        private String driverTel;
        private Boolean isNormal;
        private long vehicleId;
        private String vehicleNo;
        private int verifyStatus;

        public long getDriverId() {
            return driverId;
        }

        public void setDriverId(long driverId) {
            this.driverId = driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverTel() {
            return driverTel;
        }

        public void setDriverTel(String driverTel) {
            this.driverTel = driverTel;
        }

        public Boolean getNormal() {
            return isNormal;
        }

        public void setNormal(Boolean normal) {
            isNormal = normal;
        }

        public long getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(long vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }
    }

    /**
     * Inner class for trailer data, also bound to an enclosing VehicleEntity. Its vehicleId is a
     * String, whereas RelatedVehicleDTO uses a long, and every getter returns null for an unset
     * field.
     */
    public class HangInfo {
        private String vehicleId;
        private String vehicleLoad;
        private String vehicleLoadMain;
        private String vehicleLoadOther;
        private String vehicleTonnage;
        private String vehicleType;

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getVehicleLoad() {
            return vehicleLoad;
        }

        public void setVehicleLoad(String vehicleLoad) {
            this.vehicleLoad = vehicleLoad;
        }

        public String getVehicleLoadMain() {
            return vehicleLoadMain;
        }

        public void setVehicleLoadMain(String vehicleLoadMain) {
            this.vehicleLoadMain = vehicleLoadMain;
        }

        public String getVehicleLoadOther() {
            return vehicleLoadOther;
        }

        public void setVehicleLoadOther(String vehicleLoadOther) {
            this.vehicleLoadOther = vehicleLoadOther;
        }

        public String getVehicleTonnage() {
            return vehicleTonnage;
        }

        public void setVehicleTonnage(String vehicleTonnage) {
            this.vehicleTonnage = vehicleTonnage;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }
    }

}
