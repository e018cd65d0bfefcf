/*
 * Holds one credit-line record: bank type, granted and used amounts, push and whitelist states,
 * and creation and update stamps. It has only plain getters and setters, with no checks and no
 * derived values. Nothing ties the fields together; for example, useStatus is stored on its own
 * and is not computed from creditAmount and useAmount.
 */
package cn.privabex.trwuliu.driver.bean;

public class BankCreditEntity
{
	
	
	private String bankType;					//	银行类型
	/**
	 * createTime and updateTime are plain longs; no unit or conversion is applied to them here.
	 */
	private long createTime;					//    创建时间
	private long createUid;						//	  创建人ID
	/**
	 * Stored as a double, so subtracting useAmount from it can show binary rounding. For example,
	 * 0.3 - 0.1 gives 0.19999999999999998.
	 */
	private double creditAmount;					//		授信额度
	private String errMessage;					//		 失败原因
	private long id;							// 	  主键ID
	private int idCardPushStatus;				//    身份证信息推送状态
	/**
	 * partyId is an int, while id, createUid and updateUid are longs.
	 */
	private int partyId;						//	  持有人ID
	private int partyType;						//	  持有人类型
	private long updateTime;					//	  更新时间
	private long updateUid;						//	  修改用户ID
	private double useAmount;						//		已使用额度
	private boolean useStatus;					//		是否有可用授信额度
	private int whiteListStatus;				//		持有人加入白名单状态
	
	
	public String getBankType() {
		return bankType;
	}
	public long getCreateTime() {
		return createTime;
	}
	public long getCreateUid() {
		return createUid;
	}
	public double getCreditAmount() {
		return creditAmount;
	}
	public String getErrMessage() {
		return errMessage;
	}
	public long getId() {
		return id;
	}
	public int getIdCardPushStatus() {
		return idCardPushStatus;
	}
	public int getPartyId() {
		return partyId;
	}
	public int getPartyType() {
		return partyType;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public long getUpdateUid() {
		return updateUid;
	}
	public double getUseAmount() {
		return useAmount;
	}
	public boolean isUseStatus() {
		return useStatus;
	}
	public int getWhiteListStatus() {
		return whiteListStatus;
	}
	public void setBankType(String bankType) {
		this.bankType = bankType;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setCreateUid(long createUid) {
		this.createUid = createUid;
	}
	public void setCreditAmount(double creditAmount) {
		this.creditAmount = creditAmount;
	}
	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIdCardPushStatus(int idCardPushStatus) {
		this.idCardPushStatus = idCardPushStatus;
	}
	public void setPartyId(int partyId) {
		this.partyId = partyId;
	}
	public void setPartyType(int partyType) {
		this.partyType = partyType;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setUpdateUid(long updateUid) {
		this.updateUid = updateUid;
	}
	public void setUseAmount(double useAmount) {
		this.useAmount = useAmount;
	}
	public void setUseStatus(boolean useStatus) {
		this.useStatus = useStatus;
	}
	public void setWhiteListStatus(int whiteListStatus) {
		this.whiteListStatus = whiteListStatus;
	}

	

}
