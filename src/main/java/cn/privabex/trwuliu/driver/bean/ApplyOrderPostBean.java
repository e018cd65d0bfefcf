/*
 * Carries what an order application sends: plan id and number, supplying company id and type, and
 * vehicle id, through plain getters and setters.
 */
package cn.privabex.trwuliu.driver.bean;

public class ApplyOrderPostBean {

	private int planId;//订单Id, 
	private String  planNo;//订单编号, 
	private int supplyId;//公司Id, 
	private int supplyType;//公司类型, 
	/**
	 * The vehicle id is a String, unlike the int ids above.
	 */
	private String vehicleId;//车辆ID
	
	public int getPlanId() {
		return planId;
	}
	public String getPlanNo() {
		return planNo;
	}
	public int getSupplyId() {
		return supplyId;
	}
	public int getSupplyType() {
		return supplyType;
	}
	public String getVehicleId() {
		return vehicleId;
	}
	public void setPlanId(int planId) {
		this.planId = planId;
	}
	public void setPlanNo(String planNo) {
		this.planNo = planNo;
	}
	public void setSupplyId(int supplyId) {
		this.supplyId = supplyId;
	}
	public void setSupplyType(int supplyType) {
		this.supplyType = supplyType;
	}
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
}
