/*
 * Response holder with a code, a total and a list of formbean rows. Each row carries waybill,
 * plan, route, cargo, price and weight values.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class DriverFormReturn {
	public String  code;
	public List<formbean> returnData;
	public int total;
	/**
	 * Non-static inner class, so each row is tied to an enclosing DriverFormReturn instance. Its
	 * numeric-looking values, such as price and weight, are Strings.
	 */
	public class formbean{
		public String billStatus;
		public String billcreatetimeStr;
		public String cargoname;
		public String drivername;
		public String endcity;
		public String id;
		public String isAppoint;
		public String isClearing;
		public String planCode;
		public String plancreatetime;
		public String planendtime;
		public String planstarttime;
		public String price;
		public String routename;
		public String startcity;
		public String totalplanned;
		public String vehicleno;
		public String vendername;
		public String waybillno;
		public String weight;
	}
}
