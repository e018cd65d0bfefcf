/*
 * Carries a large flat record of order, party, address, money, insurance and timing fields, and
 * moves it between Android components by flattening it into a Parcel and rebuilding it.
 * writeToParcel produces the byte sequence. The CREATOR's createFromParcel hands that sequence to
 * the protected Parcel constructor, and readFromParcel repeats the same reads onto an object that
 * already exists. These three sequences form one positional format with no field names or tags, so
 * the writes and both read lists must match step for step. The nested Dispatcher follows the same
 * pattern for its three fields, and the other nested beans supply their own Parcelable code.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from getShipperPrice and getShipperTel, each accessor reads or assigns its field directly,
 * with no checks and no copies. Object fields, lists included, are therefore shared with whoever
 * set them or fetched them.
 */
public class WayBillDetailEntity implements Parcelable {
    /**
     * Android finds this public static field by reflection when a Parcel holding the entity is
     * read back, for example from an intent extra or a bundle. Renaming the field, or making it
     * non-static, breaks that lookup, and the entity can then no longer be unparcelled.
     */
    public static final Creator<WayBillDetailEntity> CREATOR = new Creator<WayBillDetailEntity>() {
        @Override
        public WayBillDetailEntity createFromParcel(Parcel source) {
            // Builds a brand-new entity through the protected Parcel constructor, which reads the
            // fields in exactly the order writeToParcel produced them. The source has to be
            // positioned at the start of this object's data.
            return new WayBillDetailEntity(source);
        }

        @Override
        public WayBillDetailEntity[] newArray(int size) {
            // Called when an array of entities is read back. It only allocates the array; each
            // slot stays null until it is filled with a createFromParcel result.
            return new WayBillDetailEntity[size];
        }
    };
    /**
     * basicServiceFee, busiName, dispatchObj, enterpriseId, enterpriseName, freightPeriod,
     * handingFee, isShowBrokerProfit, proveStatus, trackFeeAmount and unusualFlag are never
     * written by writeToParcel and never read by either Parcel reader. An entity built by the
     * Parcel constructor holds 0, false or null for them, and readFromParcel leaves whatever
     * values its target already had. Bringing one of them into the format means adding a write,
     * plus a read at the same position in both readers.
     */
    private double basicServiceFee;
    private String busiName;
    private int dispatchObj;
    private Long enterpriseId;
    private String enterpriseName;
    private int freightPeriod;
    private double handingFee;
    private boolean isShowBrokerProfit;
    private int proveStatus;
    private String trackFeeAmount;
    private int unusualFlag;
    /**
     * Primitive booleans such as this one travel as a single byte. The writer emits 1 for true and
     * 0 for false, and the readers treat any non-zero byte as true. So addrHide true is written as
     * byte 1 and read back as true.
     */
    private boolean addrHide;
    private boolean adjust;
    private boolean isHideTel;
    private String advanceAmount;
    private String brokerPrice;
    private String brokerId;
    private String brokerName;
    private String brokerIdCard;
    private String brokerTel;
    private String changeAmount;
    /**
     * Primitive long fields such as this one cannot hold null. An unset value stays 0 and is
     * parcelled as 0, so a reader cannot tell "unset" from a real 0.
     */
    private long createTime;
    private String createUid;
    private boolean del;
    private String driverId;
    private String driverName;
    private String driverTel;
    private String goodsName;
    private String goodsWeight;
    private String goodsWeightUnit;
    private String id;
    private String invoiceCid;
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
    private String oilcardAmount;
    private int oilcardMode;
    /**
     * Amounts and ratios held as String, like this one and oilcardAmount, pass through writeString
     * and readString untouched. No parsing or rounding happens in this class, and null survives
     * the round trip.
     */
    private String oidcardRatio;
    private String orderNo;
    private String origin;
    private String partyaNo;
    private String payStatus;
    private String payee;
    private String payeeAccount;
    private String payeeIdcard;
    private String settleObj;
    /**
     * Boxed Integer, Long and Boolean fields such as settleMode go through writeValue and
     * readValue, which store a type tag before the value. A null therefore comes back as null,
     * unlike the primitive fields beside it. Callers that unbox the getter result must check for
     * null first, or they get a NullPointerException.
     */
    private Integer settleMode;
    private Long shipperCid;
    private String shipperCname;
    private String shipperPrice;
    private String shipperTel;
    private String signCapacity;
    private String signPrice;
    private String status;
    private String takeCapacity;
    private String totalAmount;
    private int type;
    private String unloadAddr;
    private String unloadCapacity;
    private String unloadCity;
    private String unloadContacts;
    private String unloadContactsTel;
    private String unloadCounty;
    private String unloadDetail;
    private double unloadLat;
    private double unloadLon;
    private String unloadProvince;
    private String unloadDoc;
    private String updateTime;
    private String vehicleId;
    private long billingCid;
    private String takeGoodsComment;
    private String poundNo;
    private String poundDoc;
    private String poundCapacity;
    /**
     * estimateAmount, finishAmount, receivedAmount and receivedOilAmount are float, which keeps
     * only about seven significant digits. For example, 1234567.89f is stored as 1234567.875, and
     * writeFloat and readFloat carry exactly that stored value.
     */
    private float estimateAmount;
    private float finishAmount;
    private String vehicleNo;
    private String specialMark;
    /**
     * As a Boolean, this flag has three states: true, false and null. writeValue and readValue
     * keep all three apart. Unboxing the getter result directly throws on null instead of treating
     * it as false.
     */
    private Boolean takeGoodsTrackCheck;
    private Boolean unloadGoodsTrackCheck;
    private Boolean trackCheck;
    private String loadAddrAlias;
    private String unloadAddrAlias;
    /**
     * planSurplusCapacity, totalInsPrice, insPrice and driverPrice are primitive doubles written
     * with writeDouble. Unlike the String amounts, they default to 0.0 rather than null.
     */
    private double planSurplusCapacity;
    private String planTotalCapacityUnit;
    private double totalInsPrice;
    private double insPrice;
    private double driverPrice;
    private Boolean takeOrderCheck;
    private Boolean takeGoodsDocCheck;
    private Boolean unloadGoodsDocCheck;
    private Integer takeGoodsTimeCheck;
    private Integer unloadGoodsTimeCheck;
    private String takeDoc;
    /**
     * orderTime, planId, planNo and unloadTime are written with writeLong, and advanceMode with
     * writeInt. Like the other primitives, an unset value reads back as 0.
     */
    private long orderTime;//接单时间
    /**订单ID**/
    private long planId;//货运订单ID
    private long planNo;//货运订单编号
    private int advanceMode;//预付款分期方式
    private long unloadTime;//卸货时间
    private Integer riskControlStatus;//风控情况

    private Integer poundDocCheckStatus;//过磅单校验不一致情况

    /**
     * Unlike the primitive long times around it, this one is a boxed Long parcelled with
     * writeValue, so it can legitimately come back as null.
     */
    private Long planCreateTime; // 货单创建时间

    /**
     * Parcelled with writeParcelable, which records the class name before Dispatcher's own three
     * fields. A null dispatcher is written as a null name and read back as null, and the reader
     * resolves the class through Dispatcher's class loader.
     */
    private Dispatcher dispatcher;//发单人
    /**
     * extend, orderShuntExtend, orderPound and driverDeposit are nested Parcelable beans. Their
     * bytes inside this parcel are whatever their own writeToParcel produces, so their formats are
     * maintained in those classes.
     */
    private OrderExtendEntity extend;//订单扩展字段
    private String preTakeGoodsTime;// 上次点击“完成装货”的时间
    private String takeGoodsExceptionHandledTime;// 装货超时的处理时间

    private String preUnloadGoodsTime;// 上次点击“完成卸货”的时间
    private String unloadGoodsExceptionHandledTime;// 卸货超时的处理时间
    private String advanceRatio; //预付款比例

