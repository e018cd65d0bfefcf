/*
 * Pairs an int code with a list of VehicleEntity items; the code stays 0 and the list null until
 * set.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class CarListReturn
{
	
	private int code;
	private List<VehicleEntity> entity;
	
	public int getCode() {
		return code;
	}
	public List<VehicleEntity> getEntity() {
		return entity;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setEntity(List<VehicleEntity> entity) {
		this.entity = entity;
	}
	

	
	
	
}
