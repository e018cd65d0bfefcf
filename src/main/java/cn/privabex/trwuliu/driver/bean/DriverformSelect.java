/*
 * Serializable set of six search criteria for waybills: a time range, a state, a cargo name, a
 * route and a waybill number. The constructor fills all six at once; afterwards they can be read
 * or changed through the getters and setters or through the public fields directly.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and
 * changing the fields changes that value.
 */
public class DriverformSelect implements Serializable {
	public String starttime;
	public String endtime;
	public String waybillstate;
	public String cargoname;
	public String goline;
	public String waybillnumber;
	/**
	 * This is the only constructor, and every parameter is a String, so passing two values in
	 * swapped order still compiles and silently stores them in the wrong fields.
	 */
	public DriverformSelect(String starttime,String endtime,String waybillstate,String cargoname,String goline,String waybillnumber){
		this.starttime =starttime;
		this.endtime =endtime;
		this.waybillstate =waybillstate;
		this.cargoname =cargoname;
		this.goline =goline;
		this.waybillnumber =waybillnumber;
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

	public String getWaybillstate() {
		return waybillstate;
	}

	public void setWaybillstate(String waybillstate) {
		this.waybillstate = waybillstate;
	}

	public String getCargoname() {
		return cargoname;
	}

	public void setCargoname(String cargoname) {
		this.cargoname = cargoname;
	}

	public String getGoline() {
		return goline;
	}

	public void setGoline(String goline) {
		this.goline = goline;
	}

	public String getWaybillnumber() {
		return waybillnumber;
	}

	public void setWaybillnumber(String waybillnumber) {
		this.waybillnumber = waybillnumber;
	}
}
