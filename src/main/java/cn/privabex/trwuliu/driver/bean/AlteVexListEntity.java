/*
 * Carries a summary of a broker change across Android Parcels: the old and new broker, an order
 * count, the billing company id and name, the new broker's id card, a settle code and two signing
 * flags. writeToParcel writes the fields in one fixed order. The Parcel constructor used by
 * CREATOR and readFromParcel both read them back in exactly that order. All three must change
 * together, or every value after the first mismatch lands in the wrong field or the read fails.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlteVexListEntity implements Parcelable {

	private String oldBrokerName;
	private String oldBrokerTel;
	/**
	 * Broker ids are Strings here but long in AlteVexEntity.
	 */
	private String oldBrokerId;

	private String newBrokerName;
	private String newBrokerTel;
	private String newBrokerId;

	/**
	 * Order count stored as an int. Nothing here computes it.
	 */
	private int orderNum;

	private long billingCid;
	private String billingCname;
	private String newBrokerIdCard ;

	private int settleObj;

	private boolean driverSignPayStatus;
	private boolean driverSignContractStatus;

	public long getBillingCid() {
		return billingCid;
	}

	public String getBillingCname() {
		return billingCname;
	}

	public String getNewBrokerId() {
		return newBrokerId;
	}

	public String getNewBrokerIdCard() {
		return newBrokerIdCard;
	}

	public String getNewBrokerName() {
		return newBrokerName;
	}

	public String getNewBrokerTel() {
		return newBrokerTel;
	}

	public String getOldBrokerId() {
		return oldBrokerId;
	}

	public String getOldBrokerName() {
		return oldBrokerName;
	}

	public String getOldBrokerTel() {
		return oldBrokerTel;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public int getSettleObj() {
		return settleObj;
	}

	public boolean isDriverSignContractStatus() {
		return driverSignContractStatus;
	}

	public boolean isDriverSignPayStatus() {
		return driverSignPayStatus;
	}

	public void setBillingCid(long billingCid) {
		this.billingCid = billingCid;
	}

	public void setBillingCname(String billingCname) {
		this.billingCname = billingCname;
	}

	public void setDriverSignContractStatus(boolean driverSignContractStatus) {
		this.driverSignContractStatus = driverSignContractStatus;
	}

	public void setDriverSignPayStatus(boolean driverSignPayStatus) {
		this.driverSignPayStatus = driverSignPayStatus;
	}

	public void setNewBrokerId(String newBrokerId) {
		this.newBrokerId = newBrokerId;
	}

	public void setNewBrokerIdCard(String newBrokerIdCard) {
		this.newBrokerIdCard = newBrokerIdCard;
	}

	public void setNewBrokerName(String newBrokerName) {
		this.newBrokerName = newBrokerName;
	}

	public void setNewBrokerTel(String newBrokerTel) {
		this.newBrokerTel = newBrokerTel;
	}

	public void setOldBrokerId(String oldBrokerId) {
		this.oldBrokerId = oldBrokerId;
	}

	public void setOldBrokerName(String oldBrokerName) {
		this.oldBrokerName = oldBrokerName;
	}

	public void setOldBrokerTel(String oldBrokerTel) {
		this.oldBrokerTel = oldBrokerTel;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public void setSettleObj(int settleObj) {
		this.settleObj = settleObj;
	}

	/**
	 * The id card, settle code and both signing flags are not printed.
	 */
	@Override
	public String toString() {
		return "AlteVexListEntity{" +
			"oldBrokerName='" + oldBrokerName + '\'' +
			", oldBrokerTel='" + oldBrokerTel + '\'' +
			", oldBrokerId='" + oldBrokerId + '\'' +
			", newBrokerName='" + newBrokerName + '\'' +
			", newBrokerTel='" + newBrokerTel + '\'' +
			", newBrokerId='" + newBrokerId + '\'' +
			", orderNum=" + orderNum +
			", billingCid=" + billingCid +
			", billingCname='" + billingCname + '\'' +
			'}';
	}

	/**
	 * No-arg constructor for building an instance by setters. Strings start null, numbers 0 and
	 * flags false.
	 */
	public AlteVexListEntity() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because every field written is a String, int, long or byte, and none is a file
		// descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the wire layout: six Strings, an int, a long, two Strings, an int, then
		// two bytes. Readers must consume the same types in the same positions.
		dest.writeString(this.oldBrokerName);
		dest.writeString(this.oldBrokerTel);
		dest.writeString(this.oldBrokerId);
		dest.writeString(this.newBrokerName);
		dest.writeString(this.newBrokerTel);
		dest.writeString(this.newBrokerId);
		dest.writeInt(this.orderNum);
		dest.writeLong(this.billingCid);
		dest.writeString(this.billingCname);
		dest.writeString(this.newBrokerIdCard);
		dest.writeInt(this.settleObj);
		// Each boolean is written as a byte of 1 or 0. The readers turn any nonzero byte back into
		// true.
		dest.writeByte(this.driverSignPayStatus ? (byte) 1 : (byte) 0);
		dest.writeByte(this.driverSignContractStatus ? (byte) 1 : (byte) 0);
	}

	/**
	 * Overwrites every field of this existing object from the Parcel's current read position,
	 * using the same order as the Parcel constructor. The Parcel must have been written by
	 * writeToParcel.
	 */
	public void readFromParcel(Parcel source) {
		this.oldBrokerName = source.readString();
		this.oldBrokerTel = source.readString();
		this.oldBrokerId = source.readString();
		this.newBrokerName = source.readString();
		this.newBrokerTel = source.readString();
		this.newBrokerId = source.readString();
		this.orderNum = source.readInt();
		this.billingCid = source.readLong();
		this.billingCname = source.readString();
		this.newBrokerIdCard = source.readString();
		this.settleObj = source.readInt();
		this.driverSignPayStatus = source.readByte() != 0;
		this.driverSignContractStatus = source.readByte() != 0;
	}

	/**
	 * Used by CREATOR.createFromParcel to rebuild an instance from a Parcel written by
	 * writeToParcel.
	 */
	protected AlteVexListEntity(Parcel in) {
		this.oldBrokerName = in.readString();
		this.oldBrokerTel = in.readString();
		this.oldBrokerId = in.readString();
		this.newBrokerName = in.readString();
		this.newBrokerTel = in.readString();
		this.newBrokerId = in.readString();
		this.orderNum = in.readInt();
		this.billingCid = in.readLong();
		this.billingCname = in.readString();
		this.newBrokerIdCard = in.readString();
		this.settleObj = in.readInt();
		this.driverSignPayStatus = in.readByte() != 0;
		this.driverSignContractStatus = in.readByte() != 0;
	}

	/**
	 * The Parcelable mechanism looks up this static CREATOR field by name. createFromParcel
	 * delegates to the Parcel constructor. newArray returns an array whose slots are all null.
	 */
	public static final Creator<AlteVexListEntity> CREATOR = new Creator<AlteVexListEntity>() {

		@Override public AlteVexListEntity createFromParcel(Parcel source) {
			return new AlteVexListEntity(source);
		}

		@Override
		public AlteVexListEntity[] newArray(int size) {
			return new AlteVexListEntity[size];
		}
	};
}
