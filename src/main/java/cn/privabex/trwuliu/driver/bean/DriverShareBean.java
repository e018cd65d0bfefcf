/*
 * Carries the text for one shared supply listing, plus three identifiers for it, as fifteen string
 * fields with plain getters and setters. Nothing is formatted, validated or derived here: each
 * getter returns exactly the last value set, or null if its setter never ran.
 */
package cn.privabex.trwuliu.driver.bean;

/** 分享货源对象
 */
public class DriverShareBean {

    private String routeNamePlace;//路线详情
    private String shipperPayPlace;//保证金
    private String remainingPlace;//剩余货源
    private String pricePlace;//添加委托价
    private String goodsPlace;//货物描述
    private String loadAddrPlace;//装货地址
    private String unloadAddrPlace;//卸货地址
    private String planNoPlace;//计划编号
    private String secondLoadPlace;//二装厂
    private String distancePlace;//距离
    private String timePlace;//竞拍截止时间
    private String haveOilPlace;//是否赠送油卡（是）
    /**
     * planId, supplyType and supplyId are plain strings; any numeric or enumerated meaning is
     * applied by callers, not checked here.
     */
    private String planId;
    private String supplyType;
    private String supplyId;

    public String getDistancePlace() {
        return distancePlace;
    }

    public String getGoodsPlace() {
        return goodsPlace;
    }

    /**
     * The accessor pair for haveOilPlace is spelled with the digit 0 in Have0il, so callers must
     * use that exact spelling; a search for HaveOil will not find these methods.
     */
    public String getHave0ilPlace() {
        return haveOilPlace;
    }

    public String getLoadAddrPlace() {
        return loadAddrPlace;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanNoPlace() {
        return planNoPlace;
    }

    public String getPricePlace() {
        return pricePlace;
    }

    public String getRemainingPlace() {
        return remainingPlace;
    }

    public String getRouteNamePlace() {
        return routeNamePlace;
    }

    public String getSecondLoadPlace() {
        return secondLoadPlace;
    }

    public String getShipperPayPlace() {
        return shipperPayPlace;
    }

    public String getSupplyId() {
        return supplyId;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public String getTimePlace() {
        return timePlace;
    }

    public String getUnloadAddrPlace() {
        return unloadAddrPlace;
    }

    public void setDistancePlace(String distancePlace) {
        this.distancePlace = distancePlace;
    }

    public void setGoodsPlace(String goodsPlace) {
        this.goodsPlace = goodsPlace;
    }

    /**
     * Writes haveOilPlace even though the method name says Have0il; the field name itself keeps
     * the letter O.
     */
    public void setHave0ilPlace(String haveOilPlace) {
        this.haveOilPlace = haveOilPlace;
    }

    public void setLoadAddrPlace(String loadAddrPlace) {
        this.loadAddrPlace = loadAddrPlace;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanNoPlace(String planNoPlace) {
        this.planNoPlace = planNoPlace;
    }

    public void setPricePlace(String pricePlace) {
        this.pricePlace = pricePlace;
    }

    public void setRemainingPlace(String remainingPlace) {
        this.remainingPlace = remainingPlace;
    }

    public void setRouteNamePlace(String routeNamePlace) {
        this.routeNamePlace = routeNamePlace;
    }

    public void setSecondLoadPlace(String secondLoadPlace) {
        this.secondLoadPlace = secondLoadPlace;
    }

    public void setShipperPayPlace(String shipperPayPlace) {
        this.shipperPayPlace = shipperPayPlace;
    }

    /**
     * Setters overwrite without checks, so setting one id never clears or updates planId or the
     * other ids.
     */
    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public void setTimePlace(String timePlace) {
        this.timePlace = timePlace;
    }

    /**
     * No field depends on another, so the setters may be called in any order and a partly filled
     * object is allowed.
     */
    public void setUnloadAddrPlace(String unloadAddrPlace) {
        this.unloadAddrPlace = unloadAddrPlace;
    }
}
