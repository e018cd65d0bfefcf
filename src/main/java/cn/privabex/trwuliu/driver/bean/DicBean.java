package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 字典项
 */
public class DicBean implements Parcelable {
    private long id;
    private String code;
    private String name;
    private String key;
    private String value;

    public DicBean() {
    }

    public long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 写入和读取的顺序必须一致
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    protected DicBean(Parcel in) {
        this.id = in.readLong();
        this.code = in.readString();
        this.name = in.readString();
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<DicBean> CREATOR = new Parcelable.Creator<DicBean>() {
        @Override
        public DicBean createFromParcel(Parcel source) {
            return new DicBean(source);
        }

        @Override
        public DicBean[] newArray(int size) {
            return new DicBean[size];
        }
    };
}
