/*
 * Carries one deductible line item, tying a deduction application to its waybill, shipper,
 * addresses, unload time, type, amount and payment state, and passes it between Android components
 * as a Parcelable. writeToParcel writes the thirteen fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, and readFromParcel both read them back in that same order.
 * Adding, removing or reordering a field means changing all three together; otherwise later values
 * are read from the wrong slots.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:车主申请扣款到微信群---可扣款明细model
 */
public class DeductWxEntity implements Parcelable {

    //微信扣款申请id
    private long applyId;
    //运单id
    private long orderId;
    //运单编号
    private String orderNo;
    //货主企业
    private String shipperCname;
    //装货地址
    private String loadAddr;
    //卸货地址
    private String unloadAddr;
    //卸货时间
    private long unloadTime;
    //微信扣款申请类型
    private int type;
    //申请类型（扣款类型）名称
    private String typeName;
    //扣款金额
    private double amount;
    //扣款申请时间
    private String orderCreateTime;
    //支付时间
    private String payTime;
    //状态 0：待支付 1:已支付
    private int status;

    public double getAmount() {
        return amount;
    }

    public long getApplyId() {
        return applyId;
    }

    public String getLoadAddr() {
        return loadAddr;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    /**
     * unloadTime is a long while orderCreateTime and payTime are strings, so the three times
     * arrive in different forms and are parcelled with different calls.
     */
    public long getUnloadTime() {
        return unloadTime;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public void setUnloadTime(long unloadTime) {
        this.unloadTime = unloadTime;
    }

    /**
     * Refills an existing instance from a parcel in the same order as writeToParcel, overwriting
     * every field. The parcel's read position must sit at the start of this object's data.
     */
    public void readFromParcel(Parcel in){
        this.applyId = in.readLong();
        this.orderId = in.readLong();
        this.orderNo = in.readString();
        this.shipperCname = in.readString();
        this.loadAddr = in.readString();
        this.unloadAddr = in.readString();
        this.unloadTime = in.readLong();
        this.type = in.readInt();
        this.typeName = in.readString();
        this.amount = in.readDouble();
        this.orderCreateTime = in.readString();
        this.payTime = in.readString();
        this.status = in.readInt();
    }

    /**
     * CREATOR uses this constructor to build a fresh instance. Its reads mirror readFromParcel
     * step for step, so a change to one must be copied to the other.
     */
    protected DeductWxEntity(Parcel source){
        applyId = source.readLong();
        orderId = source.readLong();
        orderNo = source.readString();
        shipperCname = source.readString();
        loadAddr = source.readString();
        unloadAddr = source.readString();
        unloadTime = source.readLong();
        type = source.readInt();
        typeName = source.readString();
        amount = source.readDouble();
        orderCreateTime = source.readString();
        payTime = source.readString();
        status = source.readInt();
    }

    /**
     * The no-arg constructor leaves strings null and numbers 0, for callers that fill the object
     * through setters.
     */
    public DeductWxEntity (){}

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so unset strings survive
        // the round trip.
        dest.writeLong(applyId);
        dest.writeLong(orderId);
        dest.writeString(orderNo);
        dest.writeString(shipperCname);
        dest.writeString(loadAddr);
        dest.writeString(unloadAddr);
        dest.writeLong(unloadTime);
        dest.writeInt(type);
        dest.writeString(typeName);
        dest.writeDouble(amount);
        dest.writeString(orderCreateTime);
        dest.writeString(payTime);
        dest.writeInt(status);
    }

    /**
     * Android's unparcelling looks up this static CREATOR field to rebuild instances, and newArray
     * lets it allocate typed arrays.
     */
    public static final Creator<DeductWxEntity> CREATOR = new Creator<DeductWxEntity>(){

        @Override
        public DeductWxEntity createFromParcel(Parcel source) {
            return new DeductWxEntity(source);
        }

        @Override
        public DeductWxEntity[] newArray(int size) {
            return new DeductWxEntity[size];
        }
    };
}
