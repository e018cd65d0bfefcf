/*
 * Carries one payment record, made up of three double amounts and a pay-time string. It implements
 * Android's Parcelable so it can be passed inside a Parcel. writeToParcel, the Parcel constructor
 * and readFromParcel all use the same sequence: driverInputAmount, then realPayAmount, then
 * discountAmount, then payTime. This shared order is what lets a written Parcel be read back
 * correctly.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewlinkPayEntity implements Parcelable {

    private double driverInputAmount;
    private double realPayAmount;
    private double discountAmount;
    private String payTime;

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getDriverInputAmount() {
        return driverInputAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public double getRealPayAmount() {
        return realPayAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDriverInputAmount(double driverInputAmount) {
        this.driverInputAmount = driverInputAmount;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setRealPayAmount(double realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor and readFromParcel exactly. Swapping two
     * of the doubles would not raise an error, but it would quietly exchange their values on the
     * way back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.driverInputAmount);
        dest.writeDouble(this.realPayAmount);
        dest.writeDouble(this.discountAmount);
        dest.writeString(this.payTime);
    }

    /**
     * Refills an existing instance instead of making a new one. The Parcel must hold values
     * written by writeToParcel in the same order.
     */
    public void readFromParcel(Parcel source) {
        this.driverInputAmount = source.readDouble();
        this.realPayAmount = source.readDouble();
        this.discountAmount = source.readDouble();
        this.payTime = source.readString();
    }

    /**
     * Leaves all three amounts at 0.0 and payTime at null until the setters are called.
     */
    public NewlinkPayEntity() {
    }

    protected NewlinkPayEntity(Parcel in) {
        this.driverInputAmount = in.readDouble();
        this.realPayAmount = in.readDouble();
        this.discountAmount = in.readDouble();
        this.payTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild objects from a Parcel. newArray
     * returns an array whose slots all start as null.
     */
    public static final Parcelable.Creator<NewlinkPayEntity> CREATOR = new Parcelable.Creator<NewlinkPayEntity>() {
        @Override
        public NewlinkPayEntity createFromParcel(Parcel source) {
            return new NewlinkPayEntity(source);
        }

        @Override
        public NewlinkPayEntity[] newArray(int size) {
            return new NewlinkPayEntity[size];
        }
    };
}
