/*
 * Response holder with an int total, a code and a list of ReturnData bill rows whose price and
 * weight are held as Strings.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class DriverMoneyBillRt {
	public int            total;
	public String         code;
	public List<ReturnData> returnData;

	public class ReturnData{
		public String billCode;
		public String billId;
		public String billPrice;
		public String billWeight;
		public String cargoName;
		public String ownername;
		public String paystatus;
		public String signTime;
	}
}
