/*
 * Holds a reply made of an int code, a name, an int type and a list of EntityBean entries, where
 * each entry carries one goods record with load and unload place fields, contact fields,
 * quantities, start and end values, a price and several flags. Neither class computes anything:
 * every method reads or writes exactly one field, so a getter returns whatever the last setter
 * stored. Fields never set keep Java defaults (0, 0.0, false or null). Because both classes are
 * Serializable, writing the reply out also needs the list objects and each element they hold to be
 * Serializable.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from this class's members. Adding,
 * removing or retyping a field therefore changes it, and instances written before the change can
 * no longer be read back.
 */
public class FindGoodsBean implements Serializable
{
    /**
     * An int defaults to 0. An object whose code was never set returns 0 from getCode(), and
     * callers cannot tell that apart from a code of 0 that was actually stored.
     */
    private int code;
    /**
     * Stays null until setEntity runs, so callers must check for null before iterating. An empty
     * list is a separate case: it means zero entries rather than no list at all.
     */
    private List<EntityBean> entity;
    private String name;
    private int type;

    public int getCode()
    {
        return code;
    }

    /**
     * Returns the stored list itself rather than a copy. Adding or removing elements through the
     * returned reference changes what this bean holds.
     */
    public List<EntityBean> getEntity()
    {
        return entity;
    }

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return type;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    /**
     * Stores the caller's reference without copying, so later changes the caller makes to that
     * list show up here. Passing null puts the bean back into the unset state that getEntity
     * callers must guard against.
     */
    public void setEntity(List<EntityBean> entity)
    {
        this.entity = entity;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * One goods entry. It implements Serializable so that the outer bean's entity list can be
     * written out. Several fields here are int, double or boolean where
     * FindGoodsDetailBean.EntityBean uses String for the same name, so moving values between the
     * two needs explicit conversion.
     */
    public static class EntityBean implements Serializable
    {
        /**
         * These three booleans read false until set. An entry that never received them looks the
         * same as one explicitly set to false.
         */
        private boolean addrHide;
        private boolean advance;
        private double advanceRatio;
        private String consignorTel;
        private String consignorUname;
        /**
         * The setters do not check how endTime relates to startTime. Code that reads both must not
         * assume startTime is less than or equal to endTime.
         */
        private long endTime;
        private double finishCapacity;
        private int finishNum;
        private String goodsName;
        private double goodsWeight;
        private String goodsWeightUnit;
        private boolean haveOidcard;
        /**
         * An int here, but a String in FindGoodsDetailBean.EntityBean. Matching the two needs
         * conversion, for example String.valueOf(42) gives "42", while Integer.parseInt("42")
         * gives 42 and throws NumberFormatException on text that is not a number.
         */
        private int id;
        private String loadAddr;
        private String loadCity;
        private String loadContacts;
        private String loadContactsTel;
        private String loadCounty;
        private String loadDetail;
        /**
         * loadLat and loadLon both default to 0.0. An entry that never had them set returns the
         * pair (0.0, 0.0), which is an ordinary pair of numbers and cannot be told apart from real
         * stored zeros.
         */
        private double loadLat;
        private double loadLon;
        private String loadProvince;
        private double mileage;
        private double oidcardRatio;
        private int orderNum;
        private String planNo;
        /**
         * Kept as a String here, while the detail bean stores price as a double.
         * Double.parseDouble("12.5") gives 12.5, but it throws NumberFormatException on
         * non-numeric text and NullPointerException when the field is still null.
         */
        private String price;
        private String remark;
        private int settleObj;
        private long startTime;
        private int supplyId;
        private String supplyName;
        private String supplyTel;
        private int supplyType;
        /**
         * The wildcard type means elements come back as Object and nothing except null can be
         * added through this reference. For serialization, each element present at runtime must be
         * Serializable, or writeObject throws NotSerializableException.
         */
        private List<?> tags;
        private double trafficCapacity;
        private int trafficNum;
        private String unit;
        private String unloadAddr;
        private double unloadCapacity;
        private String unloadCity;
        private String unloadContacts;
        private String unloadContactsTel;
        private String unloadCounty;
        private String unloadDetail;
        private double unloadLat;
        private double unloadLon;
        private int unloadNum;
        private String unloadProvince;

        /**
         * Returns the stored value unchanged. setAdvanceRatio accepts any double, including
         * negatives and NaN, so callers that need a range must check it themselves.
         */
        public double getAdvanceRatio()
        {
            return advanceRatio;
        }

        public String getConsignorTel()
        {
            return consignorTel;
        }

        public String getConsignorUname()
        {
            return consignorUname;
        }

        public long getEndTime()
        {
            return endTime;
        }

        public double getFinishCapacity()
        {
            return finishCapacity;
        }

        public int getFinishNum()
        {
            return finishNum;
        }

        public String getGoodsName()
        {
            return goodsName;
        }

        public double getGoodsWeight()
        {
            return goodsWeight;
        }

        public String getGoodsWeightUnit()
        {
            return goodsWeightUnit;
        }

        public int getId()
        {
            return id;
        }

        public String getLoadAddr()
        {
            return loadAddr;
        }

        public String getLoadCity()
        {
            return loadCity;
        }

        public String getLoadContacts()
        {
            return loadContacts;
        }

        public String getLoadContactsTel()
        {
            return loadContactsTel;
        }

        public String getLoadCounty()
        {
            return loadCounty;
        }

        public String getLoadDetail()
        {
            return loadDetail;
        }

        public double getLoadLat()
        {
            return loadLat;
        }

        public double getLoadLon()
        {
            return loadLon;
        }

        public String getLoadProvince()
        {
            return loadProvince;
        }

        public double getMileage()
        {
            return mileage;
        }

        public double getOidcardRatio()
        {
            return oidcardRatio;
        }

        public int getOrderNum()
        {
            return orderNum;
        }

        public String getPlanNo()
        {
            return planNo;
        }

        public String getPrice()
        {
            return price;
        }

        public String getRemark()
        {
            return remark;
        }

        public int getSettleObj()
        {
            return settleObj;
        }

        public long getStartTime()
        {
            return startTime;
        }

        public int getSupplyId()
        {
            return supplyId;
        }

        public String getSupplyName()
        {
            return supplyName;
        }

        public String getSupplyTel()
        {
            return supplyTel;
        }

        public int getSupplyType()
        {
            return supplyType;
        }

        /**
         * Returns the stored reference, which is null until setTags runs. It is not a copy.
         */
        public List<?> getTags()
        {
            return tags;
        }

        public double getTrafficCapacity()
        {
            return trafficCapacity;
        }

        public int getTrafficNum()
        {
            return trafficNum;
        }

        public String getUnit()
        {
            return unit;
        }

        public String getUnloadAddr()
        {
            return unloadAddr;
        }

        public double getUnloadCapacity()
        {
            return unloadCapacity;
        }

        public String getUnloadCity()
        {
            return unloadCity;
        }

        public String getUnloadContacts()
        {
            return unloadContacts;
        }

        public String getUnloadContactsTel()
        {
            return unloadContactsTel;
        }

        public String getUnloadCounty()
        {
            return unloadCounty;
        }

        public String getUnloadDetail()
        {
            return unloadDetail;
        }

        public double getUnloadLat()
        {
            return unloadLat;
        }

        public double getUnloadLon()
        {
            return unloadLon;
        }

        public int getUnloadNum()
        {
            return unloadNum;
        }

        public String getUnloadProvince()
        {
            return unloadProvince;
        }

        /**
         * The is-prefix makes JavaBeans introspection report a boolean property named addrHide,
         * paired with setAddrHide.
         */
        public boolean isAddrHide()
        {
            return addrHide;
        }

        public boolean isAdvance()
        {
            return advance;
        }

        /**
         * Under the JavaBeans naming rule, this getter together with setHaveOidcard forms a
         * boolean property named haveOidcard.
         */
        public boolean isHaveOidcard()
        {
            return haveOidcard;
        }

        public void setAddrHide(boolean addrHide)
        {
            this.addrHide = addrHide;
        }

        public void setAdvance(boolean advance)
        {
            this.advance = advance;
        }

        /**
         * Stores the value with no clamping or validation.
         */
        public void setAdvanceRatio(double advanceRatio)
        {
            this.advanceRatio = advanceRatio;
        }

        public void setConsignorTel(String consignorTel)
        {
            this.consignorTel = consignorTel;
        }

        public void setConsignorUname(String consignorUname)
        {
            this.consignorUname = consignorUname;
        }

        /**
         * Any long is accepted, including 0, which is also the value an unset field reads as.
         */
        public void setEndTime(long endTime)
        {
            this.endTime = endTime;
        }

        public void setFinishCapacity(double finishCapacity)
        {
            this.finishCapacity = finishCapacity;
        }

        public void setFinishNum(int finishNum)
        {
            this.finishNum = finishNum;
        }

        public void setGoodsName(String goodsName)
        {
            this.goodsName = goodsName;
        }

        public void setGoodsWeight(double goodsWeight)
        {
            this.goodsWeight = goodsWeight;
        }

        public void setGoodsWeightUnit(String goodsWeightUnit)
        {
            this.goodsWeightUnit = goodsWeightUnit;
        }

        public void setHaveOidcard(boolean haveOidcard)
        {
            this.haveOidcard = haveOidcard;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public void setLoadAddr(String loadAddr)
        {
            this.loadAddr = loadAddr;
        }

        public void setLoadCity(String loadCity)
        {
            this.loadCity = loadCity;
        }

        public void setLoadContacts(String loadContacts)
        {
            this.loadContacts = loadContacts;
        }

        public void setLoadContactsTel(String loadContactsTel)
        {
            this.loadContactsTel = loadContactsTel;
        }

        public void setLoadCounty(String loadCounty)
        {
            this.loadCounty = loadCounty;
        }

        public void setLoadDetail(String loadDetail)
        {
            this.loadDetail = loadDetail;
        }

        public void setLoadLat(double loadLat)
        {
            this.loadLat = loadLat;
        }

        public void setLoadLon(double loadLon)
        {
            this.loadLon = loadLon;
        }

        public void setLoadProvince(String loadProvince)
        {
            this.loadProvince = loadProvince;
        }

        public void setMileage(double mileage)
        {
            this.mileage = mileage;
        }

        public void setOidcardRatio(double oidcardRatio)
        {
            this.oidcardRatio = oidcardRatio;
        }

        public void setOrderNum(int orderNum)
        {
            this.orderNum = orderNum;
        }

        public void setPlanNo(String planNo)
        {
            this.planNo = planNo;
        }

        public void setPrice(String price)
        {
            this.price = price;
        }

        public void setRemark(String remark)
        {
            this.remark = remark;
        }

        public void setSettleObj(int settleObj)
        {
            this.settleObj = settleObj;
        }

        public void setStartTime(long startTime)
        {
            this.startTime = startTime;
        }

        public void setSupplyId(int supplyId)
        {
            this.supplyId = supplyId;
        }

        public void setSupplyName(String supplyName)
        {
            this.supplyName = supplyName;
        }

        public void setSupplyTel(String supplyTel)
        {
            this.supplyTel = supplyTel;
        }

        public void setSupplyType(int supplyType)
        {
            this.supplyType = supplyType;
        }

        /**
         * Accepts any List, such as a List<String> or a List<Integer>, and stores the reference
         * itself. Later changes the caller makes to that list are visible through getTags.
         */
        public void setTags(List<?> tags)
        {
            this.tags = tags;
        }

        public void setTrafficCapacity(double trafficCapacity)
        {
            this.trafficCapacity = trafficCapacity;
        }

        public void setTrafficNum(int trafficNum)
        {
            this.trafficNum = trafficNum;
        }

        public void setUnit(String unit)
        {
            this.unit = unit;
        }

        public void setUnloadAddr(String unloadAddr)
        {
            this.unloadAddr = unloadAddr;
        }

        /**
         * Stores the double as given. An unset unloadCapacity reads 0.0, just like one explicitly
         * set to zero.
         */
        public void setUnloadCapacity(double unloadCapacity)
        {
            this.unloadCapacity = unloadCapacity;
        }

        public void setUnloadCity(String unloadCity)
        {
            this.unloadCity = unloadCity;
        }

        public void setUnloadContacts(String unloadContacts)
        {
            this.unloadContacts = unloadContacts;
        }

        public void setUnloadContactsTel(String unloadContactsTel)
        {
            this.unloadContactsTel = unloadContactsTel;
        }

        public void setUnloadCounty(String unloadCounty)
        {
            this.unloadCounty = unloadCounty;
        }

        public void setUnloadDetail(String unloadDetail)
        {
            this.unloadDetail = unloadDetail;
        }

        public void setUnloadLat(double unloadLat)
        {
            this.unloadLat = unloadLat;
        }

        public void setUnloadLon(double unloadLon)
        {
            this.unloadLon = unloadLon;
        }

        /**
         * An int here, while FindGoodsDetailBean.EntityBean keeps unloadNum as a String.
         */
        public void setUnloadNum(int unloadNum)
        {
            this.unloadNum = unloadNum;
        }

        /**
         * This is the last setter. Like every other setter in this class, it assigns exactly one
         * field and has no other effect.
         */
        public void setUnloadProvince(String unloadProvince)
        {
            this.unloadProvince = unloadProvince;
        }
    }
}
