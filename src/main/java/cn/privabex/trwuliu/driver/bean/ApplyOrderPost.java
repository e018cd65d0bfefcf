/*
 * Gathers the values for an order application: creator, plan id and number, a Position, optional
 * second driver and vehicle ids, supply id and type, and the vehicle id. Callers fill it through
 * the setters and read it through the getters, with no checks.
 */
package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.body.Position;

public class ApplyOrderPost {

	private int createBy;
	private long planId;
	private String planNo;
	private Position position;
	/**
	 * The second driver and vehicle ids are boxed Long, so they can stay null when absent. The
	 * primitive ids default to 0.
	 */
	private Long secondDriverId;
	private Long secondVehicleId;
	private long supplyId;
	private long supplyType;
	/**
	 * The main vehicle id is a String, while secondVehicleId is a Long. Callers must pass each in
	 * its own type.
	 */
	private String vehicleId;

	public int getCreateBy() {
		return createBy;
	}

	public long getPlanId() {
		return planId;
	}

	public String getPlanNo() {
		return planNo;
	}

	public Position getPosition() {
		return position;
	}

	public Long getSecondDriverId() {
		return secondDriverId;
	}

	public Long getSecondVehicleId() {
		return secondVehicleId;
	}

	public long getSupplyId() {
		return supplyId;
	}

	public long getSupplyType() {
		return supplyType;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setCreateBy(int createBy) {
		this.createBy = createBy;
	}

	public void setPlanId(long planId) {
		this.planId = planId;
	}

	public void setPlanNo(String planNo) {
		this.planNo = planNo;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public void setSecondDriverId(Long secondDriverId) {
		this.secondDriverId = secondDriverId;
	}

	public void setSecondVehicleId(Long secondVehicleId) {
		this.secondVehicleId = secondVehicleId;
	}

	public void setSupplyId(long supplyId) {
		this.supplyId = supplyId;
	}

	public void setSupplyType(long supplyType) {
		this.supplyType = supplyType;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
}
