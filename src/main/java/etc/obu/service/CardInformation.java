/*
 * Holds the details read from one ETC card (identity, validity dates, vehicle data and balance)
 * and carries them between Android components through Parcel. writeToParcel and the Parcel
 * constructor must handle the eleven fields in exactly the same order and with the same types. The
 * ten strings come first, then the int balance. If either side reorders or skips a field, the
 * values land in the wrong fields after unmarshalling.
 */
package etc.obu.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every string field starts as "" and Balance as 0, so a freshly constructed instance never
 * returns null from its getters. A setter or an unmarshalled Parcel can still store null.
 */
public class CardInformation implements Parcelable{
	/* 卡ID */
	private String cardid = "";
	/* 卡类型 */
	private String cardType = "";
	/* 卡版本号 */
	private String cardVersion = "";
	/* 发行商 */
	private String provider = "";
	/* 签发日期 */
	private String signedDate = "";
	/* 过期日期 */
	private String expireddate = "";
	/* 车牌号码 */
	private String VehicleNumber = "";
	/* 用户类型 */
	private String UserType = "";
	/* 车牌颜色 */
	private String PlateColor = "";
	/* 车辆类型 */
	private String VehicleMode = "";
	/* Etc余额 */
	private int Balance = 0;
	
	
	public CardInformation() {};
	
	/**
	 * Reads fields in the exact order writeToParcel writes them. Adding a field means inserting
	 * the read and the write at the same position in both methods.
	 */
	public CardInformation(Parcel in) {
		cardid = in.readString();
		cardType = in.readString();
		cardVersion = in.readString();
		provider = in.readString();
		signedDate = in.readString();
		expireddate = in.readString();
		
		VehicleNumber = in.readString();
		UserType = in.readString();
		PlateColor = in.readString();
		VehicleMode = in.readString();
		
		// Balance is read with readInt, matching the writeInt call, and must stay last in both
		// sequences.
		Balance = in.readInt();
	}

	public String getCardid() {
		return cardid;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCardVersion() {
		return cardVersion;
	}

	public String getProvider() {
		return provider;
	}

	public String getSignedDate() {
		return signedDate;
	}

	public String getExpireddate() {
		return expireddate;
	}

	public String getVehicleNumber() {
		return VehicleNumber;
	}

	public String getUserType() {
		return UserType;
	}

	public String getPlateColor() {
		return PlateColor;
	}

	public String getVehicleMode() {
		return VehicleMode;
	}

	public int getBalance() {
		return Balance;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardVersion(String cardVersion) {
		this.cardVersion = cardVersion;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setSignedDate(String signedDate) {
		this.signedDate = signedDate;
	}

	public void setExpireddate(String expireddate) {
		this.expireddate = expireddate;
	}

	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public void setPlateColor(String plateColor) {
		PlateColor = plateColor;
	}

	public void setVehicleMode(String vehicleMode) {
		VehicleMode = vehicleMode;
	}

	public void setBalance(int balance) {
		Balance = balance;
	}

	@Override
	public String toString() {
		return "CardInformation [cardid=" + cardid + ", cardType=" + cardType
				+ ", cardVersion=" + cardVersion + ", provider=" + provider
				+ ", signedDate=" + signedDate + ", expireddate=" + expireddate
				+ ", VehicleNumber=" + VehicleNumber + ", UserType=" + UserType
				+ ", PlateColor=" + PlateColor + ", VehicleMode=" + VehicleMode
				+ ", Balance=" + Balance + "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because the object writes only strings and an int and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null string field is written as null and read back as null, so null survives the round
		// trip instead of turning into "".
		dest.writeString(cardid);
		dest.writeString(cardType);
		dest.writeString(cardVersion);
		dest.writeString(provider);
		dest.writeString(signedDate);
		dest.writeString(expireddate);
		
		dest.writeString(VehicleNumber);
		dest.writeString(UserType);
		dest.writeString(PlateColor);
		dest.writeString(VehicleMode);
		
		dest.writeInt(Balance);
	}

	/**
	 * Required by the Parcelable contract. Android calls createFromParcel to rebuild an instance,
	 * and newArray to size arrays of this type.
	 */
	public static final Parcelable.Creator<CardInformation> CREATOR = new Parcelable.Creator<CardInformation>() {
		@Override
		public CardInformation createFromParcel(Parcel in) {
			return new CardInformation(in);
		}

		@Override
		public CardInformation[] newArray(int size) {
			return new CardInformation[size];
		}
	};
}
