/*
 * Response holder with a message, a code and a single capacityRe object of driver and vehicle
 * fields, not a list.
 */
package cn.privabex.trwuliu.driver.bean;

public class CapacitySearchReturn {
	public String  message;
	public String  code;
	public capacityRe returnData;
	public class   capacityRe{
		public String creator;
		public String driverid;
		public String drivername;
		public String drivertel;
		public String id;
		public String vehicleid;
		public String vehicleno;
		public String vehicletypename;
	}
}
