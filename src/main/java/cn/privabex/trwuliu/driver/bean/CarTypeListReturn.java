/*
 * Wraps one CarTypeEntity under an int code; the code stays 0 and the entity null until set.
 */
package cn.privabex.trwuliu.driver.bean;

public class CarTypeListReturn
{
	
	private int code;
	private CarTypeEntity entity;
	
	public int getCode() {
		return code;
	}
	public CarTypeEntity getEntity() {
		return entity;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setEntity(CarTypeEntity entity) {
		this.entity = entity;
	}
	

}
