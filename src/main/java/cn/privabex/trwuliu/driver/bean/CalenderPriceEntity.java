/*
 * Holds one day in a price calendar: its day value and display string, the highest price, and
 * flags for checked, bargain and selectable. It implements Parcelable so it can be passed between
 * Android components. writeToParcel, the Parcel constructor and readFromParcel share the order
 * day, dayString, maxPrice, isChecked, canSelect. hasBargain is not in that order, so it reads
 * back false.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CalenderPriceEntity implements Parcelable {

    private long day;
    private String dayString;
    private double maxPrice;
    private boolean isChecked;//是否选中该日期
    /**
     * Not parceled, so a parcel round trip resets it to false even when it was set to true.
     */
    private boolean hasBargain;//是否包含议价
    private boolean canSelect;//是否可以被选中

    public long getDay() {
        return day;
    }

    public String getDayString() {
        return dayString;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isHasBargain() {
        return hasBargain;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    /**
     * The parameter is named checked, so it does not shadow the isChecked field and needs no this.
     * prefix.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    public void setHasBargain(boolean hasBargain) {
        this.hasBargain = hasBargain;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }


    /**
     * Prints only day, dayString and maxPrice, and omits the three flags. day is wrapped in quotes
     * even though it is a long.
     */
    @Override
    public String toString() {
        return "CalenderPriceEntity{" +
                "day='" + day + '\'' +
                ", dayString='" + dayString + '\'' +
                ", maxPrice=" + maxPrice +
                '}';
    }


    public CalenderPriceEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance in parcel order and leaves hasBargain as it was.
     */
    public void readFromParcel(Parcel source) {
        day = source.readLong();
        dayString = source.readString();
        maxPrice = source.readDouble();
        isChecked = source.readByte() != 0;
        canSelect = source.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeLong(day);
        dest.writeString(dayString);
        dest.writeDouble(maxPrice);
        // isChecked true is written as 1 and read back as true by the != 0 test in both readers.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (canSelect ? 1 : 0));
    }

    protected CalenderPriceEntity(Parcel in) {
        this.day = in.readLong();
        this.dayString = in.readString();
        this.maxPrice = in.readDouble();
        this.isChecked = in.readByte() != 0;
        this.canSelect = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name. createFromParcel hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<CalenderPriceEntity> CREATOR = new Creator<CalenderPriceEntity>() {
        @Override
        public CalenderPriceEntity createFromParcel(Parcel in) {
            return new CalenderPriceEntity(in);
        }

        @Override
        public CalenderPriceEntity[] newArray(int size) {
            return new CalenderPriceEntity[size];
        }
    };
}
