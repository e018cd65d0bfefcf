/*
 * Holds a red packet's name, amount, validity period, state and condition text, set once through
 * the constructor and read through getters, since the class has no setters.
 */
package com.garvimex.mobile.etcsdk.entity;

import java.io.Serializable;

public class RedPackage implements Serializable {
	/**
	 * Changing this value stops instances serialized earlier from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	// 来源描述
	private String recTypeMsg;
	// 支付条件描述
	private String payConditionMsg;
	private long id;
	// 支付条件
	private int payCondition;
	// 开始时间
	private String validTime;
	// 结束时间
	private String invalidTime;
	// 红包金额
	private String redPacketAmount;
	// 状态
	private int state;
	/** 红包id */
	private long redPacketId;
	/** 手机号码 */
	private String phoneNumber;
	/** Imei码 */
	private String imei;
	/** 红包名称 */
	private String redPacketName;
	/** 红包类型 */
	private String redPacketType;
	/** 来源类型 */
	private String recType;

	public String getRecTypeMsg() {
		return recTypeMsg;
	}

	public String getPayConditionMsg() {
		return payConditionMsg;
	}

	public long getId() {
		return id;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getImei() {
		return imei;
	}

	public long getRedPacketId() {
		return redPacketId;
	}

	public String getRedPacketName() {
		return redPacketName;
	}

	public String getRedPacketType() {
		return redPacketType;
	}

	public String getRecType() {
		return recType;
	}

	public String getRedPacketAmount() {
		return redPacketAmount;
	}

	public int getPayCondition() {
		return payCondition;
	}

	public String getValidTime() {
		return validTime;
	}

	public String getInvalidTime() {
		return invalidTime;
	}

	public int getState() {
		return state;
	}

	/**
	 * Takes id as an int and widens it into the long field, so an id above Integer.MAX_VALUE
	 * cannot be passed through here. redPacketId, phoneNumber, imei, redPacketType and recType are
	 * not among the parameters and keep their default values of 0 or null.
	 */
	public RedPackage(int id, String redPacketName, String recTypeMsg,
			String payConditionMsg, int payCondition, String validTime,
			String invalidTime, String redPacketAmount, int state) {
		super();
		this.id = id;
		this.redPacketName = redPacketName;
		this.recTypeMsg = recTypeMsg;
		this.payConditionMsg = payConditionMsg;
		this.payCondition = payCondition;
		this.validTime = validTime;
		this.invalidTime = invalidTime;
		this.redPacketAmount = redPacketAmount;
		this.state = state;
	}

}
