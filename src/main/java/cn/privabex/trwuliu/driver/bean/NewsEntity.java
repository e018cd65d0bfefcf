/*
 * Carries one news item: its detail and image URLs, id, publish time, title, a status code, a push
 * role string and a source code. It implements Parcelable, and writeToParcel, the Parcel
 * constructor and readFromParcel all handle the eight fields in the same order. toString prints
 * only five of the eight fields.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsEntity implements Parcelable {

    private String detailUrl;
    private long id;
    private String imageUrl;
    private long publishTime;
    private String title;
    private int status;
    private String pushRole;
    private int source;

    /**
     * Leaves every field at its default value: null for Strings and 0 for numbers.
     */
    public NewsEntity(){};

    public String getDetailUrl() {
        return detailUrl;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {return status;}

    public String getPushRole() {return pushRole;}

    public int getSource() {return source;}


    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPushRole(String pushRole) {
        this.pushRole = pushRole;
    }

    public void setSource(int source) {
        this.source = source;
    }




    /**
     * Leaves out status, pushRole and source, so two items that differ only in those fields print
     * the same text.
     */
    @Override
    public String toString() {
        return "NewsEntity{" +
                "detailUrl='" + detailUrl + '\'' +
                ", id=" + id +
                ", imageUrl='" + imageUrl + '\'' +
                ", publishTime=" + publishTime +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three Strings, two longs and two ints, interleaved in declaration order. A field
     * added here must also be added at the same position in both readers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.detailUrl);
        dest.writeLong(this.id);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.publishTime);
        dest.writeString(this.title);
        dest.writeInt(this.status);
        dest.writeString(this.pushRole);
        dest.writeInt(this.source);
    }

    /**
     * Used by CREATOR. It reads the eight values back in exactly the order writeToParcel wrote
     * them.
     */
    protected NewsEntity(Parcel in) {
        this.detailUrl = in.readString();
        this.id = in.readLong();
        this.imageUrl = in.readString();
        this.publishTime = in.readLong();
        this.title = in.readString();
        this.status = in.readInt();
        this.pushRole = in.readString();
        this.source = in.readInt();
    }

    /**
     * Repeats the constructor's reads on an existing object. It must be kept in step with
     * writeToParcel as well.
     */
    public void readFromParcel(Parcel source) {
        this.detailUrl = source.readString();
        this.id = source.readLong();
        this.imageUrl = source.readString();
        this.publishTime = source.readLong();
        this.title = source.readString();
        this.status = source.readInt();
        this.pushRole = source.readString();
        this.source = source.readInt();
    }

    /**
     * The CREATOR that Android uses to build a NewsEntity from a Parcel. newArray returns an array
     * filled with nulls.
     */
    public static final Parcelable.Creator<NewsEntity> CREATOR = new Parcelable.Creator<NewsEntity>() {
        @Override
        public NewsEntity createFromParcel(Parcel source) {
            return new NewsEntity(source);
        }

        @Override
        public NewsEntity[] newArray(int size) {
            return new NewsEntity[size];
        }
    };
}
