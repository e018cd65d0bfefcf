/*
 * Carries a transit waybill's id, merchant order number, transport duration and transport mileage
 * between Android components as a Parcelable. writeToParcel writes the four fields in one order,
 * and both the Parcel constructor and readFromParcel read them back in that same order, so all
 * three must change together. CREATOR is what the platform calls to rebuild instances and arrays
 * from a parcel.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 中转运单
 */

public class TransitEntity implements Parcelable {
        private String id;
        private String orderNo; //商家订单编号
        private long second; //运输时长
        private long meter; //运输里程

    public TransitEntity() {
    }

    /**
     * Reads the two strings and then the two longs in exactly the order writeToParcel wrote them,
     * because reading out of order would place values into the wrong fields.
     */
    protected TransitEntity(Parcel in) {
            id = in.readString();
            orderNo = in.readString();
            second = in.readLong();
            meter = in.readLong();

    }

    public static final Creator<TransitEntity> CREATOR = new Creator<TransitEntity>() {
        @Override
        public TransitEntity createFromParcel(Parcel in) {
            return new TransitEntity(in);
        }

        @Override
        public TransitEntity[] newArray(int size) {
            return new TransitEntity[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
            return id;
    }

    public long getMeter() {
            return meter;
    }

    public String getOrderNo() {
            return orderNo;
    }

    public long getSecond() {
            return second;
    }

    /**
     * Lets an existing instance be refilled from a parcel, using the same read order as the
     * constructor.
     */
    public void readFromParcel(Parcel in){
            id = in.readString();
            orderNo = in.readString();
            second = in.readLong();
            meter = in.readLong();
    }
    public void setId(String id) {
            this.id = id;
    }

    public void setMeter(long meter) {
            this.meter = meter;
    }

    public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
    }

    public void setSecond(long second) {
            this.second = second;
    }

    @Override
    public String toString() {
        return "TransitEntity{" +
                "id=" + id +
                ", orderNo='" + orderNo + '\'' +
                ", second=" + second +
                ", meter=" + meter +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(orderNo);
        dest.writeLong(second);
        dest.writeLong(meter);
    }
}
