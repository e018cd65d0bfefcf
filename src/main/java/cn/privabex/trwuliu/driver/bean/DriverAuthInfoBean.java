/*
 * Holds one driver's authentication record as plain mutable state: identity and licence details
 * read from documents, real-name and review status, blacklist details, audit stamps, and the
 * linked vehicle, trailer and pending-request beans. Each method reads or writes one field, except
 * toString, which joins the fields into one line; no method here validates, converts or derives a
 * value. Boxed fields such as Boolean and Long start as null, while primitive ones start at 0 or
 * false. Several getters return primitives from boxed fields, so black, enabled and regTime must
 * be set before they are read. The two inner classes describe single vehicle and driver documents,
 * and each needs an enclosing instance to be created.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class DriverAuthInfoBean {
    private String addr;
    /**
     * Boxed, so an application time that was never set stays null instead of reading as 0; the
     * other Long stamps below behave the same way.
     */
    private Long applyVerifyTime; //申请时间
    /**
     * Primitive, so an unset binding reads as 0 rather than null, and a caller cannot tell "no
     * binding" from an id of 0; hangId below works the same way.
     */
    private long bindId;
    private long hangId;
    /**
     * Primitive int, so an absent value reads as 0, which cannot be told apart from a real status
     * of 0.
     */
    private int bindVerifyStatus; //绑定车辆的审核状态
    /**
     * Boxed, but getBlack returns a primitive boolean, so reading it while it is still null throws
     * NullPointerException; either setBlack overload fills it.
     */
    private Boolean black;   //用于标记司机是否处于黑名单
    private Long blackTime;
    private Long blackUid;
    private String blackUname;
    private String blackRemark;  //列入黑名单的备注
    private String remark;  //备注
    private String isUpload;  //两点报平安是否进行上传
    private Long createUid; //操作人Id
    private Long createTime;  //操作时间
    private Long updateUid; //操作人ID
    private Long updateTime; //操作时间
    /**
     * Kept as text, not as a Long like the audit stamps above, so no parsing or format check
     * happens on these four date fields.
     */
    private String startTime; //读卡的驾驶证初次领证时间
    private String endTime;  //读卡的驾驶证有效期
    private String licenceStartTime; //获取到的有效期信息
    private String licenceEndTime;
    private String vehicleClass; //准驾车型
    private String issuingOrg;   //签发机关, 用于记录身份证机关
    private String certificate;  //用于记录身份证有效期
    private String sex;
    private String nation;  //民族
    /**
     * Boxed, but getRegTime returns a primitive long, so the same null rule as black applies.
     */
    private Long regTime;  //信息创建时间
    private Long realTime;  //实名认证相关信息
    private Long realVerifyTime;
    private int realStatus;
    private String realReason;
    /**
     * Boxed, and getEnabled unboxes it, so enabled must be set before getEnabled is called.
     */
    private Boolean enabled;   //用于标记司机是否可用(状态)
    /**
     * Read by both getIsWhole and isWhole and written by both setIsWhole and setWhole, so the two
     * accessor pairs always agree.
     */
    private boolean isWhole;  //记录图片信息的完整情况
    /**
     * Read by both getNeedUpload and isNeedUpload; the primitive type means unset reads as false.
     */
    private boolean needUpload;  //记录是否需要进入司机审核流程
    private int source;  //记录入驻来源
    /**
     * Its elements are instances of the non-static inner class below, so each element keeps a
     * reference to an enclosing DriverAuthInfoBean.
     */
    private List<VehicleDocList> vehicleDocList; //用于记录车辆的证件信息
    private TempInfoBean tempInfo;//用于记录上次的请求信息(未审核完的)
    private Long verifyTime;   //用于记录信息的审核时间
    private Long verifyUid; //审核人ID
    private String verifyUname; //审核人
    private int verifyStatus;  //用于记录信息的审核状态

    private String vehicleType; //车辆类型
    private List<DriverDocList> driverDocList;  //司机证件信息
    private String driverName; //用于记录司机驾驶证上的名字
    private String driverNo;  //用于记录司机的身份证号码
    private String driverTel;  //用于记录司机的联系方式
    /**
     * Primitive, so a bean that was never filled has an id of 0.
     */
    private long id;
    private String idcard; //用于记录证件上的证件号码
    private String licenceNo; //用于记录驾驶证号码
    /**
     * Both nested beans are stored by reference, so the setters keep the caller's object and any
     * later change to it shows through this bean.
     */
    private VehicleInfoBean vehicleInfo;
    private VehicleHangInfoBean hangInfo;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public Long getApplyVerifyTime() {
        return applyVerifyTime;
    }

    public void setApplyVerifyTime(Long applyVerifyTime) {
        this.applyVerifyTime = applyVerifyTime;
    }

    public long getBindId() {
        return bindId;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public int getBindVerifyStatus() {
        return bindVerifyStatus;
    }

    public void setBindVerifyStatus(int bindVerifyStatus) {
        this.bindVerifyStatus = bindVerifyStatus;
    }

    /**
     * Unboxes the Boolean field, so it returns true or false when black is set and throws
     * NullPointerException when black is null.
     */
    public boolean getBlack() {
        return black;
    }

    /**
     * Stores null as given; a call with a primitive argument, such as the literal true, resolves
     * to setBlack(boolean) further down instead, and both overloads write the same field.
     */
    public void setBlack(Boolean black) {
        this.black = black;
    }

    public String getBlackRemark() {
        return blackRemark;
    }

    public void setBlackRemark(String blackRemark) {
        this.blackRemark = blackRemark;
    }

    public Long getBlackTime() {
        return blackTime;
    }

    public void setBlackTime(Long blackTime) {
        this.blackTime = blackTime;
    }

    public Long getBlackUid() {
        return blackUid;
    }

    public void setBlackUid(Long blackUid) {
        this.blackUid = blackUid;
    }

    public String getBlackUname() {
        return blackUname;
    }

    public void setBlackUname(String blackUname) {
        this.blackUname = blackUname;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUid() {
        return createUid;
    }

    public void setCreateUid(Long createUid) {
        this.createUid = createUid;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean; the
     * result is null if no list was ever set.
     */
    public List<DriverDocList> getDriverDocList() {
        return driverDocList;
    }

    public void setDriverDocList(List<DriverDocList> driverDocList) {
        this.driverDocList = driverDocList;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    /**
     * Unboxes the field the same way getBlack does, so a null enabled throws NullPointerException
     * here.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * The Boolean overload is the only way to put null back into enabled; a primitive argument
     * goes to setEnabled(boolean) below.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getHangId() {
        return hangId;
    }

    public void setHangId(long hangId) {
        this.hangId = hangId;
    }

    public VehicleHangInfoBean getHangInfo() {
        return hangInfo;
    }

    public void setHangInfo(VehicleHangInfoBean hangInfo) {
        this.hangInfo = hangInfo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public boolean getIsWhole() {
        return isWhole;
    }

    public void setIsWhole(boolean isWhole) {
        this.isWhole = isWhole;
    }

    public String getIssuingOrg() {
        return issuingOrg;
    }

    public void setIssuingOrg(String issuingOrg) {
        this.issuingOrg = issuingOrg;
    }

    public String getLicenceEndTime() {
        return licenceEndTime;
    }

    public void setLicenceEndTime(String licenceEndTime) {
        this.licenceEndTime = licenceEndTime;
    }

    public String getLicenceNo() {
        return licenceNo;
    }

    public void setLicenceNo(String licenceNo) {
        this.licenceNo = licenceNo;
    }

    public String getLicenceStartTime() {
        return licenceStartTime;
    }

    public void setLicenceStartTime(String licenceStartTime) {
        this.licenceStartTime = licenceStartTime;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public boolean getNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public String getRealReason() {
        return realReason;
    }

    public void setRealReason(String realReason) {
        this.realReason = realReason;
    }

    public int getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(int realStatus) {
        this.realStatus = realStatus;
    }

    public Long getRealTime() {
        return realTime;
    }

    public void setRealTime(Long realTime) {
        this.realTime = realTime;
    }

    public Long getRealVerifyTime() {
        return realVerifyTime;
    }

    public void setRealVerifyTime(Long realVerifyTime) {
        this.realVerifyTime = realVerifyTime;
    }

    /**
     * Returns long from a Long field, so a null regTime throws NullPointerException on unboxing.
     */
    public long getRegTime() {
        return regTime;
    }

    /**
     * Chosen for Long arguments, including null, while a primitive long argument picks
     * setRegTime(long) further down; both write the same field.
     */
    public void setRegTime(Long regTime) {
        this.regTime = regTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public TempInfoBean getTempInfo() {
        return tempInfo;
    }

    public void setTempInfo(TempInfoBean tempInfo) {
        this.tempInfo = tempInfo;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateUid() {
        return updateUid;
    }

    public void setUpdateUid(Long updateUid) {
        this.updateUid = updateUid;
    }

    public String getVehicleClass() {
        return vehicleClass;
    }

    public void setVehicleClass(String vehicleClass) {
        this.vehicleClass = vehicleClass;
    }

    public List<VehicleDocList> getVehicleDocList() {
        return vehicleDocList;
    }

    public void setVehicleDocList(List<VehicleDocList> vehicleDocList) {
        this.vehicleDocList = vehicleDocList;
    }

    public VehicleInfoBean getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfoBean vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public Long getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(Long verifyTime) {
        this.verifyTime = verifyTime;
    }

    public Long getVerifyUid() {
        return verifyUid;
    }

    public void setVerifyUid(Long verifyUid) {
        this.verifyUid = verifyUid;
    }

    public String getVerifyUname() {
        return verifyUname;
    }

    public void setVerifyUname(String verifyUname) {
        this.verifyUname = verifyUname;
    }

    /**
     * Same value as getNeedUpload, offered under the is-prefix accessor name.
     */
    public boolean isNeedUpload() {
        return needUpload;
    }

    /**
     * Same value as getIsWhole; setWhole and setIsWhole both change what it returns.
     */
    public boolean isWhole() {
        return isWhole;
    }

    /**
     * The long argument is autoboxed into the Long field, so after this call getRegTime can no
     * longer fail on null.
     */
    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    /**
     * Writes the same field as setIsWhole, so calling setWhole(false) after setIsWhole(true)
     * leaves isWhole false.
     */
    public void setWhole(boolean whole) {
        isWhole = whole;
    }

    /**
     * Reads fields directly instead of through the getters, so a null black, enabled or regTime
     * prints as "null" here instead of throwing. String values are wrapped in single quotes, so a
     * null String shows as 'null'. Lists print through List.toString, and the inner document
     * classes do not override toString, so their elements show only as class name and hash code.
     */
    @Override
    public String toString() {
        return "DriverAuthInfoBean{" +
                "enabled=" + enabled +
                ", black=" + black +
                ", blackTime=" + blackTime +
                ", blackUid=" + blackUid +
                ", blackUname='" + blackUname + '\'' +
                ", blackRemark='" + blackRemark + '\'' +
                ", remark='" + remark + '\'' +
                ", isUpload='" + isUpload + '\'' +
                ", createUid=" + createUid +
                ", createTime=" + createTime +
                ", updateUid=" + updateUid +
                ", updateTime=" + updateTime +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", licenceStartTime='" + licenceStartTime + '\'' +
                ", licenceEndTime='" + licenceEndTime + '\'' +
                ", vehicleClass='" + vehicleClass + '\'' +
                ", issuingOrg='" + issuingOrg + '\'' +
                ", certificate='" + certificate + '\'' +
                ", sex='" + sex + '\'' +
                ", nation='" + nation + '\'' +
                ", addr='" + addr + '\'' +
                ", regTime=" + regTime +
                ", realTime=" + realTime +
                ", realVerifyTime=" + realVerifyTime +
                ", realStatus=" + realStatus +
                ", realReason='" + realReason + '\'' +
                ", applyVerifyTime=" + applyVerifyTime +
                ", verifyTime=" + verifyTime +
                ", verifyUid=" + verifyUid +
                ", verifyUname='" + verifyUname + '\'' +
                ", tempInfo=" + tempInfo +
                ", bindId=" + bindId +
                ", hangId=" + hangId +
                ", bindVerifyStatus=" + bindVerifyStatus +
                ", driverDocList=" + driverDocList +
                ", driverName='" + driverName + '\'' +
                ", driverNo='" + driverNo + '\'' +
                ", driverTel='" + driverTel + '\'' +
                ", id=" + id +
                ", idcard='" + idcard + '\'' +
                ", licenceNo='" + licenceNo + '\'' +
                ", isWhole=" + isWhole +
                ", needUpload=" + needUpload +
                ", source=" + source +
                ", vehicleDocList=" + vehicleDocList +
                ", verifyStatus=" + verifyStatus +
                ", vehicleType='" + vehicleType + '\'' +
                ", vehicleInfo=" + vehicleInfo +
                ", hangInfo=" + hangInfo +
                '}';
    }

    /**
     * A non-static inner class, so creating one needs an existing bean, written as outer.new
     * VehicleDocList(), and each instance keeps a hidden reference to that outer bean. It holds
     * one vehicle document together with its own review message and status, which are separate
     * from the outer verifyStatus and bindVerifyStatus.
     */
    public class VehicleDocList{
        private String doc;
        private String type;  //认证材料类型
        private String verifyMsg;
        /**
         * Primitive, so a document with no status reads as 0.
         */
        private int verifyStatus;  //认证状态

        public String getDoc() {
            return doc;
        }

        public void setDoc(String doc) {
            this.doc = doc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVerifyMsg() {
            return verifyMsg;
        }

        public void setVerifyMsg(String verifyMsg) {
            this.verifyMsg = verifyMsg;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }
    }

    /**
     * The same inner-class rule as VehicleDocList applies: it needs an enclosing bean to be
     * created. Unlike VehicleDocList, it also carries its own id and a driverId.
     */
    public class DriverDocList{
        private String doc;
        /**
         * Stored separately from the outer bean's id; nothing here checks that the two values
         * match.
         */
        private long driverId;
        private long id;
        private String type;
        private String verifyMsg;  //审核结果
        private int verifyStatus;  //审核状态

        public String getDoc() {
            return doc;
        }

        public void setDoc(String doc) {
            this.doc = doc;
        }

        public long getDriverId() {
            return driverId;
        }

        public void setDriverId(long driverId) {
            this.driverId = driverId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVerifyMsg() {
            return verifyMsg;
        }

        public void setVerifyMsg(String verifyMsg) {
            this.verifyMsg = verifyMsg;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }
    }
}
