/*
 * Holds extra per-waybill data (upload and action flags, scores and their times, submitted load
 * and unload times, weights, money amounts, document check results, messages) and moves it across
 * Android components as a Parcelable. writeToParcel, readFromParcel and the Parcel constructor
 * each handle the same 28 fields in one identical sequence, and nothing in the byte stream marks
 * which value is which. Any field added, removed or reordered must therefore be changed in all
 * three places at once. CREATOR, which getCREATOR also returns, is the entry point Android uses to
 * rebuild an instance.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运单扩展表对象
 */

public class OrderExtendEntity implements Parcelable {

    /**
     * Returns the same static CREATOR declared at the end of the class; class initialisation sets
     * it before any call can reach this method.
     */
    public static Parcelable.Creator<OrderExtendEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Primitive fields default to 0, 0.0 or false, so an unset value can't be told apart from a
     * real zero after parcelling.
     */
    private long    id;
    private int     orderUpload;
    private int     moneyUpload;
    private int     actionStatus;
    private int     isUpload;
    /**
     * Score values are floats, while their matching times are longs.
     */
    private float   isScore;
    private float   isShipperScore;
    private long  shipperScoreTime;
    private float   isDriverScore;
    private long    driverScoreTime;
    private long    realTakeGoodsTimeSubmitted; //司机提交的实际装货时间
    private long    realUnloadGoodsTimeSubmitted; //司机提交的实际卸货时间
    private String  takeGoodsComment; //司机对装货描述
    private boolean hasPound; //是否有磅单
    private double shipperTakeCapacity; //货主确认的装货净重（吨）
    private double shipperUnloadCapacity; //货主确认的卸货净重（吨）
    private double  freightSubsidy; //运费补贴

    /**
     * Stored and parcelled as a double, with no unit conversion anywhere in this class.
     */
    private double                    distance;
    private String autoSignErrorMsg;
    private String riskControlMsg;

    /**
     * Boxed so that null can mean "not set"; it is parcelled with writeValue, which keeps the
     * null.
     */
    private Integer createBy;

    /**
     * Parcelled as one byte near the end of the stream, after createBy.
     */
    private boolean bossMode;

    public boolean isBossMode() {
        return this.bossMode;
    }

    public void setBossMode(boolean bossMode) {
        this.bossMode = bossMode;
    }

    public Integer getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public String getRiskControlMsg() {
        return this.riskControlMsg;
    }

    public void setRiskControlMsg(String riskControlMsg) {
        this.riskControlMsg = riskControlMsg;
    }

    public String getAutoSignErrorMsg() {
        return this.autoSignErrorMsg;
    }

    public void setAutoSignErrorMsg(String autoSignErrorMsg) {
        this.autoSignErrorMsg = autoSignErrorMsg;
    }

    public double getFreightSubsidy() {
        return this.freightSubsidy;
    }

    public void setFreightSubsidy(double freightSubsidy) {
        this.freightSubsidy = freightSubsidy;
    }

    public double getShipperUnloadCapacity() {
        return this.shipperUnloadCapacity;
    }

    public void setShipperUnloadCapacity(double shipperUnloadCapacity) {
        this.shipperUnloadCapacity = shipperUnloadCapacity;
    }

    public double getShipperTakeCapacity() {
        return this.shipperTakeCapacity;
    }

    public void setShipperTakeCapacity(double shipperTakeCapacity) {
        this.shipperTakeCapacity = shipperTakeCapacity;
    }

    public boolean isHasPound() {
        return this.hasPound;
    }

    public void setHasPound(boolean hasPound) {
        this.hasPound = hasPound;
    }

    public float getIsScore() {
        return this.isScore;
    }

    public void setIsScore(float isScore) {
        this.isScore = isScore;
    }

    public float getIsShipperScore() {
        return this.isShipperScore;
    }

    public void setIsShipperScore(float isShipperScore) {
        this.isShipperScore = isShipperScore;
    }

    public float getIsDriverScore() {
        return this.isDriverScore;
    }

    public void setIsDriverScore(float isDriverScore) {
        this.isDriverScore = isDriverScore;
    }

    public String getTakeGoodsComment() {
        return this.takeGoodsComment;
    }

    public void setTakeGoodsComment(String takeGoodsComment) {
        this.takeGoodsComment = takeGoodsComment;
    }




    /**
     * The two status values are boxed Integers and may be null; the two message strings may also
     * be null.
     */
    private String takeDocCheckMsg;
    private String unloadDocCheckMsg;
    private Integer takeDocCheckStatus;
    private Integer unloadDocCheckStatus;

    /**
     * Declared here but parcelled last, after bossMode.
     */
    private double otherDeduction;
    public double getOtherDeduction() {
        return otherDeduction;
    }

