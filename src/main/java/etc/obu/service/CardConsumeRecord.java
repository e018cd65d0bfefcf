package etc.obu.service;

/**
 * 卡内通行记录 (文件 0019)，各字段保留原始十六进制串，车牌号已解码
 */
public class CardConsumeRecord {
	/* 应用标识 */
	private String applicationId = "";
	/* 记录长度 */
	private String recordLength = "";
	/* 应用锁定标志 */
	private String applicationLockFlag = "";
	/* 收费路网号 */
	private String tollRoadNetworkId = "";
	/* 收费站号 */
	private String tollStationId = "";
	/* 收费车道号 */
	private String tollLaneId = "";
	/* 通行时间 (UNIX 时间) */
	private String timeUnix = "";
	/* 车型 */
	private String vehicleModel = "";
	/* 出入口状态 */
	private String passStatus = "";
	/* 预留1 */
	private String reserve1 = "";
	/* 收费员工号 */
	private String staffNo = "";
	/* MTC 序号 */
	private String mtcSequenceNo = "";
	/* 车牌号 */
	private String vehicleNumber = "";
	/* 预留2 */
	private String reserve2 = "";

	public String getApplicationId() {
		return applicationId;
	}

	public String getRecordLength() {
		return recordLength;
	}

	public String getApplicationLockFlag() {
		return applicationLockFlag;
	}

	public String getTollRoadNetworkId() {
		return tollRoadNetworkId;
	}

	public String getTollStationId() {
		return tollStationId;
	}

	public String getTollLaneId() {
		return tollLaneId;
	}

	public String getTimeUnix() {
		return timeUnix;
	}

	public String getVehicleModel() {
		return vehicleModel;
	}

	public String getPassStatus() {
		return passStatus;
	}

	public String getReserve1() {
		return reserve1;
	}

	public String getStaffNo() {
		return staffNo;
	}

	public String getMtcSequenceNo() {
		return mtcSequenceNo;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public String getReserve2() {
		return reserve2;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setRecordLength(String recordLength) {
		this.recordLength = recordLength;
	}

	public void setApplicationLockFlag(String applicationLockFlag) {
		this.applicationLockFlag = applicationLockFlag;
	}

	public void setTollRoadNetworkId(String tollRoadNetworkId) {
		this.tollRoadNetworkId = tollRoadNetworkId;
	}

	public void setTollStationId(String tollStationId) {
		this.tollStationId = tollStationId;
	}

	public void setTollLaneId(String tollLaneId) {
		this.tollLaneId = tollLaneId;
	}

	public void setTimeUnix(String timeUnix) {
		this.timeUnix = timeUnix;
	}

	public void setVehicleModel(String vehicleModel) {
		this.vehicleModel = vehicleModel;
	}

	public void setPassStatus(String passStatus) {
		this.passStatus = passStatus;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

	public void setMtcSequenceNo(String mtcSequenceNo) {
		this.mtcSequenceNo = mtcSequenceNo;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public void setReserve2(String reserve2) {
		this.reserve2 = reserve2;
	}
}
