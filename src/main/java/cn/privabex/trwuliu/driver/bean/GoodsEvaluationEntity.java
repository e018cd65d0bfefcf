/*
 * Holds one record of id, text, link, share, ordering and timestamp fields and carries it between
 * Android components through a Parcel. writeToParcel writes the 22 fields in one fixed order. The
 * Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that same
 * order, and so does readFromParcel. These three sequences must therefore change together. Getters
 * and setters only read and write fields; no value is validated or converted, and a fresh instance
 * has 0 in every int and long field and null in every string.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsEvaluationEntity implements Parcelable {
    private String code;
    /**
     * Times are plain longs with no unit or zone applied here, so whatever value was written comes
     * back unchanged after a parcel round trip.
     */
    private long createTime;
    private long effectiveDate;
    /**
     * Int fields such as del, enabled and supportShare are kept as ints, not booleans; readInt and
     * writeInt pass them verbatim, so 1 stays 1 and -1 stays -1.
     */
    private int del;
    private String doc;
    private String docSub;
    private int enabled;
    private long expiryDate;
    private long id;
    private String jumpLinkH5;
    private int jumpType;
    private int jumpInType;
    private String name;
    private String shareContent;
    private String shareTitle;
    private int sort;
    private int supportShare;
    private int type;
    private long updateTime;
    private long updateUid;
    private String updateUname;
    private int userRole;

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the parcel needs no special
        // content flag.
        return 0;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDel() {
        return del;
    }

    public String getDoc() {
        return doc;
    }

    public String getDocSub() {
        return docSub;
    }

    public long getEffectiveDate() {
        return effectiveDate;
    }

    public int getEnabled() {
        return enabled;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public long getId() {
        return id;
    }

    public int getJumpInType() {
        return jumpInType;
    }

    public String getJumpLinkH5() {
        return jumpLinkH5;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getName() {
        return name;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getSort() {
        return sort;
    }

    public int getSupportShare() {
        return supportShare;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUid() {
        return updateUid;
    }

    public String getUpdateUname() {
        return updateUname;
    }

    public int getUserRole() {
        return userRole;
    }

    /**
     * Overwrites every field of this existing instance, starting at the parcel's current position
     * and consuming the same 22 values, in the same order, that writeToParcel produces. The parcel
     * must sit at the start of such a record, or each value lands in the wrong field without any
     * error.
     */
    public void readFromParcel(Parcel in) {
        // readString returns null where writeString stored null, so a null code survives the round
        // trip.
        this.code = in.readString();
        this.createTime = in.readLong();
        this.effectiveDate = in.readLong();
        this.del = in.readInt();
        this.doc = in.readString();
        this.docSub = in.readString();
        this.enabled = in.readInt();
        this.expiryDate = in.readLong();
        this.id = in.readLong();
        this.jumpLinkH5 = in.readString();
        // jumpType is read before jumpInType, matching the write order; swapping either side
        // silently exchanges the two ints rather than failing.
        this.jumpType = in.readInt();
        this.jumpInType = in.readInt();
        this.name = in.readString();
        this.shareContent = in.readString();
        this.shareTitle = in.readString();
        this.sort = in.readInt();
        this.supportShare = in.readInt();
        this.type = in.readInt();
        this.updateTime = in.readLong();
        this.updateUid = in.readLong();
        this.updateUname = in.readString();
        // userRole is the last value; after this read the parcel position sits just past the
        // record, ready for whatever follows it.
        this.userRole = in.readInt();

    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setDocSub(String docSub) {
        this.docSub = docSub;
    }

    public void setEffectiveDate(long effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJumpInType(int jumpInType) {
        this.jumpInType = jumpInType;
    }

    public void setJumpLinkH5(String jumpLinkH5) {
        this.jumpLinkH5 = jumpLinkH5;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSupportShare(int supportShare) {
        this.supportShare = supportShare;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUid(long updateUid) {
        this.updateUid = updateUid;
    }

    public void setUpdateUname(String updateUname) {
        this.updateUname = updateUname;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order both readers expect; a new field must go at the same
        // position here, in readFromParcel and in the Parcel constructor.
        dest.writeString(this.code);
        dest.writeLong(this.createTime);
        dest.writeLong(this.effectiveDate);
        dest.writeInt(this.del);
        dest.writeString(this.doc);
        dest.writeString(this.docSub);
        dest.writeInt(this.enabled);
        dest.writeLong(this.expiryDate);
        dest.writeLong(this.id);
        dest.writeString(this.jumpLinkH5);
        dest.writeInt(this.jumpType);
        dest.writeInt(this.jumpInType);
        dest.writeString(this.name);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareTitle);
        dest.writeInt(this.sort);
        dest.writeInt(this.supportShare);
        dest.writeInt(this.type);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.updateUid);
        dest.writeString(this.updateUname);
        dest.writeInt(this.userRole);
    }

    /**
     * Leaves all fields at their defaults, for example id 0 and name null, until setters fill
     * them.
     */
    public GoodsEvaluationEntity() {
    }

    /**
     * Used by CREATOR; it reads the same sequence as readFromParcel, so a parceled instance comes
     * back with equal field values.
     */
    protected GoodsEvaluationEntity(Parcel in) {
        this.code = in.readString();
        this.createTime = in.readLong();
        this.effectiveDate = in.readLong();
        this.del = in.readInt();
        this.doc = in.readString();
        this.docSub = in.readString();
        this.enabled = in.readInt();
        this.expiryDate = in.readLong();
        this.id = in.readLong();
        this.jumpLinkH5 = in.readString();
        this.jumpType = in.readInt();
        this.jumpInType = in.readInt();
        this.name = in.readString();
        this.shareContent = in.readString();
        this.shareTitle = in.readString();
        this.sort = in.readInt();
        this.supportShare = in.readInt();
        this.type = in.readInt();
        this.updateTime = in.readLong();
        this.updateUid = in.readLong();
        this.updateUname = in.readString();
        this.userRole = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public static final
     * and be called CREATOR.
     */
    public static final Creator<GoodsEvaluationEntity> CREATOR = new Creator<GoodsEvaluationEntity>() {
        @Override
        public GoodsEvaluationEntity createFromParcel(Parcel source) {
            return new GoodsEvaluationEntity(source);
        }

        @Override
        public GoodsEvaluationEntity[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new GoodsEvaluationEntity[size];
        }
    };
}