    public void setOtherDeduction(double otherDeduction) {
        this.otherDeduction = otherDeduction;
    }

    /**
     * Written to the parcel just before createBy.
     */
    private double driverInfoCost;

    public double getDriverInfoCost() {
        return driverInfoCost;
    }

    public void setDriverInfoCost(double driverInfoCost) {
        this.driverInfoCost = driverInfoCost;
    }

    public String getUnloadDocCheckMsg() {
        return unloadDocCheckMsg;
    }

    public void setUnloadDocCheckMsg(String unloadDocCheckMsg) {
        this.unloadDocCheckMsg = unloadDocCheckMsg;
    }

    public Integer getUnloadDocCheckStatus() {
        return unloadDocCheckStatus;
    }

    public void setUnloadDocCheckStatus(Integer unloadDocCheckStatus) {
        this.unloadDocCheckStatus = unloadDocCheckStatus;
    }

    public String getTakeDocCheckMsg() {
        return takeDocCheckMsg;
    }

    public void setTakeDocCheckMsg(String takeDocCheckMsg) {
        this.takeDocCheckMsg = takeDocCheckMsg;
    }

    public Integer getTakeDocCheckStatus() {
        return takeDocCheckStatus;
    }

    public void setTakeDocCheckStatus(Integer takeDocCheckStatus) {
        this.takeDocCheckStatus = takeDocCheckStatus;
    }

    /**
     * Gives an empty entity: numbers are zero, booleans are false, and strings and boxed Integers
     * are null.
     */
    public OrderExtendEntity() {
    }



    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrderUpload() {
        return orderUpload;
    }

    public void setOrderUpload(int orderUpload) {
        this.orderUpload = orderUpload;
    }

    public int getMoneyUpload() {
        return moneyUpload;
    }

    public void setMoneyUpload(int moneyUpload) {
        this.moneyUpload = moneyUpload;
    }

    public int getActionStatus() {
        return actionStatus;
    }

