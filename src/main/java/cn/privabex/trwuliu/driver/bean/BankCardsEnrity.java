/*
 * Bundles a list of BankCardEntity items with an int code and a Message object. It differs from
 * BankCardListReturn only by the Message field, and every field stays null or 0 until set.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class BankCardsEnrity
{
	
	private List<BankCardEntity> entity;
	
	private int code;
	private Message message;
	public List<BankCardEntity> getEntity() {
		return entity;
	}
	
	public int getCode() {
		return code;
	}
	public Message getMessage() {
		return message;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMessage(Message message) {
		this.message = message;
	}
	
	
	
	public void setEntity(List<BankCardEntity> entity) {
		this.entity = entity;
	}
}
