/*
 * Holds one dictionary, made of a code, a version number and its list of DicBean items, and
 * parcels it so a dictionary can move between Android components.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description:字典数据model
 */
public class DicData implements Parcelable {
    private String code;
    private long version;
    private ArrayList<DicBean> entity;

    public DicData(String  code,long version, ArrayList<DicBean> entity) {
        this.code = code;
        this.version = version;
        this.entity = entity;
    }

    public DicData(){};

    public String getCode() {
        return code;
    }

    public ArrayList<DicBean> getEntity() {
        return entity;
    }

    public long getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEntity(ArrayList<DicBean> entity) {
        this.entity = entity;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * toString labels the list as items and relies on the list's own toString and on each
     * DicBean's toString.
     */
    @Override
    public String toString() {
        return "DicData{"+
                "code='"+ code +'\''+
                ", version="+ version +
                ", items="+ entity +
                '}';
    }

    /**
     * Reads in the order writeToParcel writes: code, then version, then the typed list.
     */
    protected DicData(Parcel source){
        this.code = source.readString();
        this.version = source.readLong();
        // writeTypedList records a null list as length -1 and createTypedArrayList turns that back
        // into null, so a null entity is still null after the round trip.
        this.entity = source.createTypedArrayList(DicBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeLong(this.version);
        dest.writeTypedList(this.entity);
    }

    public static final Creator<DicData> CREATOR = new Creator<DicData>() {
        @Override
        public DicData createFromParcel(Parcel source) {
            return new DicData(source);
        }

        @Override
        public DicData[] newArray(int size) {
            return new DicData[size];
        }
    };
}