    private String dispatchContactsUname;//发单人联系人姓名
    private String dispatchContactsTel;//发单人联系人电话
    private String consignorUname;//收货联系人姓名
    private String consignorTel;//收货联系人电话
    private String dispatchTel;//发货联系人电话
    private String dispatchUname;//发货联系人姓名
    private long startLoadTime;//开始装货时间
    private long endLoadTime;//结束装货时间
    private float receivedAmount;//已收金额
    private double driverAmount;
    private float receivedOilAmount;//已收油费
    private long planStartTime;//计划开始时间
    private long planEndTime;//计划结束时间
    private long endTime;//结束时间
    private String noticeNo;
    /**
     * Parcelled with writeList and read back with readList into a freshly created ArrayList, so
     * after a round trip this field is never null. A null list is written as length -1 and comes
     * back empty. Each element goes through writeValue, so ScoreBean has to be a type Parcel can
     * write.
     */
    private ArrayList<ScoreBean> scores;//评价
    private boolean isScore;//是否评价
    private String shuntCompany;//分单公司
    private double brokerAmount;//经纪人收入
    private long takeTime;//接单时间
    private double insuranceAmount;//保险费用
    private double insRate;// 保险费率
    private boolean deducteInfo;
    private double infoFee; // 信息费
    private int insObj;
    private double deductionAmount;//扣款
    private int deductionType;// 扣款类型
    private String routeName;//线路名称
    private boolean advanceFund; //是否先行赔付
    private int checkPay;
    private int profitShareSetter;
    private int profitShareMode;
    private double brokerProfitShareAmount;// 经纪人分润金额
    private double driverProfitShareAmount;// 司机分润金额
    private double profitShareAmount;// 分润金额
    private double profitFreightPrice;
    private double profitShareDriverAmount;
    private String remark;//备注
    private Long goodsCategoryId;// 货物品名ID
    private String goodsCategoryName;// 货物品名
    private Integer insType; // 保险类型
    private boolean buyIns;
    private String insCompanyName; //货物投保的保险公司
    private int goodsCategoryType;// 货物品类类型
    private OrderShuntExtendBean orderShuntExtend;// 货单分单详情
    private boolean isYk;
    private OrderPoundExtend orderPound;//过磅扩展信息
    private boolean needPayInfoCost;
    private DriverDeposit driverDeposit;// 司机保证金信息
    private String shuntNo;// 分单编号
    /**
     * Unlike scores, this list uses writeTypedList and createTypedArrayList with
     * ContainerNumberBean.CREATOR. A null list stays null, an empty list stays empty, and no
     * per-element class name is stored.
     */
    private List<ContainerNumberBean> boxes;

    /**
     * Leaves every field at its Java default: numbers 0, booleans false, and all object fields
     * null, including scores and boxes, until setters fill them.
     */
    public WayBillDetailEntity(){}

