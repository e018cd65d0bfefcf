/*
 * Holds one dictionary entry, made of a code, an id, a name and a pid, and parcels it so lists of
 * entries can be passed between Android components.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DicEntity implements Parcelable {
    private String code;
    private long id;
    private String name;
    private int pid;

    /**
     * The argument order is code, id, name, pid; id is a long and pid an int, so the two are not
     * interchangeable.
     */
    public DicEntity(String code, long id, String name, int pid) {
        this.code = code;
        this.id = id;
        this.name = name;
        this.pid = pid;
    }

    public DicEntity(){

    }

    public String getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * toString quotes code and name but leaves the numeric id and pid unquoted.
     */
    @Override
    public String toString() {
        return "DicBean{"+
                "code='"+ code +'\''+
                ", id="+ id +
                ", name='"+ name +'\''+
                ", pid="+ pid +
                '}';
    }


    /**
     * Reads a String, a long, a String and an int. Any change to the field list has to keep this
     * sequence and writeToParcel's sequence in step.
     */
    protected DicEntity(Parcel in) {
        code = in.readString();
        id = in.readLong();
        name = in.readString();
        pid = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 since the entry holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null code or name is written and read back as null, so unset strings survive
        // parcelling.
        dest.writeString(code);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(pid);
    }

    /**
     * This CREATOR builds DicEntity objects. Unparcelling therefore yields DicEntity,
     * and the parcel layout matches what DicEntity(Parcel) reads.
     */
    public static final Creator<DicEntity> CREATOR = new Creator<DicEntity>() {
        @Override
        public DicEntity createFromParcel(Parcel in) {
            return new DicEntity(in);
        }

        @Override
        public DicEntity[] newArray(int size) {
            return new DicEntity[size];
        }
    };
}
