/*
 * Response holder with a code, a total and a list of inner WBTrain waybill rows.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class MyWayBillTrain {
	public String code;
	/**
	 * A String here, unlike the int total used in most other response holders in this package.
	 */
	public String total;
	public List<WBTrain> returnData;
	public class WBTrain{
		public String cargoname;
		public String consignorname;
		public String consignortel;
		/**
		 * Stored alongside createtimeStr; the two are separate fields, and nothing here keeps them
		 * in step.
		 */
		public long createtime;
		public String createtimeStr;
		public String desc4;
		public String drivername;
		public String drivertel;
		public String endcity;
		public String endtime;
		public String id;
		public String overnumber;
		public String plancode;
		public String planid;
		public String receivername;
		public String receivertel;
		public String startcity;
		public String starttime;
		public String status;
		public String totalnumber;
		public String type;
		public String vehicleno;
		public String venderName;//车主名称
		public String waybillno;
		public String weight;
	}
}