    public void setActionStatus(int actionStatus) {
        this.actionStatus = actionStatus;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public long getShipperScoreTime() {
        return this.shipperScoreTime;
    }

    public void setShipperScoreTime(long shipperScoreTime) {
        this.shipperScoreTime = shipperScoreTime;
    }

    public long getDriverScoreTime() {
        return this.driverScoreTime;
    }

    public void setDriverScoreTime(long driverScoreTime) {
        this.driverScoreTime = driverScoreTime;
    }

    public long getRealUnloadGoodsTimeSubmitted() {
        return this.realUnloadGoodsTimeSubmitted;
    }

    public void setRealUnloadGoodsTimeSubmitted(long realUnloadGoodsTimeSubmitted) {
        this.realUnloadGoodsTimeSubmitted = realUnloadGoodsTimeSubmitted;
    }


    public long getRealTakeGoodsTimeSubmitted() {
        return this.realTakeGoodsTimeSubmitted;
    }

    public void setRealTakeGoodsTimeSubmitted(long realTakeGoodsTimeSubmitted) {
        this.realTakeGoodsTimeSubmitted = realTakeGoodsTimeSubmitted;
    }


    /**
     * Prints only the fourteen fields listed below; weights, money amounts, check results,
     * messages, createBy and bossMode do not appear in the output.
     */
    @Override
    public String toString() {
        return "OrderExtendEntity{" +
                "actionStatus=" + actionStatus +
                ", distance=" + distance +
                ", driverScoreTime=" + driverScoreTime +
                ", id=" + id +
                ", isDriverScore=" + isDriverScore +
                ", isScore=" + isScore +
                ", isShipperScore=" + isShipperScore +
                ", isUpload=" + isUpload +
                ", moneyUpload=" + moneyUpload +
                ", orderUpload=" + orderUpload +
                ", realTakeGoodsTimeSubmitted=" + realTakeGoodsTimeSubmitted +
                ", realUnloadGoodsTimeSubmitted=" + realUnloadGoodsTimeSubmitted +
                ", shipperScoreTime=" + shipperScoreTime +
                ", takeGoodsComment='" + takeGoodsComment + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is fixed and mirrored by both readers. For example, inserting a new double right
        // after distance without updating the readers would make them read driverScoreTime from
        // those eight bytes, and every later value would shift by one slot.
        dest.writeInt(this.actionStatus);
        dest.writeDouble(this.distance);
        dest.writeLong(this.driverScoreTime);
        dest.writeLong(this.id);
        dest.writeFloat(this.isDriverScore);
        dest.writeFloat(this.isScore);
        dest.writeFloat(this.isShipperScore);
        dest.writeInt(this.isUpload);
        dest.writeInt(this.moneyUpload);
        dest.writeInt(this.orderUpload);
        dest.writeLong(this.realTakeGoodsTimeSubmitted);
        dest.writeLong(this.realUnloadGoodsTimeSubmitted);
        dest.writeLong(this.shipperScoreTime);
        dest.writeString(this.takeGoodsComment);
        // A boolean travels as one byte, 1 or 0; the readers treat any non-zero byte as true.
        dest.writeByte(this.hasPound ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.shipperTakeCapacity);
        dest.writeDouble(this.shipperUnloadCapacity);
        dest.writeDouble(this.freightSubsidy);
        dest.writeString(this.autoSignErrorMsg);
        dest.writeString(this.riskControlMsg);
        // writeValue writes a type tag before the value, so a null Integer survives the trip and
        // reads back as null rather than 0.
        dest.writeValue(this.takeDocCheckStatus);
        dest.writeValue(this.unloadDocCheckStatus);
        dest.writeString(this.takeDocCheckMsg);
        dest.writeString(this.unloadDocCheckMsg);
        dest.writeDouble(this.driverInfoCost);
        dest.writeValue(this.createBy);
        // bossMode and otherDeduction were added last, so both readers must also read them last.
        dest.writeByte(this.bossMode ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.otherDeduction);
    }

    /**
     * Overwrites this existing object in place from the parcel, using the same sequence as
     * writeToParcel and the Parcel constructor; callers must position the parcel at the start of
     * this object's data first.
     */
    public void readFromParcel(Parcel source) {
        this.actionStatus = source.readInt();
        this.distance = source.readDouble();
        this.driverScoreTime = source.readLong();
        this.id = source.readLong();
        this.isDriverScore = source.readFloat();
        this.isScore = source.readFloat();
        this.isShipperScore = source.readFloat();
        this.isUpload = source.readInt();
        this.moneyUpload = source.readInt();
        this.orderUpload = source.readInt();
        this.realTakeGoodsTimeSubmitted = source.readLong();
        this.realUnloadGoodsTimeSubmitted = source.readLong();
        this.shipperScoreTime = source.readLong();
        this.takeGoodsComment = source.readString();
        // Any non-zero byte becomes true, which matches the 1/0 written by writeToParcel.
        this.hasPound = source.readByte() != 0;
        this.shipperTakeCapacity = source.readDouble();
        this.shipperUnloadCapacity = source.readDouble();
        this.freightSubsidy = source.readDouble();
        this.autoSignErrorMsg = source.readString();
        this.riskControlMsg = source.readString();
        // readValue returns an Object that is cast back to Integer; the Integer class loader is
        // passed so the tagged value can be resolved.
        this.takeDocCheckStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.unloadDocCheckStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.takeDocCheckMsg = source.readString();
        this.unloadDocCheckMsg = source.readString();
        this.driverInfoCost = source.readDouble();
        this.createBy = (Integer) source.readValue(Integer.class.getClassLoader());
        this.bossMode = source.readByte() != 0;
        this.otherDeduction = source.readDouble();
    }

    /**
     * Builds a new instance from the parcel and repeats readFromParcel's exact read sequence, so
     * the two bodies must be kept identical.
     */
    protected OrderExtendEntity(Parcel in) {
        this.actionStatus = in.readInt();
        this.distance = in.readDouble();
        this.driverScoreTime = in.readLong();
        this.id = in.readLong();
        this.isDriverScore = in.readFloat();
        this.isScore = in.readFloat();
        this.isShipperScore = in.readFloat();
        this.isUpload = in.readInt();
        this.moneyUpload = in.readInt();
        this.orderUpload = in.readInt();
        this.realTakeGoodsTimeSubmitted = in.readLong();
        this.realUnloadGoodsTimeSubmitted = in.readLong();
        this.shipperScoreTime = in.readLong();
        this.takeGoodsComment = in.readString();
        this.hasPound = in.readByte() != 0;
        this.shipperTakeCapacity = in.readDouble();
        this.shipperUnloadCapacity = in.readDouble();
        this.freightSubsidy = in.readDouble();
        this.autoSignErrorMsg = in.readString();
        this.riskControlMsg = in.readString();
        this.takeDocCheckStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.unloadDocCheckStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.takeDocCheckMsg = in.readString();
        this.unloadDocCheckMsg = in.readString();
        this.driverInfoCost = in.readDouble();
        this.createBy = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bossMode = in.readByte() != 0;
        this.otherDeduction = in.readDouble();
    }

    /**
     * Android finds this field by name; createFromParcel hands the parcel to the protected
     * constructor above.
     */
    public static final Parcelable.Creator<OrderExtendEntity> CREATOR = new Parcelable.Creator<OrderExtendEntity>() {
        @Override
        public OrderExtendEntity createFromParcel(Parcel source) {
            return new OrderExtendEntity(source);
        }

        @Override
        public OrderExtendEntity[] newArray(int size) {
            return new OrderExtendEntity[size];
        }
    };
}
