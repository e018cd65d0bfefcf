/*
 * Holds one order's extra shunt details (two long values, an int count, names, a transit time, a
 * registration flag and driver contact fields) and moves them through Android Parcels.
 * writeToParcel writes the fields in a fixed order. Both the Parcel constructor used by CREATOR
 * and readFromParcel read them back in that same order, so the three lists must stay in step.
 * Boxed fields go through writeValue and readValue, so null survives the round trip, while
 * primitive fields always come back as numbers.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderShuntExtendBean implements Parcelable {

    /**
     * A primitive, so an instance built with the no-argument constructor holds 0 here until
     * setEtaLoadAddr is called; ataLoadAddr and waitNum behave the same way.
     */
    private long etaLoadAddr;
    private long ataLoadAddr;
    private int waitNum;
    private String oreName;
    private String areaName;
    /**
     * Boxed Double rather than double, so null can mean no value; writeToParcel sends it with
     * writeValue, which carries that null across to the reading side.
     */
    private Double transTime;
    /**
     * Read and written through getRegistered and setRegistered rather than an is-prefixed pair;
     * being a Boolean, it may be null.
     */
    private Boolean isRegistered;
    private String driverName;
    private String driverTel;
    private String idcard;
    private Integer driverInfoCostNode;

    public OrderShuntExtendBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, so no content flags are reported.
        return 0;
    }

    public String getAreaName() {
        return areaName;
    }

    public long getAtaLoadAddr() {
        return ataLoadAddr;
    }

    public Integer getDriverInfoCostNode() {
        return driverInfoCostNode;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public long getEtaLoadAddr() {
        return etaLoadAddr;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getOreName() {
        return oreName;
    }

    public Boolean getRegistered() {
        return isRegistered;
    }

    public Double getTransTime() {
        return transTime;
    }

    public int getWaitNum() {
        return waitNum;
    }

    /**
     * Refills an existing instance, repeating the constructor's read order exactly. The Parcel
     * must be positioned at data written by writeToParcel; starting anywhere else makes later
     * fields read from the wrong offsets.
     */
    public void readFromParcel(Parcel source) {
        etaLoadAddr = source.readLong();
        ataLoadAddr = source.readLong();
        waitNum = source.readInt();
        oreName = source.readString();
        areaName = source.readString();
        // readValue returns Object, so the cast must match the type that writeValue tagged on the
        // writing side; a null written there comes back as null here.
        transTime = (Double) source.readValue(Double.class.getClassLoader());
        isRegistered = (Boolean) source.readValue(Boolean.class.getClassLoader());
        driverName = source.readString();
        driverTel = source.readString();
        idcard = source.readString();
        driverInfoCostNode = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAtaLoadAddr(long ataLoadAddr) {
        this.ataLoadAddr = ataLoadAddr;
    }

    public void setDriverInfoCostNode(Integer driverInfoCostNode) {
        this.driverInfoCostNode = driverInfoCostNode;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setEtaLoadAddr(long etaLoadAddr) {
        this.etaLoadAddr = etaLoadAddr;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setOreName(String oreName) {
        this.oreName = oreName;
    }

    public void setRegistered(Boolean registered) {
        isRegistered = registered;
    }

    public void setTransTime(Double transTime) {
        this.transTime = transTime;
    }

    public void setWaitNum(int waitNum) {
        this.waitNum = waitNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the layout: two longs, an int, two strings, a Double, a Boolean,
        // three strings and an Integer. The Parcel constructor and readFromParcel read in this
        // order, so adding or moving a field means changing all three places.
        dest.writeLong(this.etaLoadAddr);
        dest.writeLong(this.ataLoadAddr);
        dest.writeInt(this.waitNum);
        dest.writeString(this.oreName);
        dest.writeString(this.areaName);
        dest.writeValue(this.transTime);
        dest.writeValue(this.isRegistered);
        dest.writeString(this.driverName);
        dest.writeString(this.driverTel);
        dest.writeString(this.idcard);
        dest.writeValue(this.driverInfoCostNode);
    }

    /**
     * Called by CREATOR when Android rebuilds an instance; it must mirror writeToParcel field for
     * field.
     */
    protected OrderShuntExtendBean(Parcel in) {
        this.etaLoadAddr = in.readLong();
        this.ataLoadAddr = in.readLong();
        this.waitNum = in.readInt();
        this.oreName = in.readString();
        this.areaName = in.readString();
        this.transTime = (Double) in.readValue(Double.class.getClassLoader());
        this.isRegistered = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.driverName = in.readString();
        this.driverTel = in.readString();
        this.idcard = in.readString();
        this.driverInfoCostNode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Lets Android rebuild single instances and typed arrays of this class when unparcelling.
     */
    public static final Parcelable.Creator<OrderShuntExtendBean> CREATOR = new Parcelable.Creator<OrderShuntExtendBean>() {
        @Override
        public OrderShuntExtendBean createFromParcel(Parcel source) {
            return new OrderShuntExtendBean(source);
        }

        @Override
        public OrderShuntExtendBean[] newArray(int size) {
            return new OrderShuntExtendBean[size];
        }
    };
}
