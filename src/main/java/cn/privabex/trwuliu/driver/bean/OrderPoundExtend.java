/*
 * Holds a single optional pound-type value and moves it across Android components as a Parcelable.
 * writeToParcel and both readers handle exactly this one boxed Integer, so null is kept as null.
 * CREATOR rebuilds instances through the protected constructor, while readFromParcel refills an
 * existing one.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 磅单相关信息
 */

public class OrderPoundExtend implements Parcelable {

    /**
     * Boxed so that it can be null; a plain int could not tell "not set" apart from 0.
     */
    private Integer hasPoundType;

    public OrderPoundExtend() {
    }

    public Integer getHasPoundType() {
        return this.hasPoundType;
    }

    public void setHasPoundType(Integer hasPoundType) {
        this.hasPoundType = hasPoundType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the type, so a null hasPoundType is written and read back as null.
        dest.writeValue(this.hasPoundType);
    }

    /**
     * Reads the same single tagged value as the constructor below, overwriting the current field.
     */
    public void readFromParcel(Parcel source) {
        this.hasPoundType = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    protected OrderPoundExtend(Parcel in) {
        this.hasPoundType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderPoundExtend> CREATOR = new Parcelable.Creator<OrderPoundExtend>() {
        @Override
        public OrderPoundExtend createFromParcel(Parcel source) {
            return new OrderPoundExtend(source);
        }

        @Override
        public OrderPoundExtend[] newArray(int size) {
            return new OrderPoundExtend[size];
        }
    };
}
