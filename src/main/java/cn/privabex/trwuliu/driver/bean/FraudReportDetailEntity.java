/*
 * Holds one anti-fraud complaint record (who filed it, when, against whom, and how it was handled)
 * and lets Android pass it between components as a Parcelable. Getters and setters only read and
 * assign fields, with no checks. writeToParcel flattens the sixteen fields in a fixed order. The
 * Parcel constructor used by CREATOR, and readFromParcel, read them back in that same order, so
 * those three methods must always change together.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 反欺诈投诉详情entity
 */


public class FraudReportDetailEntity implements Parcelable {
    private long id; // 投诉id
    private long informerId; // 投诉人user_id
    private String informerTel; //投诉人手机号
    private String informerName; // 投诉人姓名
    private long informTime; // 投诉时间
    private String informerType; // 投诉人类型
    private String type; // 投诉类型
    private String accusedInfo; // 被投诉人信息
    private String content; // 投诉内容
    private int state; // 投诉处理状态
    private long processorId; // 处理人ID
    private String processorTel; // 处理人手机号
    private String processorName; // 处理人姓名
    private String processSug; // 处理意见
    private long processTime; // 处理时间
    private String attachment; // 证明材料路径

    /**
     * Leaves every long and the int state at 0 and every String at null until setters run, so for
     * the id and time fields an unset value cannot be told apart from 0.
     */
    public FraudReportDetailEntity() {
    }

    public String getAccusedInfo() {
        return accusedInfo;
    }

    public void setAccusedInfo(String accusedInfo) {
        this.accusedInfo = accusedInfo;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getInformTime() {
        return informTime;
    }

    public void setInformTime(long informTime) {
        this.informTime = informTime;
    }

    public long getInformerId() {
        return informerId;
    }

    public void setInformerId(long informerId) {
        this.informerId = informerId;
    }

    public String getInformerName() {
        return informerName;
    }

    public void setInformerName(String informerName) {
        this.informerName = informerName;
    }

    public String getInformerTel() {
        return informerTel;
    }

    public void setInformerTel(String informerTel) {
        this.informerTel = informerTel;
    }

    public String getInformerType() {
        return informerType;
    }

    public void setInformerType(String informerType) {
        this.informerType = informerType;
    }

    public String getProcessSug() {
        return processSug;
    }

    public void setProcessSug(String processSug) {
        this.processSug = processSug;
    }

    public long getProcessTime() {
        return processTime;
    }

    public void setProcessTime(long processTime) {
        this.processTime = processTime;
    }

    public long getProcessorId() {
        return processorId;
    }

    public void setProcessorId(long processorId) {
        this.processorId = processorId;
    }

    public String getProcessorName() {
        return processorName;
    }

    public void setProcessorName(String processorName) {
        this.processorName = processorName;
    }

    public String getProcessorTel() {
        return processorTel;
    }

    public void setProcessorTel(String processorTel) {
        this.processorTel = processorTel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel needs no special-object
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five longs, one int and ten Strings in declaration order, and flags is ignored.
        // Null Strings are allowed: Parcel.writeString records a null marker, and readString gives
        // null back.
        dest.writeLong(this.id);
        dest.writeLong(this.informerId);
        dest.writeString(this.informerTel);
        dest.writeString(this.informerName);
        dest.writeLong(this.informTime);
        dest.writeString(this.informerType);
        dest.writeString(this.type);
        dest.writeString(this.accusedInfo);
        dest.writeString(this.content);
        dest.writeInt(this.state);
        dest.writeLong(this.processorId);
        dest.writeString(this.processorTel);
        dest.writeString(this.processorName);
        dest.writeString(this.processSug);
        dest.writeLong(this.processTime);
        dest.writeString(this.attachment);
    }

    /**
     * 可以根据传进来的参数直接在序列化过程中发生读取动作
     */
    public void readFromParcel(Parcel dest) {
        // Overwrites every field of an existing instance, starting at the parcel's current read
        // position, in exactly the order writeToParcel used. The parcel must be positioned where
        // that write began, or each field picks up bytes meant for another.
        id = dest.readLong();
        informerId = dest.readLong();
        informerTel = dest.readString();
        informerName = dest.readString();
        informTime = dest.readLong();
        informerType = dest.readString();
        type = dest.readString();
        accusedInfo = dest.readString();
        content = dest.readString();
        // state is the only int in the sequence. Reading it with readLong would take eight bytes
        // instead of four and shift processorId and every field after it.
        state = dest.readInt();
        processorId = dest.readLong();
        processorTel = dest.readString();
        processorName = dest.readString();
        processSug = dest.readString();
        processTime = dest.readLong();
        attachment = dest.readString();
    }

    /**
     * Reached only through CREATOR and repeats readFromParcel's sequence. For example, a record
     * written with id=7 and informerId=3 reads those two longs back first. A field added to
     * writeToParcel must go in at the same position here and in readFromParcel.
     */
    protected FraudReportDetailEntity(Parcel in) {
        this.id = in.readLong();
        this.informerId = in.readLong();
        this.informerTel = in.readString();
        this.informerName = in.readString();
        this.informTime = in.readLong();
        this.informerType = in.readString();
        this.type = in.readString();
        this.accusedInfo = in.readString();
        this.content = in.readString();
        this.state = in.readInt();
        this.processorId = in.readLong();
        this.processorTel = in.readString();
        this.processorName = in.readString();
        this.processSug = in.readString();
        this.processTime = in.readLong();
        this.attachment = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel delegates to
     * the protected constructor, and newArray returns an array of the requested size whose slots
     * are all null.
     */
    public static final Parcelable.Creator<FraudReportDetailEntity> CREATOR = new Parcelable.Creator<FraudReportDetailEntity>() {
        @Override
        public FraudReportDetailEntity createFromParcel(Parcel source) {
            return new FraudReportDetailEntity(source);
        }

        @Override
        public FraudReportDetailEntity[] newArray(int size) {
            return new FraudReportDetailEntity[size];
        }
    };
}
