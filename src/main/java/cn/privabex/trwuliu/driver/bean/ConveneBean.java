/*
 * Holds one recruitment QR record as plain mutable state: who owns it, the load and unload
 * provinces with codes and names, the route, the vehicle type, the QR image and scan links, and
 * who created or last changed it and when. Every getter returns its field as stored, and every
 * setter overwrites it with no checks, so null strings and out-of-range codes pass through
 * untouched.
 */
package cn.privabex.trwuliu.driver.bean;

public class ConveneBean {
    /**
     * Create and update times are kept as raw strings and nothing here parses them, so their
     * format is whatever the setter was given.
     */
    private String createTime;//	创建时间
    /**
     * UIDs and ids are primitive ints, so a value that was never set reads back as 0 and cannot be
     * told apart from a real id of 0.
     */
    private int createUid;//	创建者UID
    private boolean enabled;//	是否有效
    private int id;//	主键ID
    private String loadProvinceCode;//	起始省份code
    private String loadProvinceName;//	起始省份名称
    private int ownerId;//	货主ID
    private String ownerName;//	货主名称
    private String qrScanUrl;//	扫码结果访问链接
    /**
     * qrType accepts any int; no values are defined or checked here.
     */
    private int qrType;//	二维码类型
    private String qrUrl;//	二维码图片地址
    /**
     * recruitType is likewise unchecked, so values other than 1 or 2 are kept as given and an
     * unset record reads 0.
     */
    private int recruitType;//	招募类型，1，全职2，兼职
    private String routeDetail;//	路由详情
    private String routeName;//	路线名称
    private String unloadProvinceCode;//	卸车省份code
    private String unloadProvinceName;//	卸车省份名称
    private String updateTime;//	更新时间
    private int updateUid;//	修改者UID
    private String vehicleType;//	车辆型号

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUid() {
        return createUid;
    }

    /**
     * enabled defaults to false until setEnabled is called, so a record built without it reads as
     * not enabled.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public int getId() {
        return id;
    }

    public String getLoadProvinceCode() {
        return loadProvinceCode;
    }

    public String getLoadProvinceName() {
        return loadProvinceName;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getQrScanUrl() {
        return qrScanUrl;
    }

    public int getQrType() {
        return qrType;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public int getRecruitType() {
        return recruitType;
    }

    public String getRouteDetail() {
        return routeDetail;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getUnloadProvinceCode() {
        return unloadProvinceCode;
    }

    public String getUnloadProvinceName() {
        return unloadProvinceName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUid() {
        return updateUid;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * The setters are independent: none of them touches updateTime or updateUid, so callers that
     * change a record must set those themselves for them to reflect the change.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(int createUid) {
        this.createUid = createUid;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoadProvinceCode(String loadProvinceCode) {
        this.loadProvinceCode = loadProvinceCode;
    }

    public void setLoadProvinceName(String loadProvinceName) {
        this.loadProvinceName = loadProvinceName;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setQrScanUrl(String qrScanUrl) {
        this.qrScanUrl = qrScanUrl;
    }

    public void setQrType(int qrType) {
        this.qrType = qrType;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public void setRecruitType(int recruitType) {
        this.recruitType = recruitType;
    }

    public void setRouteDetail(String routeDetail) {
        this.routeDetail = routeDetail;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setUnloadProvinceCode(String unloadProvinceCode) {
        this.unloadProvinceCode = unloadProvinceCode;
    }

    public void setUnloadProvinceName(String unloadProvinceName) {
        this.unloadProvinceName = unloadProvinceName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUid(int updateUid) {
        this.updateUid = updateUid;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
