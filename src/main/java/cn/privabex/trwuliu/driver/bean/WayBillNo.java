/*
 * Holds an id together with refuseType and refuseReson strings, exposed both as public fields and
 * via getters and setters.
 */
package cn.privabex.trwuliu.driver.bean;

public class WayBillNo {

	public String id;
	public String refuseReson;
	public String refuseType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRefuseReson() {
		return refuseReson;
	}

	public void setRefuseReson(String refuseReson) {
		this.refuseReson = refuseReson;
	}

	public String getRefuseType() {
		return refuseType;
	}

	public void setRefuseType(String refuseType) {
		this.refuseType = refuseType;
	}

}
