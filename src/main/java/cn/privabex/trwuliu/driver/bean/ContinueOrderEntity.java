/*
 * Carries eight order-related fields, among them the load and unload provinces, goods name and
 * plan links, as a plain bean that has only accessors and a toString printing all eight fields.
 */
package cn.privabex.trwuliu.driver.bean;

public class ContinueOrderEntity {
    /**
     * loadProvince : string
     * unLoadProvince : string
     * goodsName : string
     * unloadCapacity : string
     * planFlag : true
     * planId : 0
     * origin : 0
     * goodOriginId : 0
     */
    
    private String loadProvince;
    private String unLoadProvince;
    private String goodsName;
    /**
     * Text rather than a number, so any capacity arithmetic needs parsing by the caller.
     */
    private String unloadCapacity;
    /**
     * A boxed Boolean, so it is null until set; unboxing it directly, as in if (getPlanFlag()),
     * throws NullPointerException, so test for null or use Boolean.TRUE.equals(getPlanFlag()).
     */
    private Boolean planFlag;
    /**
     * planId, origin and goodOriginId are primitive longs and read 0 when unset, so 0 cannot be
     * told apart from a missing id.
     */
    private long planId;
    private long origin;
    private long goodOriginId;

    public String getLoadProvince() {
        return loadProvince;
    }

    public String getUnLoadProvince() {
        return unLoadProvince;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getUnloadCapacity() {
        return unloadCapacity;
    }

    public Boolean getPlanFlag() {
        return planFlag;
    }

    public long getPlanId() {
        return planId;
    }

    public long getOrigin() {
        return origin;
    }

    public long getGoodOriginId() {
        return goodOriginId;
    }

    public void setLoadProvince(String loadProvince) {
        this.loadProvince = loadProvince;
    }

    public void setUnLoadProvince(String unLoadProvince) {
        this.unLoadProvince = unLoadProvince;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setUnloadCapacity(String unloadCapacity) {
        this.unloadCapacity = unloadCapacity;
    }

    public void setPlanFlag(Boolean planFlag) {
        this.planFlag = planFlag;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setOrigin(long origin) {
        this.origin = origin;
    }

    public void setGoodOriginId(long goodOriginId) {
        this.goodOriginId = goodOriginId;
    }

    /**
     * Prints all eight fields in declaration order; the first three strings are quoted but
     * unloadCapacity is not, so an unloadCapacity of 30 shows as unloadCapacity=30 and a null
     * planFlag as planFlag=null.
     */
    @Override
    public String toString() {
        return "ContinueOrderEntity{" + "loadProvince='" + loadProvince + '\'' + ", unLoadProvince='" + unLoadProvince + '\'' + ", goodsName='" + goodsName + '\''
                + ", unloadCapacity=" + unloadCapacity + ", planFlag=" + planFlag + ", planId=" + planId + ", origin=" + origin + ", goodOriginId=" + goodOriginId + '}';
    }
}
