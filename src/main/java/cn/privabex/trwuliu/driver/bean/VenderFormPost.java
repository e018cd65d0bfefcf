/*
 * Holds page position and filter values for a filtered, paged listing, all as strings, in a
 * Serializable object. The eleven-argument constructor fills every field except pageSize, which
 * stays null until setPageSize is called. The no-argument constructor leaves all fields null so
 * they can be filled one setter at a time.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

public class VenderFormPost implements Serializable {

	public String pageNo;
	/**
	 * Not set by the full constructor, so it must be set separately when a page size is wanted.
	 */
	public String pageSize;

	public String starttime;
	public String endtime;
	public String cargoname;
	public String billStatus;
	public String routename;
	public String waybillno;
	public String drivername;
	public String planCode;
	public String vehicleno;
	public String isAppoint;

	/**
	 * Every parameter is a String, so passing arguments in the wrong order still compiles; keep
	 * the order pageNo, starttime, endtime, cargoname, billStatus, routename, waybillno,
	 * drivername, planCode, vehicleno, isAppoint.
	 */
	public VenderFormPost(String pageNo, String starttime, String endtime, String cargoname,
			String billStatus, String routename, String waybillno, String drivername,
			String planCode, String vehicleno, String isAppoint) {
		super();
		this.pageNo = pageNo;
		this.starttime = starttime;
		this.endtime = endtime;
		this.cargoname = cargoname;
		this.billStatus = billStatus;
		this.routename = routename;
		this.waybillno = waybillno;
		this.drivername = drivername;
		this.planCode = planCode;
		this.vehicleno = vehicleno;
		this.isAppoint = isAppoint;
	}

	/**
	 * Leaves every field null; callers fill them through setters.
	 */
	public VenderFormPost() {
		super();
	}

	public String getDrivername() {
		return drivername;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	public String getVehicleno() {
		return vehicleno;
	}

	public void setVehicleno(String vehicleno) {
		this.vehicleno = vehicleno;
	}

	public String getIsAppoint() {
		return isAppoint;
	}

	public void setIsAppoint(String isAppoint) {
		this.isAppoint = isAppoint;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getCargoname() {
		return cargoname;
	}

	public void setCargoname(String cargoname) {
		this.cargoname = cargoname;
	}

	public String getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}

	public String getRoutename() {
		return routename;
	}

	public void setRoutename(String routename) {
		this.routename = routename;
	}

	public String getWaybillno() {
		return waybillno;
	}

	public void setWaybillno(String waybillno) {
		this.waybillno = waybillno;
	}

	/**
	 * pageNo is a string, so any number must be formatted by the caller before it is set.
	 */
	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

}
