/*
 * Holds two private String values, vheicleFix and vehicleNo, each with a plain getter and setter
 * and no validation or link between them.
 */
package cn.privabex.trwuliu.driver.bean;

public class CarnoCheck {
	private String vheicleFix;
	private String vehicleNo;

	public String getVheicleFix() {
		return vheicleFix;
	}

	public void setVheicleFix(String vheicleFix) {
		this.vheicleFix = vheicleFix;
	}

	public String getVehicleNo() {
		return vehicleNo;
	}

	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}

}
