/*
 * Carries the result of one fuel-order payment (driver, station, payment number, several amounts,
 * pay time and transaction outcome) and makes it Parcelable so it can move between Android
 * components. Every amount is kept as a String, so no parsing, arithmetic or rounding happens
 * here. Values go into the parcel through writeToParcel and come back through CREATOR's Parcel
 * constructor or readFromParcel, and all three share one field order.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 加油订单支付数据
 */

public class FuelingOrderPaymentEntity implements Parcelable {
    private long driverId; //司机ID
    private String stationId; // 加油站ID
    private String paymentNo; //支付订单号
    private String driverInputAmount; // 司机输入金额
    private String realPayAmount; //实付金额
    private String discountAmount; //立减金额
    private long payTime; //支付时间
    private int transactionStatus; //交易状态
    private String transactionMessage; //交易描述
    private long supplierId; // 油品供应商ID
    private String subsidyAmount; // 优惠金额
    private String amount; //订单金额

    /**
     * Leaves driverId, payTime, supplierId and transactionStatus at 0 and all eight Strings null.
     */
    public FuelingOrderPaymentEntity() {
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public String getDriverInputAmount() {
        return driverInputAmount;
    }

    public void setDriverInputAmount(String driverInputAmount) {
        this.driverInputAmount = driverInputAmount;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(String realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getSubsidyAmount() {
        return subsidyAmount;
    }

    public void setSubsidyAmount(String subsidyAmount) {
        this.subsidyAmount = subsidyAmount;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * 0, since none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: three longs, one int and eight Strings, interleaved as
        // declared. flags is unused, and null Strings are written as null markers.
        dest.writeLong(this.driverId);
        dest.writeString(this.stationId);
        dest.writeString(this.paymentNo);
        dest.writeString(this.driverInputAmount);
        dest.writeString(this.realPayAmount);
        dest.writeString(this.discountAmount);
        dest.writeLong(this.payTime);
        dest.writeInt(this.transactionStatus);
        dest.writeString(this.transactionMessage);
        dest.writeLong(this.supplierId);
        dest.writeString(this.subsidyAmount);
        dest.writeString(this.amount);
    }

    /**
     * 可以根据传进来的参数直接在序列化过程中发生读取动作
     */
    public void readFromParcel(Parcel dest) {
        // Refills this instance in place from the parcel's current position and must follow
        // writeToParcel's sequence exactly. For example, swapping payTime and transactionStatus
        // would read half of the long as the int and misalign every String after it.
        driverId = dest.readLong();
        stationId = dest.readString();
        paymentNo = dest.readString();
        driverInputAmount = dest.readString();
        realPayAmount = dest.readString();
        discountAmount = dest.readString();
        payTime = dest.readLong();
        transactionStatus = dest.readInt();
        transactionMessage = dest.readString();
        supplierId = dest.readLong();
        subsidyAmount = dest.readString();
        amount = dest.readString();
    }

    /**
     * Same read sequence as readFromParcel, used by CREATOR to build a fresh object instead of
     * reusing one.
     */
    protected FuelingOrderPaymentEntity(Parcel in) {
        this.driverId = in.readLong();
        this.stationId = in.readString();
        this.paymentNo = in.readString();
        this.driverInputAmount = in.readString();
        this.realPayAmount = in.readString();
        this.discountAmount = in.readString();
        this.payTime = in.readLong();
        this.transactionStatus = in.readInt();
        this.transactionMessage = in.readString();
        this.supplierId = in.readLong();
        this.subsidyAmount = in.readString();
        this.amount = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray gives a null-filled
     * array of the requested length.
     */
    public static final Parcelable.Creator<FuelingOrderPaymentEntity> CREATOR = new Parcelable.Creator<FuelingOrderPaymentEntity>() {
        @Override
        public FuelingOrderPaymentEntity createFromParcel(Parcel source) {
            return new FuelingOrderPaymentEntity(source);
        }

        @Override
        public FuelingOrderPaymentEntity[] newArray(int size) {
            return new FuelingOrderPaymentEntity[size];
        }
    };
}
