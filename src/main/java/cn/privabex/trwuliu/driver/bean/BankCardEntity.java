/*
 * Holds one bank card record: its holder, branch and state flags. It implements Parcelable so a
 * card can be passed between Android components. writeToParcel, the Parcel constructor and
 * readFromParcel share one fixed order of 19 fields. Only those fields survive a parcel round
 * trip; authStatus, status, noAccountNo, remark, bankReservedTel and bindCompanyIds come back at
 * their defaults. getBankIcon is the only accessor with logic: it turns a null icon into an empty
 * string and keeps it.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCardEntity implements Parcelable
{
	
	
	private int type;									//卡类型
	private String bankCardNo;							//卡号
	private String bankCardOwerName;					//绑卡人姓名
	private String bankCardOwerIdcard;					//绑卡身份证
	private String bankIcon;							//银行卡图标  URL
	private String bankName;							//银行卡名称
	private int bindStatus;			 					// 绑定状态
	private long id;									// 主键ID
	private boolean mainCard;							// 是否是主卡
	private int owerId;                                 //持有人ID
	private String owerName;							//姓名
	private String owerPhone;							//手机号
	private int owerType;								//持有人类型
	/**
	 * Boxed, so it stays null until set; it is neither written to the parcel nor printed by
	 * toString.
	 */
	private Integer authStatus;							//认证状态
	private boolean selfBank;
	private String subBankAddress;						//支行地址
	private String subBankName;							//支行名称
	private boolean icbcUsable;
	/**
	 * Separate from the int isChecked below. Both are parceled, this one as a byte and isChecked
	 * as an int.
	 */
	private boolean isSelect;							//是否被选中  
	private int isChecked;
	private int status;									//状态
	private boolean noAccountNo;
	private String remark;							//  	备注
	private String bankReservedTel;					//	    银行预留手机号码
	private BankCardBindCompany bindCompanyIds;	//		绑定的车队
	
	
	
	public String getBankCardNo() {
		return bankCardNo;
	}
	public String getBankCardOwerIdcard() {
		return bankCardOwerIdcard;
	}
	public String getBankCardOwerName() {
		return bankCardOwerName;
	}
	/**
	 * Replaces a null icon with "" and stores it back in the field, so the change lasts. After one
	 * call, toString prints bankIcon='' instead of bankIcon='null', and writeToParcel writes an
	 * empty string instead of null.
	 */
	public String getBankIcon() {
		if(bankIcon == null){
			bankIcon = "";
		}
		return bankIcon;
	}
	public String getBankName() {
		return bankName;
	}
	public int getBindStatus() {
		return bindStatus;
	}
	public long getId() {
		return id;
	}
	
	public int getOwerId() {
		return owerId;
	}
	public String getOwerName() {
		return owerName;
	}
	public String getOwerPhone() {
		return owerPhone;
	}
	public int getOwerType() {
		return owerType;
	}
	
	public String getSubBankAddress() {
		return subBankAddress;
	}
	public String getSubBankName() {
		return subBankName;
	}
	public int getType() {
		return type;
	}
	public boolean isIcbcUsable() {
		return icbcUsable;
	}
	public boolean isMainCard() {
		return mainCard;
	}
	
	public boolean isSelfBank() {
		return selfBank;
	}
	
	public boolean isSelect() {
		return isSelect;
	}
	
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public void setBankCardOwerIdcard(String bankCardOwerIdcard) {
		this.bankCardOwerIdcard = bankCardOwerIdcard;
	}
	public void setBankCardOwerName(String bankCardOwerName) {
		this.bankCardOwerName = bankCardOwerName;
	}
	public void setBankIcon(String bankIcon) {
		this.bankIcon = bankIcon;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBindStatus(int bindStatus) {
		this.bindStatus = bindStatus;
	}
	public void setIcbcUsable(boolean icbcUsable) {
		this.icbcUsable = icbcUsable;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public void setMainCard(boolean mainCard) {
		this.mainCard = mainCard;
	}
	
	public void setOwerId(int owerId) {
		this.owerId = owerId;
	}
	public void setOwerName(String owerName) {
		this.owerName = owerName;
	}
	public void setOwerPhone(String owerPhone) {
		this.owerPhone = owerPhone;
	}
	public void setOwerType(int owerType) {
		this.owerType = owerType;
	}
	
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	public void setSelfBank(boolean selfBank) {
		this.selfBank = selfBank;
	}
	
	public void setSubBankAddress(String subBankAddress) {
		this.subBankAddress = subBankAddress;
	}
	public void setSubBankName(String subBankName) {
		this.subBankName = subBankName;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Prints the same 19 fields that are parceled, in the same order; the other six never appear.
	 * bankIcon is read from the field, not through getBankIcon, so it shows null until the getter
	 * has run once.
	 */
	@Override
	public String toString() {
		return "BankCardEntity{" +
				"type=" + type +
				", bankCardNo='" + bankCardNo + '\'' +
				", bankCardOwerName='" + bankCardOwerName + '\'' +
				", bankCardOwerIdcard='" + bankCardOwerIdcard + '\'' +
				", bankIcon='" + bankIcon + '\'' +
				", bankName='" + bankName + '\'' +
				", bindStatus=" + bindStatus +
				", id=" + id +
				", mainCard=" + mainCard +
				", owerId=" + owerId +
				", owerName='" + owerName + '\'' +
				", owerPhone='" + owerPhone + '\'' +
				", owerType=" + owerType +
				", selfBank=" + selfBank +
				", subBankAddress='" + subBankAddress + '\'' +
				", subBankName='" + subBankName + '\'' +
				", icbcUsable=" + icbcUsable +
				", isSelect=" + isSelect +
				", isChecked=" + isChecked +
				'}';
	}
	
	
	/**
	 * Every field starts at its Java default (0, false or null); nothing here fills them.
	 */
	public BankCardEntity() {
	}
	
	
	
	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Refills an existing instance in the same order as the Parcel constructor. The six unparceled
	 * fields are left untouched, so they keep whatever values this instance already had.
	 */
	public void readFromParcel(Parcel source)
	{
		type = source.readInt();
		bankCardNo = source.readString();
		bankCardOwerName = source.readString();
		bankCardOwerIdcard = source.readString();
		bankIcon = source.readString();	
		bankName = source.readString();
		bindStatus = source.readInt();
		id = source.readLong();
		// Booleans travel as one byte. Any non-zero byte reads back as true, which matches the 1
		// or 0 that writeToParcel writes.
		mainCard = source.readByte() != 0;
		owerId = source.readInt();
		owerName = source.readString();
		owerPhone = source.readString();
		owerType = source.readInt();
		selfBank = source.readByte() != 0;
		subBankAddress = source.readString();
		subBankName = source.readString();
		icbcUsable = source.readByte() != 0;
		isSelect = source.readByte() != 0;
		isChecked = source.readInt();
	}
	
	/**
	 * This order is the wire format: each write must line up with the read at the same position in
	 * the Parcel constructor and in readFromParcel. A field added in only one of the three places
	 * shifts every later read, so id and everything after it would be read from the wrong bytes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int i) {
		dest.writeInt(type);
		dest.writeString(bankCardNo);
		dest.writeString(bankCardOwerName);
		dest.writeString(bankCardOwerIdcard);
		dest.writeString(bankIcon);
		dest.writeString(bankName);
		dest.writeInt(bindStatus);
		dest.writeLong(id);
		// mainCard true is written as 1 and read back as true; false is written as 0.
		dest.writeByte((byte) (mainCard ? 1 : 0));
		dest.writeInt(owerId);
		
		dest.writeString(owerName);
		dest.writeString(owerPhone);
		dest.writeInt(owerType);
		dest.writeByte((byte) (selfBank ? 1 : 0));
		dest.writeString(subBankAddress);
		
		dest.writeString(subBankName);
		dest.writeByte((byte) (icbcUsable ? 1 : 0));
		dest.writeByte((byte) (isSelect ? 1 : 0));
		// isChecked is the last value written. Anything appended after it must also be read last,
		// in both the constructor and readFromParcel.
		dest.writeInt(isChecked);
		
		
	}
	
	public int getIsChecked() {
		return isChecked;
	}
	
	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}
	
	public Integer getAuthStatus() {
		return authStatus;
	}
	
	public void setAuthStatus(Integer authStatus) {
		this.authStatus = authStatus;
	}
	
	/**
	 * Called by CREATOR.createFromParcel. Reads the 19 fields in writeToParcel's order and leaves
	 * the other six at their defaults.
	 */
	protected BankCardEntity(Parcel in) {
		this.type = in.readInt();
		this.bankCardNo = in.readString();
		this.bankCardOwerName = in.readString();
		this.bankCardOwerIdcard = in.readString();
		this.bankIcon = in.readString();
		this.bankName = in.readString();
		
		this.bindStatus = in.readInt();
		this.id = in.readLong();
		this.mainCard = in.readByte() != 0;
		
		this.owerId = in.readInt();
		
		this.owerName = in.readString();
		this.owerPhone = in.readString();
		this.owerType = in.readInt();
		
		this.selfBank = in.readByte() != 0;
		this.subBankAddress = in.readString();
		this.subBankName = in.readString();
		
		this.icbcUsable = in.readByte() != 0;
		this.isSelect = in.readByte() != 0;
		this.isChecked = in.readInt();
		
	}
	
	/**
	 * Android looks up this static field by name to rebuild cards from a Parcel. newArray only
	 * allocates an array of the requested size, filled with nulls.
	 */
	public static final Creator<BankCardEntity> CREATOR = new Creator<BankCardEntity>() {
		@Override
		public BankCardEntity createFromParcel(Parcel in) {
			return new BankCardEntity(in);
		}
		
		@Override
		public BankCardEntity[] newArray(int size) {
			return new BankCardEntity[size];
		}
	};
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	public String getBankReservedTel() {
		return bankReservedTel;
	}
	public void setBankReservedTel(String bankReservedTel) {
		this.bankReservedTel = bankReservedTel;
	}
	public BankCardBindCompany getBindCompanyIds() {
		return bindCompanyIds;
	}
	public void setBindCompanyIds(BankCardBindCompany bindCompanyIds) {
		this.bindCompanyIds = bindCompanyIds;
	}
	public boolean isNoAccountNo() {
		return noAccountNo;
	}
	public void setNoAccountNo(boolean noAccountNo) {
		this.noAccountNo = noAccountNo;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
