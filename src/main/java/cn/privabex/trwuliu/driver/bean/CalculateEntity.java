/*
 * Groups an order number with a content string, a driver name and phone, a first-party name, an ID
 * card number and a sign time. It has plain accessors and no checks.
 */
package cn.privabex.trwuliu.driver.bean;

public class CalculateEntity
{
	
	private String content;
	private String driverName;
	private String driverTel;
	private String firstParty;
	private String idcard;
	private String orderNo;
	private long signTime;
	
	
	public String getContent() {
		return content;
	}
	public String getDriverName() {
		return driverName;
	}
	public String getDriverTel() {
		return driverTel;
	}
	public String getFirstParty() {
		return firstParty;
	}
	public String getIdcard() {
		return idcard;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public long getSignTime() {
		return signTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public void setDriverTel(String driverTel) {
		this.driverTel = driverTel;
	}
	public void setFirstParty(String firstParty) {
		this.firstParty = firstParty;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setSignTime(long signTime) {
		this.signTime = signTime;
	}
	
	/**
	 * Prints all seven fields. Only content is printed without quotes, and signTime appears as the
	 * raw long.
	 */
	@Override
	public String toString() {
		return "CalculateEntity{" +
				"content=" + content +
				", driverName='" + driverName + '\'' +
				", driverTel='" + driverTel + '\'' +
				", firstParty='" + firstParty + '\'' +
				", idcard='" + idcard + '\'' +
				", orderNo='" + orderNo + '\'' +
				", signTime=" + signTime +
				'}';
	}
	
	
	
	
}
