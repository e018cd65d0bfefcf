/*
 * Parcelable record of a car entry whose String fields sit behind getters and setters, so
 * instances can be passed between Android components in a Parcel. writeToParcel and the Parcel
 * constructor handle the same seven fields in the same order, and CREATOR rebuilds objects through
 * that constructor. Equality uses carid alone, while hashCode is built from four fields.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarNative implements Parcelable {
	private String carid;
	private String chepai;
	private String name;
	private String telephone;
	private String tangshu;
	private String desc1;
	private String aldriverid;

	/**
	 * Not among the values written to or read from the Parcel, so a copy rebuilt through CREATOR
	 * has it null.
	 */
	private String overnumber;

	/**
	 * Leaves every field null; values are then filled in through the setters.
	 */
	public CarNative() {
	}

	public String getOvernumber() {
		return overnumber;
	}

	public void setOvernumber(String overnumber) {
		this.overnumber = overnumber;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getChepai() {
		return chepai;
	}

	public void setChepai(String chepai) {
		this.chepai = chepai;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTangshu() {
		return tangshu;
	}

	public void setTangshu(String tangshu) {
		this.tangshu = tangshu;
	}

	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	public String getAldriverid() {
		return aldriverid;
	}

	public void setAldriverid(String aldriverid) {
		this.aldriverid = aldriverid;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {

		// 将数据写入Parcel
		out.writeString(carid);
		out.writeString(chepai);
		out.writeString(name);
		out.writeString(telephone);
		out.writeString(tangshu);
		out.writeString(desc1);
		out.writeString(aldriverid);

	}

	public CarNative(Parcel in) {

		// 按写入顺序从Parcel中读出
		carid = in.readString();
		chepai = in.readString();
		name = in.readString();
		telephone = in.readString();
		tangshu = in.readString();
		desc1 = in.readString();
		aldriverid = in.readString();

	}

	/**
	 * Equality compares carid only; a non-CarNative argument, or a null carid on another object,
	 * gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof CarNative)) return false;
		CarNative o = (CarNative) obj;
		return this.carid != null && this.carid.equals(o.carid);
	}

	@Override
	public int hashCode() {
		// String concatenation turns a null field into the text "null", so carid "7" with the
		// other three fields null hashes the string "7nullnullnull".
		return (carid+chepai+name+telephone).hashCode();
	}


	public static final Creator<CarNative> CREATOR = new Creator<CarNative>() {
		@Override
		public CarNative[] newArray(int size) {
			// Lets Android allocate a typed array when it unparcels a list of these objects.
			return new CarNative[size];
		}
		@Override
		public CarNative createFromParcel(Parcel in) {
			return new CarNative(in);
		}
	};
}
