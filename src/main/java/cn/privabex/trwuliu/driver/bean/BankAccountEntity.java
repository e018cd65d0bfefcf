/*
 * Holds a bank account and the party that owns it: account name and number, a bound card number,
 * the party's id, id card, name, phone and type code, and a sign message string. Every member only
 * stores or returns its field, with no formatting or validation of numbers or phone.
 */
package cn.privabex.trwuliu.driver.bean;

public class BankAccountEntity {
	private String accountName;
	private String accountNo;
	private String bindCardNo;
	private long partyId;
	private String partyIdcard;
	private String partyName;
	private String partyPhone;
	/**
	 * Party type as a raw int code, 0 until set.
	 */
	private int partyType;
	/**
	 * Stored and returned exactly as set, with no parsing.
	 */
	private String signMessage;

	public String getAccountName() {
		return accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getBindCardNo() {
		return bindCardNo;
	}

	public long getPartyId() {
		return partyId;
	}

	public String getPartyIdcard() {
		return partyIdcard;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getPartyPhone() {
		return partyPhone;
	}

	public int getPartyType() {
		return partyType;
	}

	public String getSignMessage() {
		return signMessage;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setBindCardNo(String bindCardNo) {
		this.bindCardNo = bindCardNo;
	}

	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}

	public void setPartyIdcard(String partyIdcard) {
		this.partyIdcard = partyIdcard;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setPartyPhone(String partyPhone) {
		this.partyPhone = partyPhone;
	}

	public void setPartyType(int partyType) {
		this.partyType = partyType;
	}

	public void setSignMessage(String signMessage) {
		this.signMessage = signMessage;
	}
}
