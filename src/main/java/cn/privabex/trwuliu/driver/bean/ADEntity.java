/*
 * Holds a flat record of twenty-two fields with getters, setters and a readable toString, plus
 * Parcelable support so an instance can travel in an Intent or Bundle. writeToParcel,
 * readFromParcel and the Parcel constructor all use one fixed field order, and CREATOR rebuilds
 * instances through that constructor. Adding, removing or retyping a field means changing all
 * three at the same position, or every later field is read from the wrong place.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ADEntity implements Parcelable {

    private String code;
    private long createTime;
    /**
     * Kept as an int rather than a boolean and parceled with writeInt and readInt.
     */
    private int del;
    private String doc;
    private String docSub;
    private int enabled;
    /**
     * Held as a long, like createTime and updateTime; nothing here converts or checks its unit.
     */
    private long expiryDate;
    private long id;
    private String jumpLinkAndroid;
    private String jumpLinkH5;
    private int jumpType;
    private int jumpInType;
    private String name;
    private String shareContent;
    private String shareTitle;
    private int sort;
    /**
     * An int, not a boolean, so it is parceled with writeInt like the other int fields.
     */
    private int supportShare;
    private int type;
    private long updateTime;
    private long updateUid;
    private String updateUname;
    private int userRole;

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

    public String getJumpLinkAndroid() {
        return jumpLinkAndroid;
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

    public void setJumpLinkAndroid(String jumpLinkAndroid) {
        this.jumpLinkAndroid = jumpLinkAndroid;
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

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument constructor; all fields start at null or zero.
     */
    public ADEntity() {
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null field prints as the word null
        // inside them.
        return "ADEntity{" +
                "code='" + code + '\'' +
                ", createTime=" + createTime +
                ", del=" + del +
                ", doc='" + doc + '\'' +
                ", docSub='" + docSub + '\'' +
                ", enabled=" + enabled +
                ", expiryDate=" + expiryDate +
                ", id=" + id +
                ", jumpLinkAndroid='" + jumpLinkAndroid + '\'' +
                ", jumpLinkH5='" + jumpLinkH5 + '\'' +
                ", jumpType=" + jumpType +
                ", jumpInType=" + jumpInType +
                ", name='" + name + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", sort=" + sort +
                ", supportShare=" + supportShare +
                ", type=" + type +
                ", updateTime=" + updateTime +
                ", updateUid=" + updateUid +
                ", updateUname='" + updateUname + '\'' +
                ", userRole=" + userRole +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero says the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position with no field names or type markers, so each value must
        // be read back in this order with the matching read call, for example readLong for the
        // long written here.
        dest.writeString(this.code);
        dest.writeLong(this.createTime);
        dest.writeInt(this.del);
        dest.writeString(this.doc);
        dest.writeString(this.docSub);
        dest.writeInt(this.enabled);
        dest.writeLong(this.expiryDate);
        dest.writeLong(this.id);
        dest.writeString(this.jumpLinkAndroid);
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
     * Overwrites every field of an existing instance in the same order as writeToParcel; it
     * mirrors the Parcel constructor line for line, so both must change together.
     */
    public void readFromParcel(Parcel source) {
        this.code = source.readString();
        this.createTime = source.readLong();
        this.del = source.readInt();
        this.doc = source.readString();
        this.docSub = source.readString();
        this.enabled = source.readInt();
        this.expiryDate = source.readLong();
        this.id = source.readLong();
        this.jumpLinkAndroid = source.readString();
        this.jumpLinkH5 = source.readString();
        this.jumpType = source.readInt();
        this.jumpInType = source.readInt();
        this.name = source.readString();
        this.shareContent = source.readString();
        this.shareTitle = source.readString();
        this.sort = source.readInt();
        this.supportShare = source.readInt();
        this.type = source.readInt();
        this.updateTime = source.readLong();
        this.updateUid = source.readLong();
        this.updateUname = source.readString();
        this.userRole = source.readInt();
    }

    /**
     * Protected so that CREATOR and subclasses can use it; it consumes exactly the twenty-two
     * values writeToParcel writes.
     */
    protected ADEntity(Parcel in) {
        this.code = in.readString();
        this.createTime = in.readLong();
        this.del = in.readInt();
        this.doc = in.readString();
        this.docSub = in.readString();
        this.enabled = in.readInt();
        this.expiryDate = in.readLong();
        this.id = in.readLong();
        this.jumpLinkAndroid = in.readString();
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
     * Android finds this field by its name CREATOR when unparceling, so it must stay public,
     * static and named exactly so.
     */
    public static final Parcelable.Creator<ADEntity> CREATOR = new Parcelable.Creator<ADEntity>() {
        @Override
        public ADEntity createFromParcel(Parcel source) {
            return new ADEntity(source);
        }

        @Override
        public ADEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ADEntity[size];
        }
    };
}
