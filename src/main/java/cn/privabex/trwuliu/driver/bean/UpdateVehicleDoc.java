/*
 * Carries a vehicle's registration record for an update: identifiers, document image references
 * with Integer verification statuses, registration details held as strings, and an optional nested
 * VehicleHangDTO with a second, parallel set of details that the inline comments describe as
 * trailer data. Almost every accessor stores or returns its field unchanged; setId is the
 * exception, because it ignores null and non-positive ids. Numeric quantities such as lengths and
 * loads are kept as strings, so any parsing or range checking belongs to the caller. The nested
 * DTO is a static class, so it can be built and filled on its own and then attached with
 * setHangInfo.
 */
package cn.privabex.trwuliu.driver.bean;

public class UpdateVehicleDoc {

   /**
    * Boxed Long so that "no id yet" is null rather than 0; it changes only through setId, which
    * accepts positive values alone.
    */
   private Long id;

    private String vin; //车架号
    private String carImg; //车照
    /**
     * Primitive long, unlike id and vehicleId, so a driver id that was never set reads as 0, not
     * null.
     */
    private long driverId; //司机id
    private String fuelType; //燃料类型
    private String hangLicenseAllImg; //挂车行驶证全大图
    private String hangLicenseAnnualReviewImg; //挂车行驶证年审大图
    /**
     * The verification statuses are Integer, not int, so a status can be absent (null), which an
     * int field could not express.
     */
    private Integer hangLicenseAnnualReviewImgVerifyStatus; //挂车行驶证年审图验证状态
    private String hangRoadImg; //挂车路威大图
    private Integer hangRoadImgVerifyStatus; //挂车路威图验证状态
    private String licenseAllImg; //行驶证全大图
    private String licenseAnnualReviewImg; //行驶证年审大图
    private Integer licenseAnnualReviewImgVerifyStatus; //行驶证年审图验证状态
    private String licenseFileNumber; //车辆行驶证证件编号
    private String roadImg; //路威证
    private Integer roadImgVerifyStatus; //路威证验证状态
    private String transCard; //运输证号
    private String useCharacter; //使用性质
    private Long vehicleId;
    private String vehicleLen; //车长
    /**
     * Loads, length and tonnage are free text here; nothing in this class checks that they hold
     * numbers.
     */
    private String vehicleLoad; //核定载质量(吨)
    private String vehicleLoadMain; //核定载质量(吨)-主车
    private String vehicleLoadOther; //核定载质量(吨)-挂车
    private String vehicleNo; //车牌号
    private String vehicleTonnage; //整备质量
    private String vehicleType; //车辆类型
    private String busiNo; //营业证
    private String endTime; //到期时间
    private String issueDate; //发证日期
    private String issuingOrg; //发证机关
    private String owner; //所有人
    private String registerDate; //注册日期
    /**
     * Null until setHangInfo is called; a record without this nested object has only the main set
     * of fields filled.
     */
    private VehicleHangDTO hangInfo;

    public String getBusiNo() {
        return busiNo;
    }

    public String getCarImg() {
        return carImg;
    }

