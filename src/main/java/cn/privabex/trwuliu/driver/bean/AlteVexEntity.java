/*
 * A plain mutable holder for one order whose carrier is being changed. It keeps the order's id and
 * number, the old and new broker's id, phone and name, the load and unload addresses with their
 * times and capacities, goods details, a billing company id, two driver signing flags and two int
 * status codes. Values go in and come out only through the setters and getters, with no checks.
 * Unset references stay null and numbers stay 0 or false.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * 功能描述: 更改承运实体
 */
public class AlteVexEntity {
	private long id;
	private String orderNo;
	/**
	 * Settle code kept as a raw int. This class never interprets it.
	 */
	private int settleObj;

	/**
	 * Old broker ids are held as long here, while AlteVexListEntity holds them as String, so
	 * values passed between the two need converting.
	 */
	private long oldBrokerId;
	private String oldBrokerTel;
	private String oldBrokerName;

	private long newBrokerId;
	private String newBrokerTel;
	private String newBrokerName;

	private String loadAddr;
	/**
	 * Take and unload times are raw longs, held as given with no unit conversion.
	 */
	private long takeTime;
	private double takeCapacity;
	private String unloadAddr;
	private long unloadTime;
	private double unloadCapacity;

	private String goodsName;
	private String goodsWeightUnitName;
	private String newBrokerIdCard;
	/**
	 * Billing company id. It is 0 until setBillingCid is called.
	 */
	private long billingCid ;
	/**
	 * Both signing flags default to false, so an entity never filled in reads as unsigned for pay
	 * and contract.
	 */
	private boolean driverSignPayStatus;
	private boolean driverSignContractStatus;

	/**
	 * Two independent int codes, driverApprovalStatus and status. Neither is read or derived by
	 * anything in this class.
	 */
	private int driverApprovalStatus;

	private int status;

	public long getBillingCid() {
		return billingCid;
	}

	public int getDriverApprovalStatus() {
		return driverApprovalStatus;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsWeightUnitName() {
		return goodsWeightUnitName;
	}

	public long getId() {
		return id;
	}

	public String getLoadAddr() {
		return loadAddr;
	}

	public long getNewBrokerId() {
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

	public long getOldBrokerId() {
		return oldBrokerId;
	}

	public String getOldBrokerName() {
		return oldBrokerName;
	}

	public String getOldBrokerTel() {
		return oldBrokerTel;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public int getSettleObj() {
		return settleObj;
	}

	public int getStatus() {
		return status;
	}

	public double getTakeCapacity() {
		return takeCapacity;
	}

	public long getTakeTime() {
		return takeTime;
	}

	public String getUnloadAddr() {
		return unloadAddr;
	}

	public double getUnloadCapacity() {
		return unloadCapacity;
	}

	public long getUnloadTime() {
		return unloadTime;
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

	public void setDriverApprovalStatus(int driverApprovalStatus) {
		this.driverApprovalStatus = driverApprovalStatus;
	}

	public void setDriverSignContractStatus(boolean driverSignContractStatus) {
		this.driverSignContractStatus = driverSignContractStatus;
	}

	public void setDriverSignPayStatus(boolean driverSignPayStatus) {
		this.driverSignPayStatus = driverSignPayStatus;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsWeightUnitName(String goodsWeightUnitName) {
		this.goodsWeightUnitName = goodsWeightUnitName;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLoadAddr(String loadAddr) {
		this.loadAddr = loadAddr;
	}

	public void setNewBrokerId(long newBrokerId) {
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

	public void setOldBrokerId(long oldBrokerId) {
		this.oldBrokerId = oldBrokerId;
	}

	public void setOldBrokerName(String oldBrokerName) {
		this.oldBrokerName = oldBrokerName;
	}

	public void setOldBrokerTel(String oldBrokerTel) {
		this.oldBrokerTel = oldBrokerTel;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setSettleObj(int settleObj) {
		this.settleObj = settleObj;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTakeCapacity(double takeCapacity) {
		this.takeCapacity = takeCapacity;
	}

	public void setTakeTime(long takeTime) {
		this.takeTime = takeTime;
	}

	public void setUnloadAddr(String unloadAddr) {
		this.unloadAddr = unloadAddr;
	}

	public void setUnloadCapacity(double unloadCapacity) {
		this.unloadCapacity = unloadCapacity;
	}

	public void setUnloadTime(long unloadTime) {
		this.unloadTime = unloadTime;
	}

	@Override
	public String toString() {
		// Only the order id and number, both brokers, the goods name and the two addresses are
		// printed. Times, capacities, statuses, billingCid, the id card and the flags are left
		// out. The old broker's fields appear under the plain labels brokerName, brokerTel and
		// brokerId. Long ids are wrapped in quotes, so an unset id prints as brokerId='0'. Null
		// strings print as 'null'.
		return "AlteVexEntity{" +
			"id=" + id +
			", orderNo='" + orderNo + '\'' +
			", brokerName='" + oldBrokerName + '\'' +
			", brokerTel='" + oldBrokerTel + '\'' +
			", brokerId='" + oldBrokerId + '\'' +
			", newBrokerName='" + newBrokerName + '\'' +
			", newBrokerTel='" + newBrokerTel + '\'' +
			", newBrokerId='" + newBrokerId + '\'' +
			", goodsName='" + goodsName + '\'' +
			", loadAddr='" + loadAddr + '\'' +
			", unloadAddr='" + unloadAddr + '\'' +
			'}';
	}
}
