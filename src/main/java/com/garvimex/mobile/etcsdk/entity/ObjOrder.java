/*
 * Holds an order's identifiers, state, amounts and card payment details as Strings, assigned
 * through one of two constructors and read through getters. The full constructor sets twelve
 * fields, from id through plateNum. The short one sets only the three amounts, the card code, the
 * plate number and the state, leaving id, seqNo, type, description, userRedPacket and createTime
 * null.
 */
package com.garvimex.mobile.etcsdk.entity;

public class ObjOrder {

	private String id;
	private String seqNo;
	private String state;
	private String paidAmount;
	private String payableAmount;
	private String discountAmount;
	private String type;
	private String description;
	private String userRedPacket;
	private String createTime;

	
	private String payType;

	private String payChannel;

	private String userId;

	private String validateTime;

	private String itemList;

	private String discountType;

	// 卡支付信息
	private String ETCCode;
	private String plateNum;

	public ObjOrder(String id, String seqNo, String state, String paidAmount,
			String payableAmount, String discountAmount, String type,
			String description, String userRedPacket, String createTime,
			String ETCCode, String plateNum) {
		super();
		this.id = id;
		this.seqNo = seqNo;
		this.state = state;
		this.paidAmount = paidAmount;
		this.payableAmount = payableAmount;
		this.discountAmount = discountAmount;
		this.type = type;
		this.description = description;
		this.userRedPacket = userRedPacket;
		this.createTime = createTime;
		this.ETCCode = ETCCode;
		this.plateNum = plateNum;
	}
	
	
	/**
	 * Argument order differs from the full constructor: the card code and plate number come before
	 * state. All six parameters are Strings, so a misplaced argument still compiles.
	 */
	public ObjOrder(String paidAmount, String payableAmount,
			String discountAmount, String eTCCode, String plateNum, String state) {
		super();
		this.paidAmount = paidAmount;
		this.payableAmount = payableAmount;
		this.discountAmount = discountAmount;
		// The parameter eTCCode differs from the field ETCCode in case, so the unqualified
		// assignment reaches the field.
		ETCCode = eTCCode;
		this.plateNum = plateNum;
		this.state = state;
	}

	public String getId() {
		return id;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public String getState() {
		return state;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getValidateTime() {
		return validateTime;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public String getPayableAmount() {
		return payableAmount;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public String getType() {
		return type;
	}

	public String getPayType() {
		return payType;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public String getUserId() {
		return userId;
	}

	public String getDescription() {
		return description;
	}

	public String getItemList() {
		return itemList;
	}

	public String getDiscountType() {
		return discountType;
	}

	public String getUserRedPacket() {
		return userRedPacket;
	}

	public String getETCCode() {
		return ETCCode;
	}

	public String getPlateNum() {
		return plateNum;
	}
	
	

}
