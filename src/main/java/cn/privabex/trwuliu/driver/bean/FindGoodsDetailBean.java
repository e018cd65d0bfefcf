/*
 * The reply nests two objects. EntityBean holds one goods record along with a list of TagsBean
 * key/value pairs, and MessageBean holds a message text plus a subCode. All of them are plain
 * field holders in which each getter returns what the matching setter last stored. Until a setter
 * runs, code reads 0, while entity and message read null.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the reply for a single goods entry, with a code, an optional message and an entity. It and
 * its nested beans are marked Serializable.
 */
public class FindGoodsDetailBean implements Serializable {
    /**
     * This defaults to 0, so an unset code cannot be told apart from a stored 0.
     */
    private int code;
    /**
     * This stays null until setEntity runs. Calling getEntity().getId() on a reply with no entity
     * throws NullPointerException, so callers must check for null first.
     */
    private EntityBean entity;
    /**
     * Like entity, this stays null until it is set. Callers that read the message text must check
     * getMessage() for null before calling getMessage() on the result.
     */
    private MessageBean message;

    public int getCode() {
        return code;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    /**
     * Compared with FindGoodsBean.EntityBean, this type keeps id, finishNum, orderNum, settleObj,
     * supplyId, supplyType, trafficNum, unloadNum, finishCapacity and haveOidcard as Strings, and
     * price as a double. Copying between the two therefore needs parsing or String.valueOf.
     */
    public static class EntityBean implements Serializable {
        private boolean addrHide;
        private boolean advance;
        private double advanceRatio;
        private String consignorTel;
        private long endTime;
        /**
         * A String, while trafficCapacity, unloadCapacity, surplusCapacity and unsignCapacity are
         * doubles. Arithmetic across them needs Double.parseDouble first, for example "3.5" gives
         * 3.5. That call throws NullPointerException when the field is null.
         */
        private String finishCapacity;
        private String finishNum;
        private String goodsName;
        private double goodsWeight;
        private String goodsWeightUnit;
        /**
         * A String, not a boolean. Boolean.parseBoolean returns true only for "true" in any letter
         * case, so "1" gives false, and null also gives false.
         */
        private String haveOidcard;
        /**
         * Because id is a String, comparing two ids must use equals. The == operator checks
         * reference identity, so two equal ids held in different String objects would not match.
         */
        private String id;
        private String loadAddr;
        private String loadCity;
        private String loadContacts;
        private String loadContactsTel;
        private String loadCounty;
        private String loadDetail;
        private double loadLat;
        private double loadLon;
        private String loadProvince;
        private double mileage;
        private double oidcardRatio;
        private double oilcardAmount;
        /**
         * An int, so it reads 0 until set. Code that branches on it sees an unset mode the same
         * way as a stored 0.
         */
        private int oilcardMode;
        private String orderNum;
        private String planNo;
        /**
         * A double here, and a String in FindGoodsBean.EntityBean. It defaults to 0.0 when unset.
         */
        private double price;
        private String remark;
        private String settleObj;
        private long startTime;
        private String supplyId;
        private String supplyName;
        private String supplyTel;
        private String supplyType;
        private double surplusCapacity;
        /**
         * Typed as TagsBean, so elements can be read as TagsBean without casting.
         * FindGoodsBean.EntityBean uses List<?> for the same name.
         */
        private List<TagsBean> tags;
        private double trafficCapacity;
        private String trafficNum;
        private String unit;
        private String unloadAddr;
        private double unloadCapacity;
        private String unloadContacts;
        private String unloadContactsTel;
        private String unloadDetail;
        private double unloadLat;
        private double unloadLon;
        private String unloadNum;
        /**
         * unsignCapacity is a double defaulting to 0.0, while unsignNum just below is a String
         * defaulting to null. They need different unset checks.
         */
        private double unsignCapacity;
        private String unsignNum;

        /**
         * Returns the stored double as is. setAdvanceRatio performs no range check.
         */
        public double getAdvanceRatio() {
            return advanceRatio;
        }

        public String getConsignorTel() {
            return consignorTel;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getFinishCapacity() {
            return finishCapacity;
        }

        public String getFinishNum() {
            return finishNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public double getGoodsWeight() {
            return goodsWeight;
        }

        public String getGoodsWeightUnit() {
            return goodsWeightUnit;
        }

        /**
         * Returns the raw String. Callers wanting a boolean must convert it, as described on the
         * haveOidcard field.
         */
        public String getHaveOidcard() {
            return haveOidcard;
        }

        public String getId() {
            return id;
        }

        public String getLoadAddr() {
            return loadAddr;
        }

        public String getLoadCity() {
            return loadCity;
        }

        public String getLoadContacts() {
            return loadContacts;
        }

        public String getLoadContactsTel() {
            return loadContactsTel;
        }

        public String getLoadCounty() {
            return loadCounty;
        }

        public String getLoadDetail() {
            return loadDetail;
        }

        public double getLoadLat() {
            return loadLat;
        }

        public double getLoadLon() {
            return loadLon;
        }

        public String getLoadProvince() {
            return loadProvince;
        }

        public double getMileage() {
            return mileage;
        }

        public double getOidcardRatio() {
            return oidcardRatio;
        }

        public double getOilcardAmount() {
            return oilcardAmount;
        }

        public int getOilcardMode() {
            return oilcardMode;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getPlanNo() {
            return planNo;
        }

        public double getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public String getSettleObj() {
            return settleObj;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getSupplyId() {
            return supplyId;
        }

        public String getSupplyName() {
            return supplyName;
        }

        public String getSupplyTel() {
            return supplyTel;
        }

        public String getSupplyType() {
            return supplyType;
        }

        public double getSurplusCapacity() {
            return surplusCapacity;
        }

        /**
         * Returns the stored list reference, which is null until set and is not copied. Changing
         * the returned list changes this entity.
         */
        public List<TagsBean> getTags() {
            return tags;
        }

        public double getTrafficCapacity() {
            return trafficCapacity;
        }

        public String getTrafficNum() {
            return trafficNum;
        }

        public String getUnit() {
            return unit;
        }

        public String getUnloadAddr() {
            return unloadAddr;
        }

        public double getUnloadCapacity() {
            return unloadCapacity;
        }

        public String getUnloadContacts() {
            return unloadContacts;
        }

        public String getUnloadContactsTel() {
            return unloadContactsTel;
        }

        public String getUnloadDetail() {
            return unloadDetail;
        }

        public double getUnloadLat() {
            return unloadLat;
        }

        public double getUnloadLon() {
            return unloadLon;
        }

        public String getUnloadNum() {
            return unloadNum;
        }

        public double getUnsignCapacity() {
            return unsignCapacity;
        }

        public String getUnsignNum() {
            return unsignNum;
        }

        /**
         * The is-prefix makes JavaBeans introspection see a boolean property named addrHide.
         */
        public boolean isAddrHide() {
            return addrHide;
        }

        public boolean isAdvance() {
            return advance;
        }

        public void setAddrHide(boolean addrHide) {
            this.addrHide = addrHide;
        }

        public void setAdvance(boolean advance) {
            this.advance = advance;
        }

        public void setAdvanceRatio(double advanceRatio) {
            this.advanceRatio = advanceRatio;
        }

        public void setConsignorTel(String consignorTel) {
            this.consignorTel = consignorTel;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setFinishCapacity(String finishCapacity) {
            this.finishCapacity = finishCapacity;
        }

        public void setFinishNum(String finishNum) {
            this.finishNum = finishNum;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsWeight(double goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public void setGoodsWeightUnit(String goodsWeightUnit) {
            this.goodsWeightUnit = goodsWeightUnit;
        }

        /**
         * Stores any String, including null or text that is not "true" or "false". No conversion
         * is done at this point.
         */
        public void setHaveOidcard(String haveOidcard) {
            this.haveOidcard = haveOidcard;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLoadAddr(String loadAddr) {
            this.loadAddr = loadAddr;
        }

        public void setLoadCity(String loadCity) {
            this.loadCity = loadCity;
        }

        public void setLoadContacts(String loadContacts) {
            this.loadContacts = loadContacts;
        }

        public void setLoadContactsTel(String loadContactsTel) {
            this.loadContactsTel = loadContactsTel;
        }

        public void setLoadCounty(String loadCounty) {
            this.loadCounty = loadCounty;
        }

        public void setLoadDetail(String loadDetail) {
            this.loadDetail = loadDetail;
        }

        public void setLoadLat(double loadLat) {
            this.loadLat = loadLat;
        }

        public void setLoadLon(double loadLon) {
            this.loadLon = loadLon;
        }

        public void setLoadProvince(String loadProvince) {
            this.loadProvince = loadProvince;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public void setOidcardRatio(double oidcardRatio) {
            this.oidcardRatio = oidcardRatio;
        }

        public void setOilcardAmount(double oilcardAmount) {
            this.oilcardAmount = oilcardAmount;
        }

        public void setOilcardMode(int oilcardMode) {
            this.oilcardMode = oilcardMode;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setPlanNo(String planNo) {
            this.planNo = planNo;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSettleObj(String settleObj) {
            this.settleObj = settleObj;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setSupplyId(String supplyId) {
            this.supplyId = supplyId;
        }

        public void setSupplyName(String supplyName) {
            this.supplyName = supplyName;
        }

        public void setSupplyTel(String supplyTel) {
            this.supplyTel = supplyTel;
        }

        public void setSupplyType(String supplyType) {
            this.supplyType = supplyType;
        }

        public void setSurplusCapacity(double surplusCapacity) {
            this.surplusCapacity = surplusCapacity;
        }

        /**
         * Keeps the caller's list reference. Each TagsBean in it is Serializable, but the List
         * object itself must also be Serializable for the entity to be written out.
         */
        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public void setTrafficCapacity(double trafficCapacity) {
            this.trafficCapacity = trafficCapacity;
        }

        public void setTrafficNum(String trafficNum) {
            this.trafficNum = trafficNum;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUnloadAddr(String unloadAddr) {
            this.unloadAddr = unloadAddr;
        }

        public void setUnloadCapacity(double unloadCapacity) {
            this.unloadCapacity = unloadCapacity;
        }

        public void setUnloadContacts(String unloadContacts) {
            this.unloadContacts = unloadContacts;
        }

        public void setUnloadContactsTel(String unloadContactsTel) {
            this.unloadContactsTel = unloadContactsTel;
        }

        public void setUnloadDetail(String unloadDetail) {
            this.unloadDetail = unloadDetail;
        }

        public void setUnloadLat(double unloadLat) {
            this.unloadLat = unloadLat;
        }

        public void setUnloadLon(double unloadLon) {
            this.unloadLon = unloadLon;
        }

        public void setUnloadNum(String unloadNum) {
            this.unloadNum = unloadNum;
        }

        public void setUnsignCapacity(double unsignCapacity) {
            this.unsignCapacity = unsignCapacity;
        }

        public void setUnsignNum(String unsignNum) {
            this.unsignNum = unsignNum;
        }

        /**
         * One key/value pair. Since tags is a List, several TagsBean may share a key and nothing
         * here merges them, so a lookup by key has to scan the list and decide which match to use.
         */
        public static class TagsBean implements Serializable {
            /**
             * An int defaulting to 0, so a tag whose key was never set reads as key 0.
             */
            private int key;
            private String value;

            public int getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Holds the reply's message text and subCode. Both stay null until set.
     */
    public static class MessageBean implements Serializable {
        private String message;
        /**
         * A String, so comparisons against expected subCode values must use equals and allow for
         * null.
         */
        private String subCode;

        public String getMessage() {
            return message;
        }

        public String getSubCode() {
            return subCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Stores the String as given, with no trimming or validation.
         */
        public void setSubCode(String subCode) {
            this.subCode = subCode;
        }
    }


}
