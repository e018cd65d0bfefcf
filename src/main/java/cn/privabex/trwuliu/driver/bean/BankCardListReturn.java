/*
 * Pairs an int code with a list of bank cards; the code stays 0 and the list null until their
 * setters run.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class BankCardListReturn
{

	
	private int code;
	private List<BankCardEntity> entity;
	public int getCode() {
		return code;
	}
	public List<BankCardEntity> getEntity() {
		return entity;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setEntity(List<BankCardEntity> entity) {
		this.entity = entity;
	}
	
	
	
	
}
