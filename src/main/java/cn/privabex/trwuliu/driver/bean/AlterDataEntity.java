/*
 * Holds one approval record. The record has its own id and number, approval and processor status
 * codes, creation and approval times, a type code, shipper, driver and broker contact details, the
 * before and after names, a settle code and a nested OrderDTO with the order's details. The outer
 * record and OrderDTO share several field names, such as settleObj, shipperCname, type and id.
 * These are separate copies, and setting one never updates the other. Nothing checks or derives
 * values: every member just stores or returns a field.
 */
package cn.privabex.trwuliu.driver.bean;

public class AlterDataEntity {

	/**
	 * approvalStatus and processorStatus are separate int codes. Changing one leaves the other as
	 * it was.
	 */
	private int approvalStatus;
	private long id;
	private String approvalNo;
	private int processorStatus;
	/**
	 * Both times are raw longs, stored exactly as set.
	 */
	private long createTime;
	private long processorApprovalTime;

	private int type;

	private long shipperCid;
	private String shipperCname;

	private long driverId;
	private String driverTel;
	private String driverName;

	private String brokerTel;
	/**
	 * beforeName and afterName are independent strings. No rule ties them to each other or to
	 * brokerTel.
	 */
	private String beforeName;
	private String afterName;
	/**
	 * This settle code is separate from OrderDTO.settleObj. A caller needing both to match must
	 * set both.
	 */
	private int settleObj;
	/**
	 * Stays null until setOrderDTO is called, so chained calls such as getOrderDTO().getOrderNo()
	 * need a null check first.
	 */
	private OrderDTO orderDTO;

	public String getAfterName() {
		return afterName;
	}

	public String getApprovalNo() {
		return approvalNo;
	}

	public int getApprovalStatus() {
		return approvalStatus;
	}

	public String getBeforeName() {
		return beforeName;
	}

	public String getBrokerTel() {
		return brokerTel;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getDriverId() {
		return driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getDriverTel() {
		return driverTel;
	}

	public long getId() {
		return id;
	}

	/**
	 * Returns the held OrderDTO reference itself, so changes made through it also show in this
	 * record.
	 */
	public OrderDTO getOrderDTO() {
		return orderDTO;
	}

	public long getProcessorApprovalTime() {
		return processorApprovalTime;
	}

	public int getProcessorStatus() {
		return processorStatus;
	}

	public int getSettleObj() {
		return settleObj;
	}

	public long getShipperCid() {
		return shipperCid;
	}

	public String getShipperCname() {
		return shipperCname;
	}

	/**
	 * Reads the shipperTel field declared after the setters. Field position does not affect
	 * behaviour.
	 */
	public String getShipperTel() {
		return shipperTel;
	}

	public int getType() {
		return type;
	}

	public void setAfterName(String afterName) {
		this.afterName = afterName;
	}

	public void setApprovalNo(String approvalNo) {
		this.approvalNo = approvalNo;
	}

	public void setApprovalStatus(int approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public void setBeforeName(String beforeName) {
		this.beforeName = beforeName;
	}

	public void setBrokerTel(String brokerTel) {
		this.brokerTel = brokerTel;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setDriverTel(String driverTel) {
		this.driverTel = driverTel;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOrderDTO(OrderDTO orderDTO) {
		this.orderDTO = orderDTO;
	}

	public void setProcessorApprovalTime(long processorApprovalTime) {
		this.processorApprovalTime = processorApprovalTime;
	}

	public void setProcessorStatus(int processorStatus) {
		this.processorStatus = processorStatus;
	}

	public void setSettleObj(int settleObj) {
		this.settleObj = settleObj;
	}

	public void setShipperCid(long shipperCid) {
		this.shipperCid = shipperCid;
	}

	public void setShipperCname(String shipperCname) {
		this.shipperCname = shipperCname;
	}

	public void setShipperTel(String shipperTel) {
		this.shipperTel = shipperTel;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Declared below the methods but used by getShipperTel and setShipperTel above. It is null
	 * until set.
	 */
	private String shipperTel;

	/**
	 * Static nested class, so an OrderDTO can be created and filled without an outer
	 * AlterDataEntity. Its fields default to null, 0 or false like the outer ones.
	 */
	public static class OrderDTO {
		private int settleObj;
		private String unloadDetail;
		/**
		 * Defaults to false when never set.
		 */
		private boolean addrHide;
		private String shipperCname;
		private String vehicleNo;
		private String loadAddr;
		private String unloadAddr;
		private String goodsName;
		private String goodsWeightUnitName;
		private long takeTime;
		private double takeCapacity;
		private double unloadCapacity;
		private int status;
		private long unloadTime;
		private int type;
		private String shuntCompany;
		private String brokerName;
		/**
		 * brokerAmount, estimateAmount and receivedAmount are doubles held as given. Each reads
		 * 0.0 until set.
		 */
		private double brokerAmount;
		private long id;

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		/**
		 * Order number field, declared after its accessors above. It is null until setOrderNo is
		 * called.
		 */
		private String orderNo;

		private double estimateAmount;

		public double getBrokerAmount() {
			return brokerAmount;
		}

		public String getBrokerName() {
			return brokerName;
		}

		public double getEstimateAmount() {
			return estimateAmount;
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

		public double getReceivedAmount() {
			return receivedAmount;
		}

		public int getSettleObj() {
			return settleObj;
		}

		public String getShipperCname() {
			return shipperCname;
		}

		public String getShuntCompany() {
			return shuntCompany;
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

		public int getType() {
			return type;
		}

		public String getUnloadAddr() {
			return unloadAddr;
		}

		public double getUnloadCapacity() {
			return unloadCapacity;
		}

		public String getUnloadDetail() {
			return unloadDetail;
		}

		public long getUnloadTime() {
			return unloadTime;
		}

		public String getVehicleNo() {
			return vehicleNo;
		}

		public boolean isAddrHide() {
			return addrHide;
		}

		public void setAddrHide(boolean addrHide) {
			this.addrHide = addrHide;
		}

		public void setBrokerAmount(double brokerAmount) {
			this.brokerAmount = brokerAmount;
		}

		public void setBrokerName(String brokerName) {
			this.brokerName = brokerName;
		}

		public void setEstimateAmount(double estimateAmount) {
			this.estimateAmount = estimateAmount;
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

		public void setReceivedAmount(double receivedAmount) {
			this.receivedAmount = receivedAmount;
		}

		public void setSettleObj(int settleObj) {
			this.settleObj = settleObj;
		}

		public void setShipperCname(String shipperCname) {
			this.shipperCname = shipperCname;
		}

		public void setShuntCompany(String shuntCompany) {
			this.shuntCompany = shuntCompany;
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

		public void setType(int type) {
			this.type = type;
		}

		public void setUnloadAddr(String unloadAddr) {
			this.unloadAddr = unloadAddr;
		}

		public void setUnloadCapacity(double unloadCapacity) {
			this.unloadCapacity = unloadCapacity;
		}

		public void setUnloadDetail(String unloadDetail) {
			this.unloadDetail = unloadDetail;
		}

		public void setUnloadTime(long unloadTime) {
			this.unloadTime = unloadTime;
		}

		public void setVehicleNo(String vehicleNo) {
			this.vehicleNo = vehicleNo;
		}

		/**
		 * Field for getReceivedAmount and setReceivedAmount, declared last in the class.
		 */
		private double receivedAmount;
	}
}