    /**
     * Returns 0 when no driver id was set, which callers cannot tell apart from a real id of 0.
     */
    public long getDriverId() {
        return driverId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFuelType() {
        return fuelType;
    }

    /**
     * Returns the nested object or null, so callers reading trailer fields through it need a null
     * check first.
     */
    public VehicleHangDTO getHangInfo() {
        return hangInfo;
    }

    public String getHangLicenseAllImg() {
        return hangLicenseAllImg;
    }

    public String getHangLicenseAnnualReviewImg() {
        return hangLicenseAnnualReviewImg;
    }

    public Integer getHangLicenseAnnualReviewImgVerifyStatus() {
        return hangLicenseAnnualReviewImgVerifyStatus;
    }

    public String getHangRoadImg() {
        return hangRoadImg;
    }

    public Integer getHangRoadImgVerifyStatus() {
        return hangRoadImgVerifyStatus;
    }

    /**
     * Stays null until setId receives a positive value; unboxing a null result into a long throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssuingOrg() {
        return issuingOrg;
    }

    public String getLicenseAllImg() {
        return licenseAllImg;
    }

    public String getLicenseAnnualReviewImg() {
        return licenseAnnualReviewImg;
    }

    public Integer getLicenseAnnualReviewImgVerifyStatus() {
        return licenseAnnualReviewImgVerifyStatus;
    }

    public String getLicenseFileNumber() {
        return licenseFileNumber;
    }

    public String getOwner() {
        return owner;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRoadImg() {
        return roadImg;
    }

    public Integer getRoadImgVerifyStatus() {
        return roadImgVerifyStatus;
    }

    public String getTransCard() {
        return transCard;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    /**
     * vehicleId is a Long here but a String in VehicleHangDTO, so copying between them needs a
     * conversion.
     */
    public Long getVehicleId() {
        return vehicleId;
    }

    public String getVehicleLen() {
        return vehicleLen;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public String getVehicleLoadMain() {
        return vehicleLoadMain;
    }

    public String getVehicleLoadOther() {
        return vehicleLoadOther;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleTonnage() {
        return vehicleTonnage;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVin() {
        return vin;
    }

    public void setBusiNo(String busiNo) {
        this.busiNo = busiNo;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public void setHangInfo(VehicleHangDTO hangInfo) {
        this.hangInfo = hangInfo;
    }

    public void setHangLicenseAllImg(String hangLicenseAllImg) {
        this.hangLicenseAllImg = hangLicenseAllImg;
    }

    public void setHangLicenseAnnualReviewImg(String hangLicenseAnnualReviewImg) {
        this.hangLicenseAnnualReviewImg = hangLicenseAnnualReviewImg;
    }

    public void setHangLicenseAnnualReviewImgVerifyStatus(Integer hangLicenseAnnualReviewImgVerifyStatus) {
        this.hangLicenseAnnualReviewImgVerifyStatus = hangLicenseAnnualReviewImgVerifyStatus;
    }

    public void setHangRoadImg(String hangRoadImg) {
        this.hangRoadImg = hangRoadImg;
    }

    /**
     * Boxed overload: a call with an Integer variable, or with a literal null, binds here, since
     * null cannot go to the int version below.
     */
    public void setHangRoadImgVerifyStatus(Integer hangRoadImgVerifyStatus) {
        this.hangRoadImgVerifyStatus = hangRoadImgVerifyStatus;
    }

    /**
     * Guards the id: a null, or a value of 0 or less, is silently ignored and the previous id is
     * kept.
     */
    public void setId(Long id) {
        // Example: on a fresh object setId(0L) leaves id null, setId(12L) stores 12, and a later
        // setId(-3L) keeps 12. The null check must come first, because comparing a null Long with
        // > would unbox it and throw.
        if(id!=null&&id>0){
            this.id = id;
        }
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssuingOrg(String issuingOrg) {
        this.issuingOrg = issuingOrg;
    }

    public void setLicenseAllImg(String licenseAllImg) {
        this.licenseAllImg = licenseAllImg;
    }

    public void setLicenseAnnualReviewImg(String licenseAnnualReviewImg) {
        this.licenseAnnualReviewImg = licenseAnnualReviewImg;
    }

    public void setLicenseAnnualReviewImgVerifyStatus(Integer licenseAnnualReviewImgVerifyStatus) {
        this.licenseAnnualReviewImgVerifyStatus = licenseAnnualReviewImgVerifyStatus;
    }

    public void setLicenseFileNumber(String licenseFileNumber) {
        this.licenseFileNumber = licenseFileNumber;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setRoadImg(String roadImg) {
        this.roadImg = roadImg;
    }

    public void setRoadImgVerifyStatus(Integer roadImgVerifyStatus) {
        this.roadImgVerifyStatus = roadImgVerifyStatus;
    }

    public void setTransCard(String transCard) {
        this.transCard = transCard;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    /**
     * Unlike setId, this stores any value, including null or 0.
     */
    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleLen(String vehicleLen) {
        this.vehicleLen = vehicleLen;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public void setVehicleLoadMain(String vehicleLoadMain) {
        this.vehicleLoadMain = vehicleLoadMain;
    }

    public void setVehicleLoadOther(String vehicleLoadOther) {
        this.vehicleLoadOther = vehicleLoadOther;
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

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Primitive overload of the setter above, writing the same field; a call with an int such as
     * setHangRoadImgVerifyStatus(1) picks this one because an exact primitive match wins before
     * boxing is considered, and the value is then boxed into the Integer field.
     */
    public void setHangRoadImgVerifyStatus(int status){
        this.hangRoadImgVerifyStatus=status;
    }

    /**
     * Static nested class, so it can be created as new UpdateVehicleDoc.VehicleHangDTO() with no
     * outer instance. It repeats many of the outer field names, and the inline comments mark most
     * of them as trailer values; the setters here store every value as given, with no checks.
     */
    public static class VehicleHangDTO {
        /**
         * Unlike the outer id, this Long has no guard in its setter, so null, 0 and negative
         * values are all stored.
         */
        private Long id; //挂车id
        /**
         * Held as a String despite the "is" prefix; its accessors are getIsLicenceDeadline and
         * setIsLicenceDeadline, not a boolean isX pair.
         */
        private String isLicenceDeadline; //行驶证到期
        private String busiNo; //营业证
        private String color; //颜色
        private String endTime; //到期时间
        private String fuelType; //燃料类型
        private String issueDate; //发证日期
        private String issuingOrg; //发证机关
        private String owner; //所有人
        private String registerDate; //注册日期
        private String ownerTel; //业务电话
        private String useCharacter; //使用性质
        private String licenseFileNumber; //车辆行驶证证件编号
        private String transCard; //运输证号
        /**
         * A String, while the outer class keeps vehicleId as a Long.
         */
        private String vehicleId; //挂主车id
        private String vehicleHeight; //挂车车高
        private String vehicleLen; //挂车车长
        private String vehicleLoad; //核定载质量(吨)
        private String vehicleLoadMain; //核定载质量(吨)-主车
        private String vehicleLoadOther; //核定载质量(吨)-挂车
        private String vehicleNo; //挂车车牌号
        private String vehicleTonnage; //挂车整备质量
        private String vehicleType; //挂车类型
        private String vehicleWidth; //挂车车宽
        private String vin; //挂车车架号

        public String getBusiNo() {
            return busiNo;
        }

        public String getColor() {
            return color;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFuelType() {
            return fuelType;
        }

        /**
         * Returns null when no id was assigned; unboxing that result to long throws
         * NullPointerException.
         */
        public Long getId() {
            return id;
        }

        public String getIsLicenceDeadline() {
            return isLicenceDeadline;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public String getIssuingOrg() {
            return issuingOrg;
        }

        public String getLicenseFileNumber() {
            return licenseFileNumber;
        }

        public String getOwner() {
            return owner;
        }

        public String getOwnerTel() {
            return ownerTel;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public String getTransCard() {
            return transCard;
        }

        public String getUseCharacter() {
            return useCharacter;
        }

        public String getVehicleHeight() {
            return vehicleHeight;
        }

        /**
         * Returns the text exactly as stored; parsing it into a number, and handling null or
         * non-numeric text, is left to the caller.
         */
        public String getVehicleId() {
            return vehicleId;
        }

        public String getVehicleLen() {
            return vehicleLen;
        }

        public String getVehicleLoad() {
            return vehicleLoad;
        }

        public String getVehicleLoadMain() {
            return vehicleLoadMain;
        }

        public String getVehicleLoadOther() {
            return vehicleLoadOther;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getVehicleTonnage() {
            return vehicleTonnage;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getVehicleWidth() {
            return vehicleWidth;
        }

        public String getVin() {
            return vin;
        }

        public void setBusiNo(String busiNo) {
            this.busiNo = busiNo;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFuelType(String fuelType) {
            this.fuelType = fuelType;
        }

        /**
         * Stores any value, null included, in contrast to the guarded UpdateVehicleDoc.setId.
         */
        public void setId(Long id) {
            this.id = id;
        }

        public void setIsLicenceDeadline(String isLicenceDeadline) {
            this.isLicenceDeadline = isLicenceDeadline;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
        }

        public void setIssuingOrg(String issuingOrg) {
            this.issuingOrg = issuingOrg;
        }

        public void setLicenseFileNumber(String licenseFileNumber) {
            this.licenseFileNumber = licenseFileNumber;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public void setOwnerTel(String ownerTel) {
            this.ownerTel = ownerTel;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public void setTransCard(String transCard) {
            this.transCard = transCard;
        }

        public void setUseCharacter(String useCharacter) {
            this.useCharacter = useCharacter;
        }

        public void setVehicleHeight(String vehicleHeight) {
            this.vehicleHeight = vehicleHeight;
        }

        /**
         * Takes a String, so a Long vehicle id from the outer object must be converted, for
         * example with String.valueOf, before it is passed here.
         */
        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public void setVehicleLen(String vehicleLen) {
            this.vehicleLen = vehicleLen;
        }

        public void setVehicleLoad(String vehicleLoad) {
            this.vehicleLoad = vehicleLoad;
        }

        public void setVehicleLoadMain(String vehicleLoadMain) {
            this.vehicleLoadMain = vehicleLoadMain;
        }

        public void setVehicleLoadOther(String vehicleLoadOther) {
            this.vehicleLoadOther = vehicleLoadOther;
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

        /**
         * Width, like height and length, is stored as free text; no units or numeric format are
         * enforced.
         */
        public void setVehicleWidth(String vehicleWidth) {
            this.vehicleWidth = vehicleWidth;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }


}
