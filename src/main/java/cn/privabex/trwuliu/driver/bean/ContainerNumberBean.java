/*
 * Describes one container record and implements Parcelable so it can be passed between Android
 * components. writeToParcel writes the nine fields in a fixed order. Both the Parcel constructor
 * used by CREATOR and readFromParcel must read them back in exactly that order. A Parcel carries
 * no field names, so any mismatch shifts every later value. The public constructor sets only
 * boxNo, leaving the numbers at 0, del false and the other strings null.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContainerNumberBean implements Parcelable {
    private long createTime;
    private String boxNo;
    private long updateTime;
    private boolean del;
    private String boxType;
    private int id;
    private String createName;
    private int createUid;
    private String shuntNo;

    /**
     * Only boxNo is set here. If this item is parceled, writeString and readString carry its null
     * strings through as null.
     */
    public ContainerNumberBean(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public String getBoxType() {
        return boxType;
    }

    public String getCreateName() {
        return createName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCreateUid() {
        return createUid;
    }

    public int getId() {
        return id;
    }

    public String getShuntNo() {
        return shuntNo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isDel() {
        return del;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(int createUid) {
        this.createUid = createUid;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShuntNo(String shuntNo) {
        this.shuntNo = shuntNo;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only content flag
        // Parcelable defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeString(this.boxNo);
        dest.writeLong(this.updateTime);
        // del is written as one byte, 1 for true and 0 for false; both readers turn any nonzero
        // byte back into true.
        dest.writeByte(this.del ? (byte) 1 : (byte) 0);
        dest.writeString(this.boxType);
        dest.writeInt(this.id);
        dest.writeString(this.createName);
        dest.writeInt(this.createUid);
        dest.writeString(this.shuntNo);
    }

    /**
     * Refills an existing instance from a Parcel positioned at data written by writeToParcel,
     * overwriting all nine fields. CREATOR does not call this method.
     */
    public void readFromParcel(Parcel source) {
        this.createTime = source.readLong();
        this.boxNo = source.readString();
        this.updateTime = source.readLong();
        this.del = source.readByte() != 0;
        this.boxType = source.readString();
        this.id = source.readInt();
        this.createName = source.readString();
        this.createUid = source.readInt();
        this.shuntNo = source.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an array of nulls.
     */
    public static final Creator<ContainerNumberBean> CREATOR = new Creator<ContainerNumberBean>() {
        @Override
        public ContainerNumberBean createFromParcel(Parcel source) {
            return new ContainerNumberBean(source);
        }

        @Override
        public ContainerNumberBean[] newArray(int size) {
            return new ContainerNumberBean[size];
        }
    };

    /**
     * Uses the same read order as readFromParcel. When adding a field, keep this constructor,
     * readFromParcel and writeToParcel in step.
     */
    protected ContainerNumberBean(Parcel in) {
        this.createTime = in.readLong();
        this.boxNo = in.readString();
        this.updateTime = in.readLong();
        this.del = in.readByte() != 0;
        this.boxType = in.readString();
        this.id = in.readInt();
        this.createName = in.readString();
        this.createUid = in.readInt();
        this.shuntNo = in.readString();
    }
}
