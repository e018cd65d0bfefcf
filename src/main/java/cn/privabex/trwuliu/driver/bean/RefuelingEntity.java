package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 加油站
 */
public class RefuelingEntity implements Parcelable {
    private String id;
    private String name;
    private String type;
    private String image;
    private String address;
    private String description;
    private String distance;
    private String latitude;
    private String longitude;
    private String state;
    private String supplierCode;
    private String tel;
    private List<PriceEntity> prices;

    public RefuelingEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public List<PriceEntity> getPrices() {
        return prices;
    }

    public void setPrices(List<PriceEntity> prices) {
        this.prices = prices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 写入和读取的顺序必须一致
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.image);
        dest.writeString(this.address);
        dest.writeString(this.description);
        dest.writeString(this.distance);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.state);
        dest.writeString(this.supplierCode);
        dest.writeString(this.tel);
        dest.writeTypedList(this.prices);
    }

    protected RefuelingEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.image = in.readString();
        this.address = in.readString();
        this.description = in.readString();
        this.distance = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.state = in.readString();
        this.supplierCode = in.readString();
        this.tel = in.readString();
        this.prices = in.createTypedArrayList(PriceEntity.CREATOR);
    }

    public static final Parcelable.Creator<RefuelingEntity> CREATOR = new Parcelable.Creator<RefuelingEntity>() {
        @Override
        public RefuelingEntity createFromParcel(Parcel source) {
            return new RefuelingEntity(source);
        }

        @Override
        public RefuelingEntity[] newArray(int size) {
            return new RefuelingEntity[size];
        }
    };
}