    /**
     * Returns the same shared CREATOR instance as the static field, for callers that reach the
     * creator through a method rather than the field.
     */
    public static Creator<WayBillDetailEntity> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that this object's flattened form carries no file descriptors.
        return 0;
    }
    public String getAdvanceAmount() {
        return advanceAmount;
    }
    public int getAdvanceMode() {
        return advanceMode;
    }
    public String getAdvanceRatio() {
        return advanceRatio;
    }
    /**
     * This fee is outside the parcel format, so on an entity built from a Parcel it reads 0.0
     * until setBasicServiceFee is called.
     */
    public double getBasicServiceFee() {
        return basicServiceFee;
    }
    /**
     * billingCid is a primitive long and reads 0 when unset. Compare getShipperCid, whose boxed
     * value can be null.
     */
    public long getBillingCid() {
        return billingCid;
    }
    /**
     * Returns the stored list itself. Changes the caller makes show up in this entity and in the
     * next writeToParcel call. The list is null until it is set, or until it is read from a Parcel
     * that held a non-null list.
     */
    public List<ContainerNumberBean> getBoxes() {
        return boxes;
    }
    public double getBrokerAmount() {
        return brokerAmount;
    }
    public String getBrokerId() {
        return brokerId;
    }
    public String getBrokerIdCard() {
        return brokerIdCard;
    }
    public String getBrokerName() {
        return brokerName;
    }
    public String getBrokerPrice() {
        return brokerPrice;
    }
    public double getBrokerProfitShareAmount() {
        return brokerProfitShareAmount;
    }
    public String getBrokerTel() {
        return brokerTel;
    }
    /**
     * busiName is not parcelled, so it is null on any entity created by the Parcel constructor.
     */
    public String getBusiName() {
        return busiName;
    }
    public String getChangeAmount() {
        return changeAmount;
    }
    public int getCheckPay() {
        return checkPay;
    }
    public String getConsignorTel() {
        return consignorTel;
    }
    public String getConsignorUname() {
        return consignorUname;
    }
    public long getCreateTime() {
        return createTime;
    }
    public String getCreateUid() {
        return createUid;
    }
    public double getDeductionAmount() {
        return deductionAmount;
    }
    public int getDeductionType() {
        return deductionType;
    }
    public String getDispatchContactsTel() {
        return dispatchContactsTel;
    }
    public String getDispatchContactsUname() {
        return dispatchContactsUname;
    }
    public int getDispatchObj() {
        return dispatchObj;
    }
    public String getDispatchTel() {
        return dispatchTel;
    }
    public String getDispatchUname() {
        return dispatchUname;
    }
    /**
     * Returns the shared nested object, not a copy. It is null unless it was set, or unparcelled
     * from a non-null value.
     */
    public Dispatcher getDispatcher() {
        return dispatcher;
    }
    public double getDriverAmount() {
        return driverAmount;
    }
    public DriverDeposit getDriverDeposit() {
        return driverDeposit;
    }
    public String getDriverId() {
        return driverId;
    }
    public String getDriverName() {
        return driverName;
    }
    public double getDriverPrice() {
        return driverPrice;
    }
    public double getDriverProfitShareAmount() {
        return driverProfitShareAmount;
    }
    public String getDriverTel() {
        return driverTel;
    }
    public long getEndLoadTime() {
        return endLoadTime;
    }
    public long getEndTime() {
        return endTime;
    }
    /**
     * Returns a boxed Long that is null by default. Because the field is not parcelled, it is
     * always null on an entity made by the Parcel constructor. Assigning it to a long unboxes it
     * and throws when it is null.
     */
    public Long getEnterpriseId() {
        return enterpriseId;
    }
    public String getEnterpriseName() {
        return enterpriseName;
    }
    public float getEstimateAmount() {
        return estimateAmount;
    }
    public OrderExtendEntity getExtend() {
        return extend;
    }
    public float getFinishAmount() {
        return finishAmount;
    }
    public int getFreightPeriod() {
        return freightPeriod;
    }
    /**
     * goodsCategoryId is a boxed Long written with writeValue, so null is kept across a Parcel.
     * Check it before unboxing.
     */
    public Long getGoodsCategoryId() {
        return goodsCategoryId;
    }
    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }
    public int getGoodsCategoryType() {
        return goodsCategoryType;
    }
    public String getGoodsName() {
        return goodsName;
    }
    public String getGoodsWeight() {
        return goodsWeight;
    }
    public String getGoodsWeightUnit() {
        return goodsWeightUnit;
    }
    public double getHandingFee() {
        return handingFee;
    }
    public String getId() {
        return id;
    }
    public double getInfoFee() {
        return infoFee;
    }
    public String getInsCompanyName() {
        return insCompanyName;
    }
    public int getInsObj() {
        return insObj;
    }
    public double getInsPrice() {
        return insPrice;
    }
    public double getInsRate() {
        return insRate;
    }
    /**
     * insType is a boxed Integer and keeps null through the Parcel; callers comparing it with an
     * int must guard against null first.
     */
    public Integer getInsType() {
        return insType;
    }
    public double getInsuranceAmount() {
        return insuranceAmount;
    }
    public String getInvoiceCid() {
        return invoiceCid;
    }
    public String getLoadAddr() {
        return loadAddr;
    }
    public String getLoadAddrAlias() {
        return loadAddrAlias;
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
    public String getNoticeNo() {
        return noticeNo;
    }
    public String getOidcardRatio() {
        return oidcardRatio;
    }
    public String getOilcardAmount() {
        return oilcardAmount;
    }
    public int getOilcardMode() {
        return oilcardMode;
    }
    public String getOrderNo() {
        return orderNo;
    }
    public OrderPoundExtend getOrderPound() {
        return orderPound;
    }
    public OrderShuntExtendBean getOrderShuntExtend() {
        return orderShuntExtend;
    }
    public long getOrderTime() {
        return orderTime;
    }
    public String getOrigin() {
        return origin;
    }
    public String getPartyaNo() {
        return partyaNo;
    }
    public String getPayStatus() {
        return payStatus;
    }
    public String getPayee() {
        return payee;
    }
    public String getPayeeAccount() {
        return payeeAccount;
    }
    public String getPayeeIdcard() {
        return payeeIdcard;
    }
    /**
     * Parcelled with writeValue, so unlike most long times here this one can come back as null.
     * Unboxing it without a check throws.
     */
    public Long getPlanCreateTime() {
        return planCreateTime;
    }
    public long getPlanEndTime() {
        return planEndTime;
    }
    public long getPlanId() {
        return planId;
    }
    public long getPlanNo() {
        return planNo;
    }
    public long getPlanStartTime() {
        return planStartTime;
    }
    public double getPlanSurplusCapacity() {
        return planSurplusCapacity;
    }
    public String getPlanTotalCapacityUnit() {
        return planTotalCapacityUnit;
    }
    public String getPoundCapacity() {
        return poundCapacity;
    }
    public String getPoundDoc() {
        return poundDoc;
    }
    /**
     * poundDocCheckStatus and riskControlStatus are boxed Integers that survive a Parcel as null,
     * so null is a distinct state from any number.
     */
    public Integer getPoundDocCheckStatus() {
        return poundDocCheckStatus;
    }
    public String getPoundNo() {
        return poundNo;
    }
    public String getPreTakeGoodsTime() {
        return preTakeGoodsTime;
    }
    public String getPreUnloadGoodsTime() {
        return preUnloadGoodsTime;
    }
    public double getProfitFreightPrice() {
        return profitFreightPrice;
    }
    public double getProfitShareAmount() {
        return profitShareAmount;
    }
    public double getProfitShareDriverAmount() {
        return profitShareDriverAmount;
    }
    public int getProfitShareMode() {
        return profitShareMode;
    }
    public int getProfitShareSetter() {
        return profitShareSetter;
    }
    public int getProveStatus() {
        return proveStatus;
    }
    public float getReceivedAmount() {
        return receivedAmount;
    }
    public float getReceivedOilAmount() {
        return receivedOilAmount;
    }
    public String getRemark() {
        return remark;
    }
    public Integer getRiskControlStatus() {
        return riskControlStatus;
    }
    public String getRouteName() {
        return routeName;
    }
    /**
     * After unparcelling, this is a non-null ArrayList that may be empty. On an entity built with
     * the no-arg constructor, it stays null until setScores is called.
     */
    public ArrayList<ScoreBean> getScores() {
        return scores;
    }
    public Integer getSettleMode() {
        return settleMode;
    }
    public String getSettleObj() {
        return settleObj;
    }
    /**
     * shipperCid is a boxed Long parcelled with writeValue, so it keeps null, whereas billingCid
     * is a primitive that falls back to 0.
     */
    public Long getShipperCid() {
        return shipperCid;
    }
    public String getShipperCname() {
        return shipperCname;
    }
    /**
     * Replaces a null price with an empty string and stores it, so calling this getter changes the
     * object. After the first call, writeToParcel writes "" instead of null. For example, an
     * entity parcelled before any call gives its copy a null field, yet the copy's own getter
     * still returns "" on first use.
     */
    public String getShipperPrice() {
        if(shipperPrice==null){
            shipperPrice="";
        }
        return shipperPrice;
    }
    /**
     * Applies the same null-to-empty replacement as getShipperPrice, to shipperTel, and stores it
     * back. Callers can then display or compare the result without a null check.
     */
    public String getShipperTel() {
        if(shipperTel==null){
            shipperTel="";
        }
        return shipperTel;
    }
    public String getShuntCompany() {
        return shuntCompany;
    }
    public String getShuntNo() {
        return shuntNo;
    }
    public String getSignCapacity() {
        return signCapacity;
    }
    public String getSignPrice() {
        return signPrice;
    }
    public String getSpecialMark() {
        return specialMark;
    }
    public long getStartLoadTime() {
        return startLoadTime;
    }
    public String getStatus() {
        return status;
    }
    public String getTakeCapacity() {
        return takeCapacity;
    }
    public String getTakeDoc() {
        return takeDoc;
    }
    public String getTakeGoodsComment() {
        return takeGoodsComment;
    }
    public Boolean getTakeGoodsDocCheck() {
        return takeGoodsDocCheck;
    }
    public String getTakeGoodsExceptionHandledTime() {
        return takeGoodsExceptionHandledTime;
    }
    /**
     * takeGoodsTimeCheck and unloadGoodsTimeCheck are boxed Integers, so a caller sees null when
     * the value was never supplied.
     */
    public Integer getTakeGoodsTimeCheck() {
        return takeGoodsTimeCheck;
    }
    public Boolean getTakeGoodsTrackCheck() {
        return takeGoodsTrackCheck;
    }
    public Boolean getTakeOrderCheck() {
        return takeOrderCheck;
    }
    public long getTakeTime() {
        return takeTime;
    }
    public String getTotalAmount() {
        return totalAmount;
    }
    public double getTotalInsPrice() {
        return totalInsPrice;
    }
    public Boolean getTrackCheck() {
        return trackCheck;
    }
    /**
     * trackFeeAmount is not parcelled, so it is null on any entity created by the Parcel
     * constructor.
     */
    public String getTrackFeeAmount() {
        return trackFeeAmount;
    }
    public int getType() {
        return type;
    }
    public String getUnloadAddr() {
        return unloadAddr;
    }
    public String getUnloadAddrAlias() {
        return unloadAddrAlias;
    }
    public String getUnloadCapacity() {
        return unloadCapacity;
    }
    public String getUnloadCity() {
        return unloadCity;
    }
    public String getUnloadContacts() {
        return unloadContacts;
    }
    public String getUnloadContactsTel() {
        return unloadContactsTel;
    }
    public String getUnloadCounty() {
        return unloadCounty;
    }
    public String getUnloadDetail() {
        return unloadDetail;
    }
    public String getUnloadDoc() {
        return unloadDoc;
    }
    public Boolean getUnloadGoodsDocCheck() {
        return unloadGoodsDocCheck;
    }
    public String getUnloadGoodsExceptionHandledTime() {
        return unloadGoodsExceptionHandledTime;
    }
    public Integer getUnloadGoodsTimeCheck() {
        return unloadGoodsTimeCheck;
    }
    public Boolean getUnloadGoodsTrackCheck() {
        return unloadGoodsTrackCheck;
    }
    public double getUnloadLat() {
        return unloadLat;
    }
    public double getUnloadLon() {
        return unloadLon;
    }
    public String getUnloadProvince() {
        return unloadProvince;
    }
    public long getUnloadTime() {
        return unloadTime;
    }
    /**
     * unusualFlag is not parcelled, so an entity created by the Parcel constructor reads 0 here
     * regardless of the sender's value.
     */
    public int getUnusualFlag() {
        return unusualFlag;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public String getVehicleId() {
        return vehicleId;
    }
    public String getVehicleNo() {
        return vehicleNo;
    }
    public boolean isAddrHide() {
        return addrHide;
    }
    public boolean isAdjust() {
        return adjust;
    }
    public boolean isAdvanceFund() {
        return advanceFund;
    }
    public boolean isBuyIns() {
        return buyIns;
    }
    public boolean isDeducteInfo() {
        return deducteInfo;
    }
    public boolean isDel() {
        return del;
    }
    public boolean isHideTel() {
        return isHideTel;
    }
    public boolean isNeedPayInfoCost() {
        return needPayInfoCost;
    }
    /**
     * Reports the isScore flag, which is parcelled as one byte. It is separate from the scores
     * list and is not derived from whether that list is empty.
     */
    public boolean isScore() {
        return isScore;
    }
    /**
     * isShowBrokerProfit is outside the parcel format, so after unparcelling this returns false
     * unless the receiver sets it again.
     */
    public boolean isShowBrokerProfit() {
        return isShowBrokerProfit;
    }
    public boolean isYk() {
        return isYk;
    }
    /**
     * Re-reads the whole parcel layout into this existing object, in the same order as the Parcel
     * constructor, overwriting every parcelled field. The eleven fields outside the format keep
     * their current values. This method must stay in step with writeToParcel and the constructor.
     * The source must be positioned where this object's data begins.
     */
    public void readFromParcel(Parcel source) {
        // The three leading flags each consume one byte, matching the three writeByte calls that
        // open writeToParcel.
        this.addrHide = source.readByte() != 0;
        this.adjust = source.readByte() != 0;
        this.isHideTel = source.readByte() != 0;
        this.advanceAmount = source.readString();
        this.brokerPrice = source.readString();
        this.brokerId = source.readString();
        this.brokerName = source.readString();
        this.brokerIdCard = source.readString();
        this.brokerTel = source.readString();
        this.changeAmount = source.readString();
        this.createTime = source.readLong();
        this.createUid = source.readString();
        this.del = source.readByte() != 0;
        this.driverId = source.readString();
        this.driverName = source.readString();
        this.driverTel = source.readString();
        this.goodsName = source.readString();
        this.goodsWeight = source.readString();
        this.goodsWeightUnit = source.readString();
        this.id = source.readString();
        this.invoiceCid = source.readString();
        this.loadAddr = source.readString();
        this.loadCity = source.readString();
        this.loadContacts = source.readString();
        this.loadContactsTel = source.readString();
        this.loadCounty = source.readString();
        this.loadDetail = source.readString();
        this.loadLat = source.readDouble();
        this.loadLon = source.readDouble();
        this.loadProvince = source.readString();
        this.mileage = source.readDouble();
        this.oilcardAmount = source.readString();
        this.oilcardMode = source.readInt();
        this.oidcardRatio = source.readString();
        this.orderNo = source.readString();
        this.origin = source.readString();
        this.partyaNo = source.readString();
        this.payStatus = source.readString();
        this.payee = source.readString();
        this.payeeAccount = source.readString();
        this.payeeIdcard = source.readString();
        this.settleObj = source.readString();
        // readValue returns the boxed object named by the tag that writeValue stored, or null. The
        // cast to Integer holds only as long as writeToParcel keeps passing an Integer, or null,
        // at this position.
        this.settleMode = (Integer) source.readValue(Integer.class.getClassLoader());
        this.shipperCid = (Long) source.readValue(Long.class.getClassLoader());
        this.shipperCname = source.readString();
        this.shipperPrice = source.readString();
        this.shipperTel = source.readString();
        this.signCapacity = source.readString();
        this.signPrice = source.readString();
        this.status = source.readString();
        this.takeCapacity = source.readString();
        this.totalAmount = source.readString();
        this.type = source.readInt();
        this.unloadAddr = source.readString();
        this.unloadCapacity = source.readString();
        this.unloadCity = source.readString();
        this.unloadContacts = source.readString();
        this.unloadContactsTel = source.readString();
        this.unloadCounty = source.readString();
        this.unloadDetail = source.readString();
        this.unloadLat = source.readDouble();
        this.unloadLon = source.readDouble();
        this.unloadProvince = source.readString();
        this.unloadDoc = source.readString();
        this.updateTime = source.readString();
        this.vehicleId = source.readString();
        this.billingCid = source.readLong();
        this.takeGoodsComment = source.readString();
        this.poundNo = source.readString();
        this.poundDoc = source.readString();
        this.poundCapacity = source.readString();
        this.estimateAmount = source.readFloat();
        this.finishAmount = source.readFloat();
        this.vehicleNo = source.readString();
        this.specialMark = source.readString();
        this.takeGoodsTrackCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.unloadGoodsTrackCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.trackCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.loadAddrAlias = source.readString();
        this.unloadAddrAlias = source.readString();
        this.planSurplusCapacity = source.readDouble();
        this.planTotalCapacityUnit = source.readString();
        this.totalInsPrice = source.readDouble();
        this.insPrice = source.readDouble();
        this.driverPrice = source.readDouble();
        this.takeOrderCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.takeGoodsDocCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.unloadGoodsDocCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.takeGoodsTimeCheck = (Integer) source.readValue(Integer.class.getClassLoader());
        this.unloadGoodsTimeCheck = (Integer) source.readValue(Integer.class.getClassLoader());
        this.takeDoc = source.readString();
        this.orderTime = source.readLong();
        this.planId = source.readLong();
        this.planNo = source.readLong();
        this.advanceMode = source.readInt();
        this.unloadTime = source.readLong();
        this.riskControlStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.poundDocCheckStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.planCreateTime = (Long) source.readValue(Long.class.getClassLoader());
        // readParcelable reads the class name stored by writeParcelable and rebuilds the object
        // through that class's CREATOR. A null name yields a null field.
        this.dispatcher = source.readParcelable(Dispatcher.class.getClassLoader());
        this.extend = source.readParcelable(OrderExtendEntity.class.getClassLoader());
        this.preTakeGoodsTime = source.readString();
        this.takeGoodsExceptionHandledTime = source.readString();
        this.preUnloadGoodsTime = source.readString();
        this.unloadGoodsExceptionHandledTime = source.readString();
        this.advanceRatio = source.readString();
        this.dispatchContactsUname = source.readString();
        this.dispatchContactsTel = source.readString();
        this.consignorUname = source.readString();
        this.consignorTel = source.readString();
        this.dispatchTel = source.readString();
        this.dispatchUname = source.readString();
        this.startLoadTime = source.readLong();
        this.endLoadTime = source.readLong();
        this.receivedAmount = source.readFloat();
        this.driverAmount = source.readDouble();
        this.receivedOilAmount = source.readFloat();
        this.planStartTime = source.readLong();
        this.planEndTime = source.readLong();
        this.endTime = source.readLong();
        this.noticeNo = source.readString();
        // readList appends to the list it is given, so a new ArrayList is created first. Reusing
        // the current scores list here would leave the old entries ahead of the parcelled ones.
        this.scores = new ArrayList<ScoreBean>();
        source.readList(this.scores, ScoreBean.class.getClassLoader());
        this.isScore = source.readByte() != 0;
        this.shuntCompany = source.readString();
        this.brokerAmount = source.readDouble();
        this.takeTime = source.readLong();
        this.insuranceAmount = source.readDouble();
        this.insRate = source.readDouble();
        this.deducteInfo = source.readByte() != 0;
        this.infoFee = source.readDouble();
        this.insObj = source.readInt();
        this.deductionAmount = source.readDouble();
        this.deductionType = source.readInt();
        this.routeName = source.readString();
        this.advanceFund = source.readByte() != 0;
        this.checkPay = source.readInt();
        this.profitShareSetter = source.readInt();
        this.profitShareMode = source.readInt();
        this.brokerProfitShareAmount = source.readDouble();
        this.driverProfitShareAmount = source.readDouble();
        this.profitShareAmount = source.readDouble();
        this.profitFreightPrice = source.readDouble();
        this.profitShareDriverAmount = source.readDouble();
        this.remark = source.readString();
        this.goodsCategoryId = (Long) source.readValue(Long.class.getClassLoader());
        this.goodsCategoryName = source.readString();
        this.insType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.buyIns = source.readByte() != 0;
        this.insCompanyName = source.readString();
        this.goodsCategoryType = source.readInt();
        this.orderShuntExtend = source.readParcelable(OrderShuntExtendBean.class.getClassLoader());
        this.isYk = source.readByte() != 0;
        this.orderPound = source.readParcelable(OrderPoundExtend.class.getClassLoader());
        this.needPayInfoCost = source.readByte() != 0;
        this.driverDeposit = source.readParcelable(DriverDeposit.class.getClassLoader());
        this.shuntNo = source.readString();
        // createTypedArrayList reads the element count written by writeTypedList and returns null
        // for a written null list. It builds each element with ContainerNumberBean.CREATOR. This
        // is the last item in the format, so a new field goes after it, or at the same position in
        // the writer and both readers.
        this.boxes = source.createTypedArrayList(ContainerNumberBean.CREATOR);
    }
    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }
    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }
    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }
    public void setAdvanceFund(boolean advanceFund) {
        this.advanceFund = advanceFund;
    }
    public void setAdvanceMode(int advanceMode) {
        this.advanceMode = advanceMode;
    }
    public void setAdvanceRatio(String advanceRatio) {
        this.advanceRatio = advanceRatio;
    }
    public void setBasicServiceFee(double basicServiceFee) {
        this.basicServiceFee = basicServiceFee;
    }
    public void setBillingCid(long billingCid) {
        this.billingCid = billingCid;
    }
    /**
     * Keeps the caller's list reference as is. A null passed here is written as null and also read
     * back as null.
     */
    public void setBoxes(List<ContainerNumberBean> boxes) {
        this.boxes = boxes;
    }
    public void setBrokerAmount(double brokerAmount) {
        this.brokerAmount = brokerAmount;
    }
    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }
    public void setBrokerIdCard(String brokerIdCard) {
        this.brokerIdCard = brokerIdCard;
    }
    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }
    public void setBrokerPrice(String brokerPrice) {
        this.brokerPrice = brokerPrice;
    }
    public void setBrokerProfitShareAmount(double brokerProfitShareAmount) {
        this.brokerProfitShareAmount = brokerProfitShareAmount;
    }
    public void setBrokerTel(String brokerTel) {
        this.brokerTel = brokerTel;
    }
    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }
    public void setBuyIns(boolean buyIns) {
        this.buyIns = buyIns;
    }
    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }
    public void setCheckPay(int checkPay) {
        this.checkPay = checkPay;
    }
    public void setConsignorTel(String consignorTel) {
        this.consignorTel = consignorTel;
    }
    public void setConsignorUname(String consignorUname) {
        this.consignorUname = consignorUname;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }
    public void setDeducteInfo(boolean deducteInfo) {
        this.deducteInfo = deducteInfo;
    }
    public void setDeductionAmount(double deductionAmount) {
        this.deductionAmount = deductionAmount;
    }
    public void setDeductionType(int deductionType) {
        this.deductionType = deductionType;
    }
    public void setDel(boolean del) {
        this.del = del;
    }
    public void setDispatchContactsTel(String dispatchContactsTel) {
        this.dispatchContactsTel = dispatchContactsTel;
    }
    public void setDispatchContactsUname(String dispatchContactsUname) {
        this.dispatchContactsUname = dispatchContactsUname;
    }
    public void setDispatchObj(int dispatchObj) {
        this.dispatchObj = dispatchObj;
    }
    public void setDispatchTel(String dispatchTel) {
        this.dispatchTel = dispatchTel;
    }
    public void setDispatchUname(String dispatchUname) {
        this.dispatchUname = dispatchUname;
    }
    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    public void setDriverAmount(double driverAmount) {
        this.driverAmount = driverAmount;
    }
    public void setDriverDeposit(DriverDeposit driverDeposit) {
        this.driverDeposit = driverDeposit;
    }
    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
    public void setDriverPrice(double driverPrice) {
        this.driverPrice = driverPrice;
    }
    public void setDriverProfitShareAmount(double driverProfitShareAmount) {
        this.driverProfitShareAmount = driverProfitShareAmount;
    }
    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }
    public void setEndLoadTime(long endLoadTime) {
        this.endLoadTime = endLoadTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    /**
     * Stores enterpriseId on this instance only; the value is not written by writeToParcel.
     */
    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
    public void setEstimateAmount(float estimateAmount) {
        this.estimateAmount = estimateAmount;
    }
    public void setExtend(OrderExtendEntity extend) {
        this.extend = extend;
    }
    public void setFinishAmount(float finishAmount) {
        this.finishAmount = finishAmount;
    }
    public void setFreightPeriod(int freightPeriod) {
        this.freightPeriod = freightPeriod;
    }
    public void setGoodsCategoryId(Long goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }
    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }
    public void setGoodsCategoryType(int goodsCategoryType) {
        this.goodsCategoryType = goodsCategoryType;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }
    public void setGoodsWeightUnit(String goodsWeightUnit) {
        this.goodsWeightUnit = goodsWeightUnit;
    }
    public void setHandingFee(double handingFee) {
        this.handingFee = handingFee;
    }
    /**
     * The setter drops the "is" prefix of the field isHideTel, so together with isHideTel() it
     * forms a bean property named hideTel.
     */
    public void setHideTel(boolean isHideTel) {
        this.isHideTel = isHideTel;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setInfoFee(double infoFee) {
        this.infoFee = infoFee;
    }
    public void setInsCompanyName(String insCompanyName) {
        this.insCompanyName = insCompanyName;
    }
    public void setInsObj(int insObj) {
        this.insObj = insObj;
    }
    public void setInsPrice(double insPrice) {
        this.insPrice = insPrice;
    }
    public void setInsRate(double insRate) {
        this.insRate = insRate;
    }
    public void setInsType(Integer insType) {
        this.insType = insType;
    }
    public void setInsuranceAmount(double insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }
    public void setInvoiceCid(String invoiceCid) {
        this.invoiceCid = invoiceCid;
    }
    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }
    public void setLoadAddrAlias(String loadAddrAlias) {
        this.loadAddrAlias = loadAddrAlias;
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
    public void setNeedPayInfoCost(boolean needPayInfoCost) {
        this.needPayInfoCost = needPayInfoCost;
    }
    public void setNoticeNo(String noticeNo) {
        this.noticeNo = noticeNo;
    }
    public void setOidcardRatio(String oidcardRatio) {
        this.oidcardRatio = oidcardRatio;
    }
    public void setOilcardAmount(String oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }
    public void setOilcardMode(int oilcardMode) {
        this.oilcardMode = oilcardMode;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public void setOrderPound(OrderPoundExtend orderPound) {
        this.orderPound = orderPound;
    }
    public void setOrderShuntExtend(OrderShuntExtendBean orderShuntExtend) {
        this.orderShuntExtend = orderShuntExtend;
    }
    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }
    public void setOrigin(String origin) {
        this.origin = origin;
    }
    public void setPartyaNo(String partyaNo) {
        this.partyaNo = partyaNo;
    }
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
    public void setPayee(String payee) {
        this.payee = payee;
    }
    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }
    public void setPayeeIdcard(String payeeIdcard) {
        this.payeeIdcard = payeeIdcard;
    }
    /**
     * Accepts null. writeValue records null, and the readers restore it as null rather than 0.
     */
    public void setPlanCreateTime(Long planCreateTime) {
        this.planCreateTime = planCreateTime;
    }
    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }
    public void setPlanId(long planId) {
        this.planId = planId;
    }
    public void setPlanNo(long planNo) {
        this.planNo = planNo;
    }
    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }
    public void setPlanSurplusCapacity(double planSurplusCapacity) {
        this.planSurplusCapacity = planSurplusCapacity;
    }
    public void setPlanTotalCapacityUnit(String planTotalCapacityUnit) {
        this.planTotalCapacityUnit = planTotalCapacityUnit;
    }
    public void setPoundCapacity(String poundCapacity) {
        this.poundCapacity = poundCapacity;
    }
    public void setPoundDoc(String poundDoc) {
        this.poundDoc = poundDoc;
    }
    public void setPoundDocCheckStatus(Integer poundDocCheckStatus) {
        this.poundDocCheckStatus = poundDocCheckStatus;
    }
    public void setPoundNo(String poundNo) {
        this.poundNo = poundNo;
    }
    public void setPreTakeGoodsTime(String preTakeGoodsTime) {
        this.preTakeGoodsTime = preTakeGoodsTime;
    }
    public void setPreUnloadGoodsTime(String preUnloadGoodsTime) {
        this.preUnloadGoodsTime = preUnloadGoodsTime;
    }
    public void setProfitFreightPrice(double profitFreightPrice) {
        this.profitFreightPrice = profitFreightPrice;
    }
    public void setProfitShareAmount(double profitShareAmount) {
        this.profitShareAmount = profitShareAmount;
    }
    public void setProfitShareDriverAmount(double profitShareDriverAmount) {
        this.profitShareDriverAmount = profitShareDriverAmount;
    }
    public void setProfitShareMode(int profitShareMode) {
        this.profitShareMode = profitShareMode;
    }
    public void setProfitShareSetter(int profitShareSetter) {
        this.profitShareSetter = profitShareSetter;
    }
    public void setProveStatus(int proveStatus) {
        this.proveStatus = proveStatus;
    }
    public void setReceivedAmount(float receivedAmount) {
        this.receivedAmount = receivedAmount;
    }
    public void setReceivedOilAmount(float receivedOilAmount) {
        this.receivedOilAmount = receivedOilAmount;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setRiskControlStatus(Integer riskControlStatus) {
        this.riskControlStatus = riskControlStatus;
    }
    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
    /**
     * Sets the isScore flag, not the scores list; setScores replaces the list.
     */
    public void setScore(boolean isScore) {
        this.isScore = isScore;
    }
    /**
     * Stores the given list reference. If it is null, it comes back from a Parcel as an empty
     * list, not as null.
     */
    public void setScores(ArrayList<ScoreBean> scores) {
        this.scores = scores;
    }
    public void setSettleMode(Integer settleMode) {
        this.settleMode = settleMode;
    }
    public void setSettleObj(String settleObj) {
        this.settleObj = settleObj;
    }
    public void setShipperCid(Long shipperCid) {
        this.shipperCid = shipperCid;
    }
    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }
    /**
     * Stores the value as given, null included. getShipperPrice turns a stored null into "" on its
     * next call.
     */
    public void setShipperPrice(String shipperPrice) {
        this.shipperPrice = shipperPrice;
    }
    public void setShipperTel(String shipperTel) {
        this.shipperTel = shipperTel;
    }
    /**
     * Sets isShowBrokerProfit, which is outside the parcel format, so the value does not travel
     * with the entity through a Parcel.
     */
    public void setShowBrokerProfit(boolean isShowBrokerProfit) {
        this.isShowBrokerProfit = isShowBrokerProfit;
    }
    public void setShuntCompany(String shuntCompany) {
        this.shuntCompany = shuntCompany;
    }
    public void setShuntNo(String shuntNo) {
        this.shuntNo = shuntNo;
    }
    public void setSignCapacity(String signCapacity) {
        this.signCapacity = signCapacity;
    }
    public void setSignPrice(String signPrice) {
        this.signPrice = signPrice;
    }
    public void setSpecialMark(String specialMark) {
        this.specialMark = specialMark;
    }
    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setTakeCapacity(String takeCapacity) {
        this.takeCapacity = takeCapacity;
    }
    public void setTakeDoc(String takeDoc) {
        this.takeDoc = takeDoc;
    }
    public void setTakeGoodsComment(String takeGoodsComment) {
        this.takeGoodsComment = takeGoodsComment;
    }
    public void setTakeGoodsDocCheck(Boolean takeGoodsDocCheck) {
        this.takeGoodsDocCheck = takeGoodsDocCheck;
    }
    public void setTakeGoodsExceptionHandledTime(String takeGoodsExceptionHandledTime) {
        this.takeGoodsExceptionHandledTime = takeGoodsExceptionHandledTime;
    }
    public void setTakeGoodsTimeCheck(Integer takeGoodsTimeCheck) {
        this.takeGoodsTimeCheck = takeGoodsTimeCheck;
    }
    public void setTakeGoodsTrackCheck(Boolean takeGoodsTrackCheck) {
        this.takeGoodsTrackCheck = takeGoodsTrackCheck;
    }
    public void setTakeOrderCheck(Boolean takeOrderCheck) {
        this.takeOrderCheck = takeOrderCheck;
    }
    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
    public void setTotalInsPrice(double totalInsPrice) {
        this.totalInsPrice = totalInsPrice;
    }
    public void setTrackCheck(Boolean trackCheck) {
        this.trackCheck = trackCheck;
    }
    /**
     * Stores trackFeeAmount on this instance only; a copy rebuilt from a Parcel does not carry it.
     */
    public void setTrackFeeAmount(String trackFeeAmount) {
        this.trackFeeAmount = trackFeeAmount;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }
    public void setUnloadAddrAlias(String unloadAddrAlias) {
        this.unloadAddrAlias = unloadAddrAlias;
    }
    public void setUnloadCapacity(String unloadCapacity) {
        this.unloadCapacity = unloadCapacity;
    }
    public void setUnloadCity(String unloadCity) {
        this.unloadCity = unloadCity;
    }
    public void setUnloadContacts(String unloadContacts) {
        this.unloadContacts = unloadContacts;
    }
    public void setUnloadContactsTel(String unloadContactsTel) {
        this.unloadContactsTel = unloadContactsTel;
    }
    public void setUnloadCounty(String unloadCounty) {
        this.unloadCounty = unloadCounty;
    }
    public void setUnloadDetail(String unloadDetail) {
        this.unloadDetail = unloadDetail;
    }
    public void setUnloadDoc(String unloadDoc) {
        this.unloadDoc = unloadDoc;
    }
    public void setUnloadGoodsDocCheck(Boolean unloadGoodsDocCheck) {
        this.unloadGoodsDocCheck = unloadGoodsDocCheck;
    }
    public void setUnloadGoodsExceptionHandledTime(String unloadGoodsExceptionHandledTime) {
        this.unloadGoodsExceptionHandledTime = unloadGoodsExceptionHandledTime;
    }
    public void setUnloadGoodsTimeCheck(Integer unloadGoodsTimeCheck) {
        this.unloadGoodsTimeCheck = unloadGoodsTimeCheck;
    }
    public void setUnloadGoodsTrackCheck(Boolean unloadGoodsTrackCheck) {
        this.unloadGoodsTrackCheck = unloadGoodsTrackCheck;
    }
    public void setUnloadLat(double unloadLat) {
        this.unloadLat = unloadLat;
    }
    public void setUnloadLon(double unloadLon) {
        this.unloadLon = unloadLon;
    }
    public void setUnloadProvince(String unloadProvince) {
        this.unloadProvince = unloadProvince;
    }
    public void setUnloadTime(long unloadTime) {
        this.unloadTime = unloadTime;
    }
    public void setUnusualFlag(int unusualFlag) {
        this.unusualFlag = unusualFlag;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
    /**
     * Sets the isYk flag, which is parcelled as a single byte between orderShuntExtend and
     * orderPound.
     */
    public void setYk(boolean isYk) {
        this.isYk = isYk;
    }
    /**
     * Flattens the entity field by field with no names or tags, so the reader's position alone
     * decides which value lands in which field. Booleans become one byte, nullable boxed values
     * use writeValue, nested objects use writeParcelable, scores uses writeList and boxes uses
     * writeTypedList. Adding, removing or reordering a write without the same change in both
     * readers shifts every later read. For example, a String read where a double was written gives
     * wrong values or an exception.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first three bytes carry addrHide, adjust and isHideTel in that order, and both
        // readers begin with the same three readByte calls.
        dest.writeByte(this.addrHide ? (byte) 1 : (byte) 0);
        dest.writeByte(this.adjust ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHideTel ? (byte) 1 : (byte) 0);
        dest.writeString(this.advanceAmount);
        dest.writeString(this.brokerPrice);
        dest.writeString(this.brokerId);
        dest.writeString(this.brokerName);
        dest.writeString(this.brokerIdCard);
        dest.writeString(this.brokerTel);
        dest.writeString(this.changeAmount);
        dest.writeLong(this.createTime);
        dest.writeString(this.createUid);
        dest.writeByte(this.del ? (byte) 1 : (byte) 0);
        dest.writeString(this.driverId);
        dest.writeString(this.driverName);
        dest.writeString(this.driverTel);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsWeight);
        dest.writeString(this.goodsWeightUnit);
        dest.writeString(this.id);
        dest.writeString(this.invoiceCid);
        dest.writeString(this.loadAddr);
        dest.writeString(this.loadCity);
        dest.writeString(this.loadContacts);
        dest.writeString(this.loadContactsTel);
        dest.writeString(this.loadCounty);
        dest.writeString(this.loadDetail);
        dest.writeDouble(this.loadLat);
        dest.writeDouble(this.loadLon);
        dest.writeString(this.loadProvince);
        dest.writeDouble(this.mileage);
        dest.writeString(this.oilcardAmount);
        dest.writeInt(this.oilcardMode);
        dest.writeString(this.oidcardRatio);
        dest.writeString(this.orderNo);
        dest.writeString(this.origin);
        dest.writeString(this.partyaNo);
        dest.writeString(this.payStatus);
        dest.writeString(this.payee);
        dest.writeString(this.payeeAccount);
        dest.writeString(this.payeeIdcard);
        dest.writeString(this.settleObj);
        // writeValue stores a type tag before the Integer, or a null tag when settleMode is null,
        // so the reader can restore null. At this position the readers cast the result to Integer.
        dest.writeValue(this.settleMode);
        dest.writeValue(this.shipperCid);
        dest.writeString(this.shipperCname);
        // Writes the raw field, not getShipperPrice(), so a null here is read back as null. Only
        // after a getter call has replaced it does "" go into the Parcel.
        dest.writeString(this.shipperPrice);
        dest.writeString(this.shipperTel);
        dest.writeString(this.signCapacity);
        dest.writeString(this.signPrice);
        dest.writeString(this.status);
        dest.writeString(this.takeCapacity);
        dest.writeString(this.totalAmount);
        dest.writeInt(this.type);
        dest.writeString(this.unloadAddr);
        dest.writeString(this.unloadCapacity);
        dest.writeString(this.unloadCity);
        dest.writeString(this.unloadContacts);
        dest.writeString(this.unloadContactsTel);
        dest.writeString(this.unloadCounty);
        dest.writeString(this.unloadDetail);
        dest.writeDouble(this.unloadLat);
        dest.writeDouble(this.unloadLon);
        dest.writeString(this.unloadProvince);
        dest.writeString(this.unloadDoc);
        dest.writeString(this.updateTime);
        dest.writeString(this.vehicleId);
        dest.writeLong(this.billingCid);
        dest.writeString(this.takeGoodsComment);
        dest.writeString(this.poundNo);
        dest.writeString(this.poundDoc);
        dest.writeString(this.poundCapacity);
        dest.writeFloat(this.estimateAmount);
        dest.writeFloat(this.finishAmount);
        dest.writeString(this.vehicleNo);
        dest.writeString(this.specialMark);
        // Three boxed Booleans in a row, each written with writeValue, so null, true and false all
        // stay distinct on the reading side.
        dest.writeValue(this.takeGoodsTrackCheck);
        dest.writeValue(this.unloadGoodsTrackCheck);
        dest.writeValue(this.trackCheck);
        dest.writeString(this.loadAddrAlias);
        dest.writeString(this.unloadAddrAlias);
        dest.writeDouble(this.planSurplusCapacity);
        dest.writeString(this.planTotalCapacityUnit);
        dest.writeDouble(this.totalInsPrice);
        dest.writeDouble(this.insPrice);
        dest.writeDouble(this.driverPrice);
        dest.writeValue(this.takeOrderCheck);
        dest.writeValue(this.takeGoodsDocCheck);
        dest.writeValue(this.unloadGoodsDocCheck);
        dest.writeValue(this.takeGoodsTimeCheck);
        dest.writeValue(this.unloadGoodsTimeCheck);
        dest.writeString(this.takeDoc);
        dest.writeLong(this.orderTime);
        dest.writeLong(this.planId);
        dest.writeLong(this.planNo);
        dest.writeInt(this.advanceMode);
        dest.writeLong(this.unloadTime);
        dest.writeValue(this.riskControlStatus);
        dest.writeValue(this.poundDocCheckStatus);
        dest.writeValue(this.planCreateTime);
        // flags is forwarded unchanged to each nested writeParcelable call, so the nested beans
        // receive the same write flags as this entity.
        dest.writeParcelable(this.dispatcher, flags);
        dest.writeParcelable(this.extend, flags);
        dest.writeString(this.preTakeGoodsTime);
        dest.writeString(this.takeGoodsExceptionHandledTime);
        dest.writeString(this.preUnloadGoodsTime);
        dest.writeString(this.unloadGoodsExceptionHandledTime);
        dest.writeString(this.advanceRatio);
        dest.writeString(this.dispatchContactsUname);
        dest.writeString(this.dispatchContactsTel);
        dest.writeString(this.consignorUname);
        dest.writeString(this.consignorTel);
        dest.writeString(this.dispatchTel);
        dest.writeString(this.dispatchUname);
        dest.writeLong(this.startLoadTime);
        dest.writeLong(this.endLoadTime);
        // receivedAmount is written as a float and driverAmount as a double. The readers use
        // readFloat and then readDouble at these positions, and mismatching either type shifts
        // every later read.
        dest.writeFloat(this.receivedAmount);
        dest.writeDouble(this.driverAmount);
        dest.writeFloat(this.receivedOilAmount);
        dest.writeLong(this.planStartTime);
        dest.writeLong(this.planEndTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.noticeNo);
        // writeList writes the size, or -1 for a null list, and then each element through
        // writeValue.
        dest.writeList(this.scores);
        dest.writeByte(this.isScore ? (byte) 1 : (byte) 0);
        dest.writeString(this.shuntCompany);
        dest.writeDouble(this.brokerAmount);
        dest.writeLong(this.takeTime);
        dest.writeDouble(this.insuranceAmount);
        dest.writeDouble(this.insRate);
        dest.writeByte(this.deducteInfo ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.infoFee);
        dest.writeInt(this.insObj);
        dest.writeDouble(this.deductionAmount);
        dest.writeInt(this.deductionType);
        dest.writeString(this.routeName);
        dest.writeByte(this.advanceFund ? (byte) 1 : (byte) 0);
        dest.writeInt(this.checkPay);
        dest.writeInt(this.profitShareSetter);
        dest.writeInt(this.profitShareMode);
        dest.writeDouble(this.brokerProfitShareAmount);
        dest.writeDouble(this.driverProfitShareAmount);
        dest.writeDouble(this.profitShareAmount);
        dest.writeDouble(this.profitFreightPrice);
        dest.writeDouble(this.profitShareDriverAmount);
        dest.writeString(this.remark);
        dest.writeValue(this.goodsCategoryId);
        dest.writeString(this.goodsCategoryName);
        dest.writeValue(this.insType);
        dest.writeByte(this.buyIns ? (byte) 1 : (byte) 0);
        dest.writeString(this.insCompanyName);
        dest.writeInt(this.goodsCategoryType);
        // These nested beans are written with their own class names, and the readers pass the
        // matching classes' loaders at the same positions.
        dest.writeParcelable(this.orderShuntExtend, flags);
        dest.writeByte(this.isYk ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.orderPound, flags);
        dest.writeByte(this.needPayInfoCost ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.driverDeposit, flags);
        dest.writeString(this.shuntNo);
        // Written last. A null list becomes a -1 count, and each element is written by
        // ContainerNumberBean's own writeToParcel.
        dest.writeTypedList(this.boxes);
    }

    /**
     * Used by CREATOR to build a fresh entity. It performs the same reads as readFromParcel, so
     * the two bodies have to be edited together. Fields outside the format stay at their Java
     * defaults here.
     */
    protected WayBillDetailEntity(Parcel source) {
        // Each read here pairs one-to-one with the write at the same position in writeToParcel.
        // For example, the fourth read yields advanceAmount because the fourth write is
        // advanceAmount.
        this.addrHide = source.readByte() != 0;
        this.adjust = source.readByte() != 0;
        this.isHideTel = source.readByte() != 0;
        this.advanceAmount = source.readString();
        this.brokerPrice = source.readString();
        this.brokerId = source.readString();
        this.brokerName = source.readString();
        this.brokerIdCard = source.readString();
        this.brokerTel = source.readString();
        this.changeAmount = source.readString();
        this.createTime = source.readLong();
        this.createUid = source.readString();
        this.del = source.readByte() != 0;
        this.driverId = source.readString();
        this.driverName = source.readString();
        this.driverTel = source.readString();
        this.goodsName = source.readString();
        this.goodsWeight = source.readString();
        this.goodsWeightUnit = source.readString();
        this.id = source.readString();
        this.invoiceCid = source.readString();
        this.loadAddr = source.readString();
        this.loadCity = source.readString();
        this.loadContacts = source.readString();
        this.loadContactsTel = source.readString();
        this.loadCounty = source.readString();
        this.loadDetail = source.readString();
        this.loadLat = source.readDouble();
        this.loadLon = source.readDouble();
        this.loadProvince = source.readString();
        this.mileage = source.readDouble();
        this.oilcardAmount = source.readString();
        this.oilcardMode = source.readInt();
        this.oidcardRatio = source.readString();
        this.orderNo = source.readString();
        this.origin = source.readString();
        this.partyaNo = source.readString();
        this.payStatus = source.readString();
        this.payee = source.readString();
        this.payeeAccount = source.readString();
        this.payeeIdcard = source.readString();
        this.settleObj = source.readString();
        // readValue returns whatever type its tag names. If the writer ever passes an Integer at
        // this position, this cast to Long throws ClassCastException.
        this.settleMode = (Integer) source.readValue(Integer.class.getClassLoader());
        this.shipperCid = (Long) source.readValue(Long.class.getClassLoader());
        this.shipperCname = source.readString();
        this.shipperPrice = source.readString();
        this.shipperTel = source.readString();
        this.signCapacity = source.readString();
        this.signPrice = source.readString();
        this.status = source.readString();
        this.takeCapacity = source.readString();
        this.totalAmount = source.readString();
        this.type = source.readInt();
        this.unloadAddr = source.readString();
        this.unloadCapacity = source.readString();
        this.unloadCity = source.readString();
        this.unloadContacts = source.readString();
        this.unloadContactsTel = source.readString();
        this.unloadCounty = source.readString();
        this.unloadDetail = source.readString();
        this.unloadLat = source.readDouble();
        this.unloadLon = source.readDouble();
        this.unloadProvince = source.readString();
        this.unloadDoc = source.readString();
        this.updateTime = source.readString();
        this.vehicleId = source.readString();
        this.billingCid = source.readLong();
        this.takeGoodsComment = source.readString();
        this.poundNo = source.readString();
        this.poundDoc = source.readString();
        this.poundCapacity = source.readString();
        this.estimateAmount = source.readFloat();
        this.finishAmount = source.readFloat();
        this.vehicleNo = source.readString();
        this.specialMark = source.readString();
        this.takeGoodsTrackCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.unloadGoodsTrackCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.trackCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.loadAddrAlias = source.readString();
        this.unloadAddrAlias = source.readString();
        this.planSurplusCapacity = source.readDouble();
        this.planTotalCapacityUnit = source.readString();
        this.totalInsPrice = source.readDouble();
        this.insPrice = source.readDouble();
        this.driverPrice = source.readDouble();
        this.takeOrderCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.takeGoodsDocCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.unloadGoodsDocCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.takeGoodsTimeCheck = (Integer) source.readValue(Integer.class.getClassLoader());
        this.unloadGoodsTimeCheck = (Integer) source.readValue(Integer.class.getClassLoader());
        this.takeDoc = source.readString();
        this.orderTime = source.readLong();
        this.planId = source.readLong();
        this.planNo = source.readLong();
        this.advanceMode = source.readInt();
        this.unloadTime = source.readLong();
        this.riskControlStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.poundDocCheckStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.planCreateTime = (Long) source.readValue(Long.class.getClassLoader());
        // The class loader tells readParcelable where to find the class whose name was stored, and
        // that class's CREATOR builds the instance.
        this.dispatcher = source.readParcelable(Dispatcher.class.getClassLoader());
        this.extend = source.readParcelable(OrderExtendEntity.class.getClassLoader());
        this.preTakeGoodsTime = source.readString();
        this.takeGoodsExceptionHandledTime = source.readString();
        this.preUnloadGoodsTime = source.readString();
        this.unloadGoodsExceptionHandledTime = source.readString();
        this.advanceRatio = source.readString();
        this.dispatchContactsUname = source.readString();
        this.dispatchContactsTel = source.readString();
        this.consignorUname = source.readString();
        this.consignorTel = source.readString();
        this.dispatchTel = source.readString();
        this.dispatchUname = source.readString();
        this.startLoadTime = source.readLong();
        this.endLoadTime = source.readLong();
        this.receivedAmount = source.readFloat();
        this.driverAmount = source.readDouble();
        this.receivedOilAmount = source.readFloat();
        this.planStartTime = source.readLong();
        this.planEndTime = source.readLong();
        this.endTime = source.readLong();
        this.noticeNo = source.readString();
        // A fresh list is required because readList only appends into the list passed in, and it
        // adds nothing when the stored size is -1.
        this.scores = new ArrayList<ScoreBean>();
        source.readList(this.scores, ScoreBean.class.getClassLoader());
        this.isScore = source.readByte() != 0;
        this.shuntCompany = source.readString();
        this.brokerAmount = source.readDouble();
        this.takeTime = source.readLong();
        this.insuranceAmount = source.readDouble();
        this.insRate = source.readDouble();
        this.deducteInfo = source.readByte() != 0;
        this.infoFee = source.readDouble();
        this.insObj = source.readInt();
        this.deductionAmount = source.readDouble();
        this.deductionType = source.readInt();
        this.routeName = source.readString();
        this.advanceFund = source.readByte() != 0;
        this.checkPay = source.readInt();
        this.profitShareSetter = source.readInt();
        this.profitShareMode = source.readInt();
        this.brokerProfitShareAmount = source.readDouble();
        this.driverProfitShareAmount = source.readDouble();
        this.profitShareAmount = source.readDouble();
        this.profitFreightPrice = source.readDouble();
        this.profitShareDriverAmount = source.readDouble();
        this.remark = source.readString();
        this.goodsCategoryId = (Long) source.readValue(Long.class.getClassLoader());
        this.goodsCategoryName = source.readString();
        this.insType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.buyIns = source.readByte() != 0;
        this.insCompanyName = source.readString();
        this.goodsCategoryType = source.readInt();
        this.orderShuntExtend = source.readParcelable(OrderShuntExtendBean.class.getClassLoader());
        this.isYk = source.readByte() != 0;
        this.orderPound = source.readParcelable(OrderPoundExtend.class.getClassLoader());
        this.needPayInfoCost = source.readByte() != 0;
        this.driverDeposit = source.readParcelable(DriverDeposit.class.getClassLoader());
        this.shuntNo = source.readString();
        // The final read of the format. After it, the Parcel position sits just past this entity,
        // where the caller may read further data.
        this.boxes = source.createTypedArrayList(ContainerNumberBean.CREATOR);
    }

    /**
     * A small nested Parcelable holding an id, a name and a telephone, written as long, String,
     * String. It travels inside the outer entity through writeParcelable and readParcelable, which
     * add the class name ahead of these three fields.
     */
    public static class Dispatcher implements Parcelable {
        /**
         * Looked up by reflection when readParcelable rebuilds a Dispatcher from the class name
         * stored in the outer parcel.
         */
        public static final Creator<Dispatcher> CREATOR = new Creator<Dispatcher>() {
            @Override
            public Dispatcher createFromParcel(Parcel source) {
                return new Dispatcher(source);
            }

            @Override
            public Dispatcher[] newArray(int size) {
                return new Dispatcher[size];
            }
        };
        private long id;
        private String name;
        private String telephone;
        /**
         * Leaves id at 0 and name and telephone null until the setters fill them.
         */
        public Dispatcher(){}
        @Override
        public int describeContents() {
            return 0;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        /**
         * Overwrites this instance's three fields from the Parcel in write order. The CREATOR does
         * not call it; it uses the protected constructor instead.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readLong();
            this.name = source.readString();
            this.telephone = source.readString();
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        /**
         * Writes id, name and telephone. Any change here must be mirrored in readFromParcel and in
         * the Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.name);
            dest.writeString(this.telephone);
        }

        /**
         * Reads the same three values in the same order. A 0 id cannot be told from an unset one,
         * because the field is a primitive long.
         */
        protected Dispatcher(Parcel in) {
            this.id = in.readLong();
            this.name = in.readString();
            this.telephone = in.readString();
        }
    }


}
