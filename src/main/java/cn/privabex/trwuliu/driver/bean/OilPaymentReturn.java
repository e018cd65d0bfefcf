/*
 * Carries the outcome of a payment transaction as seven string values, filled through setters or
 * rebuilt from an Android Parcel. Because it implements Parcelable, it can be put into an Intent
 * or Bundle and handed between components. writeToParcel writes the fields in one fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must always change together.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OilPaymentReturn implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<OilPaymentReturn> CREATOR = new Parcelable.Creator<OilPaymentReturn>() {
        @Override
        public OilPaymentReturn createFromParcel(Parcel source) {
            return new OilPaymentReturn(source);
        }

        @Override
        public OilPaymentReturn[] newArray(int size) {
            return new OilPaymentReturn[size];
        }
    };

    /**
     * Every value, amounts and time included, is kept as text exactly as received, so callers must
     * parse it themselves before doing any arithmetic.
     */
    private String transactionStatus;
    private String transactionMessage;
    private String businessSerialNo;
    private String transactionAmount;
    private String transactionTime;
    private String shouldReceiptAmount;
    private String subsidyAmount;

    /**
     * Leaves all seven fields null until the setters fill them.
     */
    public OilPaymentReturn() {
        super();
    }


    public String getBusinessSerialNo() {
        return businessSerialNo;
    }

    public String getShouldReceiptAmount() {
        return shouldReceiptAmount;
    }

    public String getSubsidyAmount() {
        return subsidyAmount;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setBusinessSerialNo(String businessSerialNo) {
        this.businessSerialNo = businessSerialNo;
    }

    public void setShouldReceiptAmount(String shouldReceiptAmount) {
        this.shouldReceiptAmount = shouldReceiptAmount;
    }

    public void setSubsidyAmount(String subsidyAmount) {
        this.subsidyAmount = subsidyAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is status, message, serial number, amount, time, receipt amount, subsidy; a
        // null field is written as a null string and reads back as null.
        dest.writeString(this.transactionStatus);
        dest.writeString(this.transactionMessage);
        dest.writeString(this.businessSerialNo);
        dest.writeString(this.transactionAmount);
        dest.writeString(this.transactionTime);
        dest.writeString(this.shouldReceiptAmount);
        dest.writeString(this.subsidyAmount);
    }

    /**
     * Reads the strings in the exact sequence writeToParcel wrote them. Swapping two reads here
     * would silently put, for example, the message text into transactionStatus, since every value
     * has the same type.
     */
    protected OilPaymentReturn(Parcel in) {
        this.transactionStatus = in.readString();
        this.transactionMessage = in.readString();
        this.businessSerialNo = in.readString();
        this.transactionAmount = in.readString();
        this.transactionTime = in.readString();
        this.shouldReceiptAmount = in.readString();
        this.subsidyAmount = in.readString();
    }
}
