/*
 * Holds a driver's profile for display and editing: identity and licence details, real-name and
 * review status, document and vehicle lists, bank credit images, residence and occupation data,
 * and the deposit account. Each method reads or writes one field, except toString; nothing here
 * validates, converts or derives a value. Time values are primitive longs, so a missing time reads
 * as 0 rather than null, unlike the boxed stamps in DriverAuthInfoBean.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class DriverInfoEntity {

    private String addr;    //根据司机的身份证读取
    private String driverName;
    private String driverTel;
    /**
     * A long here, while DriverAuthInfoBean keeps a field of the same name as a String, so moving
     * the value between the two classes needs a conversion; licenceEndTime differs between them in
     * the same way.
     */
    private long endTime;
    private long id;
    private String idcard;
    /**
     * Read by both isIsWhole and isWhole and written by both setIsWhole and setWhole, so the two
     * accessor pairs always see the same value.
     */
    private boolean isWhole;
    private long licenceEndTime;
    private String licenceNo;
    private String nation;
    /**
     * Primitive, so unset reads as false, which cannot be told apart from an explicit false.
     */
    private boolean needUpload;
    private int realStatus;  //司机的实名状态
    /**
     * Both realTime and regTime are primitive, so 0 stands for "not set" here rather than null.
     */
    private long realTime;
    private long regTime;
    private String sex;
    private int verifyStatus;
    /**
     * Held by reference, so a getter caller shares the same list with this entity; null until a
     * list is set.
     */
    private List<DocListBean> docList;
    private List<VehicleListBean> vehicleList;

    /**
     * Tracked apart from isWhole, so setting one leaves the other unchanged.
     */
    private boolean icbcInfoIsWhole; //记录驾驶员信息完整度
    /**
     * Held by reference like docList, so the caller and this entity share the same list.
     */
    private List<BankCreditEntity> bankCreditDTOS; //征信图片列表

    private String profession; //行业
    private String maritalStatus; //婚姻情况
    private String credentials; //证件类型
    private String liveAddr;  //居住地行政编号
    private String liveCounty; //居住地省份,市,县
    private String liveAddrDetail; //居住地详细地址信息
    /**
     * toString leaves this field out, so it never appears in printed output.
     */
    private DepositAccountEntity depositAccount; //保证金账户

    /**
     * Primitive, so a missing source reads as 0; toString does not print it.
     */
    private int source;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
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

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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

    /**
     * Returns the same field as isWhole further down.
     */
    public boolean isIsWhole() {
        return isWhole;
    }

    public void setIsWhole(boolean isWhole) {
        this.isWhole = isWhole;
    }

    public long getLicenceEndTime() {
        return licenceEndTime;
    }

    public void setLicenceEndTime(long licenceEndTime) {
        this.licenceEndTime = licenceEndTime;
    }

    public String getLicenceNo() {
        return licenceNo;
    }

    public void setLicenceNo(String licenceNo) {
        this.licenceNo = licenceNo;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public int getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(int realStatus) {
        this.realStatus = realStatus;
    }

    public long getRealTime() {
        return realTime;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }

    public long getRegTime() {
        return regTime;
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public List<DocListBean> getDocList() {
        return docList;
    }

    public void setDocList(List<DocListBean> docList) {
        this.docList = docList;
    }

    public List<VehicleListBean> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<VehicleListBean> vehicleList) {
        this.vehicleList = vehicleList;
    }

    public boolean isIcbcInfoIsWhole() {
        return icbcInfoIsWhole;
    }

    public void setIcbcInfoIsWhole(boolean icbcInfoIsWhole) {
        this.icbcInfoIsWhole = icbcInfoIsWhole;
    }

    public List<BankCreditEntity> getBankCreditDTOS() {
        return bankCreditDTOS;
    }

    public void setBankCreditDTOS(List<BankCreditEntity> bankCreditDTOS) {
        this.bankCreditDTOS = bankCreditDTOS;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public DepositAccountEntity getDepositAccount() {
        return depositAccount;
    }

    public void setDepositAccount(DepositAccountEntity depositAccount) {
        this.depositAccount = depositAccount;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getCredentials() {
        return credentials;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public String getLiveAddr() {
        return liveAddr;
    }

    public void setLiveAddr(String liveAddr) {
        this.liveAddr = liveAddr;
    }

    public String getLiveAddrDetail() {
        return liveAddrDetail;
    }

    public void setLiveAddrDetail(String liveAddrDetail) {
        this.liveAddrDetail = liveAddrDetail;
    }

    public String getLiveCounty() {
        return liveCounty;
    }

    public void setLiveCounty(String liveCounty) {
        this.liveCounty = liveCounty;
    }

    /**
     * Returns the same field as isIsWhole above.
     */
    public boolean isWhole() {
        return isWhole;
    }

    /**
     * Writes the same field as setIsWhole, so whichever of the two is called last decides the
     * value.
     */
    public void setWhole(boolean whole) {
        isWhole = whole;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Declared after the accessors; where a field is declared changes nothing for its getter and
     * setter, and toString does not print it.
     */
    private String certificate;

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    /**
     * Prints most fields in one line, but it leaves out licenceNo, certificate, source and
     * depositAccount, so output built from it shows none of those four. String values are wrapped
     * in single quotes, and list fields print through their own toString.
     */
    @Override
    public String toString() {
        return "DriverInfoEntity{" +
                "addr='" + addr + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverTel='" + driverTel + '\'' +
                ", endTime=" + endTime +
                ", id=" + id +
                ", idcard='" + idcard + '\'' +
                ", isWhole=" + isWhole +
                ", licenceEndTime=" + licenceEndTime +
                ", nation='" + nation + '\'' +
                ", needUpload=" + needUpload +
                ", realStatus=" + realStatus +
                ", realTime=" + realTime +
                ", regTime=" + regTime +
                ", sex='" + sex + '\'' +
                ", verifyStatus=" + verifyStatus +
                ", docList=" + docList +
                ", vehicleList=" + vehicleList +
                ", icbcInfoIsWhole=" + icbcInfoIsWhole +
                ", bankCreditDTOS=" + bankCreditDTOS +
                ", profession='" + profession + '\'' +
                ", maritalStatus='" + maritalStatus + '\'' +
                ", credentials='" + credentials + '\'' +
                ", liveAddr='" + liveAddr + '\'' +
                ", liveCounty='" + liveCounty + '\'' +
                ", liveAddrDetail='" + liveAddrDetail + '\'' +
                '}';
    }
}
