/*
 * Plain holder for one card transaction record. Amounts, limits, dates and times are all kept as
 * uninterpreted Strings, with no numeric or date parsing. Each field starts as "" and is exposed
 * through a getter and setter.
 */
package etc.obu.service;

public class CardTransactionRecord {
	/* 联机交易序列号 */
	private String onlineSn = "";
	/* 透支限额 */
	private String overdrawLimit = "";
	/* 交易金额 */
	private String transAmount = "";
	/* 交易类型 */
	private String transType = "";
	/* 终端机编号 */
	private String terminalNo = "";
	/* 交易日期 */
	private String transDate = "";
	/* 交易时间 */
	private String transTime = "";
	

	/**
	 * Returned exactly as stored, so any formatting or conversion of serial numbers, amounts or
	 * timestamps is up to the code that sets and reads them.
	 */
	public String getOnlineSn() {
		return onlineSn;
	}

	public String getOverdrawLimit() {
		return overdrawLimit;
	}

	public String getTransAmount() {
		return transAmount;
	}

	public String getTransType() {
		return transType;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public String getTransDate() {
		return transDate;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setOnlineSn(String onlineSn) {
		this.onlineSn = onlineSn;
	}

	public void setOverdrawLimit(String overdrawLimit) {
		this.overdrawLimit = overdrawLimit;
	}

	public void setTransAmount(String transAmount) {
		this.transAmount = transAmount;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	@Override
	public String toString() {
		// Prints all seven fields in declaration order, giving a one-line dump of the record.
		return "CardTransactionRecord [onlineSn=" + onlineSn + ", overdrawLimit="
				+ overdrawLimit + ", transAmount=" + transAmount
				+ ", transType=" + transType + ", terminalNo=" + terminalNo
				+ ", transDate=" + transDate + ", transTime=" + transTime + "]";
	}

}
