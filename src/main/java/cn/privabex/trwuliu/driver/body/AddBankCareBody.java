/*
 * Mutable holder for a bank card to add: an account name, the card number and a flag for whether
 * it is the bank's own card, with plain getters and setters.
 */
package cn.privabex.trwuliu.driver.body;

public class AddBankCareBody {
	private String accountName;// 账户名称
	private String bankNo; // 银行卡号
	private boolean selfBank;// 是否是本行卡

	public String getAccountName() {
		return accountName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public boolean isSelfBank() {
		return selfBank;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setSelfBank(boolean selfBank) {
		this.selfBank = selfBank;
	}
}
