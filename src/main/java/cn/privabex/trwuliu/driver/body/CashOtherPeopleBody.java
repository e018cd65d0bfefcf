/*
 * Mutable holder for a cash-out request that carries a card id, verification code, amount, payment
 * password and request number, all kept as strings.
 */
package cn.privabex.trwuliu.driver.body;

public class CashOtherPeopleBody {
	private String cardId;
	private String verifyCode;
	private String amount;
	private String payPassword;
	private String requestNo;

	public String getAmount() {
		return amount;
	}

	public String getCardId() {
		return cardId;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public String getRequestNo() {
		return requestNo;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public void setRequestNo(String requestNo) {
		// A null request number is stored as an empty string, so after this setter runs
		// getRequestNo never returns null; before any call the field is still null.
		if (requestNo == null) {
			this.requestNo = "";
		} else {
			this.requestNo = requestNo;
		}
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
