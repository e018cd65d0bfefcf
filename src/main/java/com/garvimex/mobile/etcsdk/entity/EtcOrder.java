/*
 * Carries an order's serial number, amount, card number and plate number as Strings fixed at
 * construction, since the class provides getters but no setters.
 */
package com.garvimex.mobile.etcsdk.entity;

import java.io.Serializable;

public class EtcOrder  implements Serializable {

    private static final long serialVersionUID = -6030881735468694377L;
    /**
     * 订单号
     */
    private String serialNo;

    /**
     * 金额
     */
    private String amount;
    /**
     * etc卡号
     */
    private String etcCardNo;
    /**
     * 车牌号
     */
    private String plateNum;

    /**
	 * @return the serialVersionUID
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the serialNo
	 */
	public String getSerialNo() {
		return serialNo;
	}

	public String getAmount() {
        return amount;
    }

    public String getEtcCardNo() {
        return etcCardNo;
    }

    public String getPlateNum() {
        return plateNum;
    }

    /**
     * Emits three of the four fields as pairs joined by &. For example, amount 10, card C1 and
     * plate P1 give amount=10&etcCardNo=C1&plateNum=P1, with serialNo not included.
     */
    @Override
    public String toString() {
        return "amount=" + amount + "&etcCardNo=" + etcCardNo + "&plateNum="
                + plateNum;
    }

    public EtcOrder(String serialNo,String amount, String etcCardNo, String plateNum) {
        super();
    	this.serialNo = serialNo; 
        this.amount = amount;
        this.etcCardNo = etcCardNo;
        this.plateNum = plateNum;
    }
}
