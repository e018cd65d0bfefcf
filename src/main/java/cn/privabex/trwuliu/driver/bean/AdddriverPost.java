/*
 * Carries seven public String fields about a driver, an owner and a vehicle. It has setters but no
 * getters, so readers use the public fields directly and can also bypass the setters when writing.
 */
package cn.privabex.trwuliu.driver.bean;

public class AdddriverPost {
	public String driverid;
	public String drivername;
	public String drivertel;
	public String remarkname;
	public String ownerid;
	public String vehicleid;
	/**
	 * Set independently of vehicleid, so nothing here checks that the two refer to the same
	 * vehicle.
	 */
	public String vehicleno;

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public void setDrivertel(String drivertel) {
		this.drivertel = drivertel;
	}

	public void setRemarkname(String remarkname) {
		this.remarkname = remarkname;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public void setVehicleid(String vehicleid) {
		this.vehicleid = vehicleid;
	}

	public void setVehicleno(String vehicleno) {
		this.vehicleno = vehicleno;
	}


}
