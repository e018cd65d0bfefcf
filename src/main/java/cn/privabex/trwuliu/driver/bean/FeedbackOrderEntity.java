/*
 * Carries an order id and an order number between Android components through Parcelable:
 * writeToParcel writes orderId then orderNo, and the CREATOR, the protected constructor and
 * readFromParcel all read them back in that same order.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackOrderEntity implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<FeedbackOrderEntity> CREATOR = new Parcelable.Creator<FeedbackOrderEntity>() {
        public FeedbackOrderEntity createFromParcel(Parcel parcel) {
            return new FeedbackOrderEntity(parcel);
        }

        public FeedbackOrderEntity[] newArray(int i) {
            return new FeedbackOrderEntity[i];
        }
    };

    private String orderNo;
    private String orderId;

    public FeedbackOrderEntity() {
    }


    public int describeContents() {
        return 0;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void readFromParcel(Parcel parcel) {
        this.orderId = parcel.readString();
        this.orderNo = parcel.readString();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The flags argument is ignored; swapping these two writes without swapping every reader would
     * exchange the two values when read back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.orderId);
        parcel.writeString(this.orderNo);
    }


    protected FeedbackOrderEntity(Parcel parcel) {
        this.orderId = parcel.readString();
        this.orderNo = parcel.readString();
    }

}
