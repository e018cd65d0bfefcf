/*
 * Carries one priced item: market, offer, gun and negotiated prices, oil and model identifiers,
 * goods name, unit and a list of gun infos. It can travel between Android components as a
 * Parcelable. CREATOR rebuilds an instance through the Parcel constructor, which reads fields in
 * exactly the order writeToParcel writes them. readFromParcel repeats that order to refill an
 * existing instance. The getters for market, offer and negotiated price and for the unit return a
 * default when the field is null or empty, but they do not store it.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class PriceEntity implements Parcelable {
    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<PriceEntity> CREATOR = new Creator<PriceEntity>() {
        @Override
        public PriceEntity createFromParcel(Parcel in) {
            return new PriceEntity(in);
        }

        @Override
        public PriceEntity[] newArray(int size) {
            return new PriceEntity[size];
        }
    };
    private String marketPrice;
    private String mode;
    private String offerPrice;
    private String gunPrice;
    private String type;
    private String oilNo;
    private String modelNo;
    private String modelName;
    private List<String> gunInfos;
    private String id;
    private String goodsName;
    private String unit;
    private String negotiatedPrice;

    /**
     * Leaves every field null; until they are set, the defaulting getters cover the three prices
     * and the unit.
     */
    public PriceEntity() {
    }

    /**
     * Reads thirteen values in the same order writeToParcel writes them, and reads gunInfos with
     * createStringArrayList to match writeStringList. Adding or moving a field means changing this
     * constructor, writeToParcel and readFromParcel together, or every later field is read from
     * the wrong slot.
     */
    protected PriceEntity(Parcel in) {
        marketPrice = in.readString();
        mode = in.readString();
        offerPrice = in.readString();
        gunPrice = in.readString();
        type = in.readString();
        oilNo = in.readString();
        modelNo = in.readString();
        modelName = in.readString();
        gunInfos = in.createStringArrayList();
        id = in.readString();
        goodsName = in.readString();
        unit = in.readString();
        negotiatedPrice = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(marketPrice);
        dest.writeString(mode);
        dest.writeString(offerPrice);
        dest.writeString(gunPrice);
        dest.writeString(type);
        dest.writeString(oilNo);
        dest.writeString(modelNo);
        dest.writeString(modelName);
        dest.writeStringList(gunInfos);
        dest.writeString(id);
        dest.writeString(goodsName);
        dest.writeString(unit);
        dest.writeString(negotiatedPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public List<String> getGunInfos() {
        return this.gunInfos;
    }

    public String getGunPrice() {
        return this.gunPrice;
    }

    public String getId() {
        return this.id;
    }

    public String getMarketPrice() {
        // TextUtils.isEmpty is true for both null and "", so either one gives "0.00". A value such
        // as "12.5" is returned as is, without reformatting. The default is not written back into
        // the field.
        if (TextUtils.isEmpty(this.marketPrice)) {
            return "0.00";
        }
        return this.marketPrice;
    }

    public String getMode() {
        return this.mode;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getModelNo() {
        return this.modelNo;
    }

    public String getNegotiatedPrice() {
        // Uses the same rule as getMarketPrice: null or empty becomes "0.00", and the field itself
        // stays empty.
        if (TextUtils.isEmpty(this.negotiatedPrice)) {
            return "0.00";
        }
        return this.negotiatedPrice;
    }

    public String getOfferPrice() {
        // Null or "" gives "0.00"; any other text, even one that is not a number, is returned
        // unchanged.
        if (TextUtils.isEmpty(this.offerPrice)) {
            return "0.00";
        }
        return this.offerPrice;
    }

    public String getOilNo() {
        return this.oilNo;
    }

    public String getType() {
        return this.type;
    }

    public String getUnit() {
        // An unset or empty unit reads as "KG". toString still shows the raw field, so it can
        // print null while this getter returns KG.
        if (TextUtils.isEmpty(this.unit)) {
            return "KG";
        }
        return this.unit;
    }

    /**
     * Refills this instance in the writeToParcel order. The parcel must be positioned at the start
     * of a PriceEntity's data, or the values land in the wrong fields.
     */
    public void readFromParcel(Parcel parcel) {
        this.marketPrice = parcel.readString();
        this.mode = parcel.readString();
        this.offerPrice = parcel.readString();
        this.gunPrice = parcel.readString();
        this.type = parcel.readString();
        this.oilNo = parcel.readString();
        this.modelNo = parcel.readString();
        this.modelName = parcel.readString();
        this.gunInfos = parcel.createStringArrayList();
        this.id = parcel.readString();
        this.goodsName = parcel.readString();
        this.unit = parcel.readString();
        this.negotiatedPrice = parcel.readString();
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGunInfos(List<String> gunInfos) {
        this.gunInfos = gunInfos;
    }

    public void setGunPrice(String gunPrice) {
        this.gunPrice = gunPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public void setNegotiatedPrice(String negotiatedPrice) {
        this.negotiatedPrice = negotiatedPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setOilNo(String oilNo) {
        this.oilNo = oilNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Prints raw field values rather than the defaulted getter results, so an unset price appears
     * as null here, not 0.00.
     */
    public String toString() {
        return "PriceEntity{marketPrice='" + this.marketPrice + '\'' + ", mode='" + this.mode + '\'' + ", offerPrice='" + this.offerPrice + '\'' + ", gunPrice='" + this.gunPrice + '\'' + ", type='" + this.type + '\'' + ", oilNo='" + this.oilNo + '\'' + ", modelNo='" + this.modelNo + '\'' + ", modelName='" + this.modelName + '\'' + ", gunInfos=" + this.gunInfos + ", id='" + this.id + '\'' + ", goodsName='" + this.goodsName + '\'' + ", unit='" + this.unit + '\'' + '}';
    }
}
